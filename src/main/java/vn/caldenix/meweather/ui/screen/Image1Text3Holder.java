package vn.caldenix.meweather.ui.screen;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain view holder for a rain row: time, probability, rain value and a raindrop icon.
 */
public class Image1Text3Holder {
    public TextView tvTime;
    public TextView tvProbability;
    public TextView tvRainValue;
    public ImageView ivAvatar;

    public Image1Text3Holder(){

    }
}
