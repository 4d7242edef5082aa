/*
 * Groups an image, a title, a subtitle and a play-marker view for one row.
 */
package vn.caldenix.meweather.ui.screen;

import android.widget.ImageView;
import android.widget.TextView;

public class Image1Text2Holder {
    public ImageView iv;
    public TextView tvTitle;
    public TextView tvSubTitle;
    public ImageView ivPlay;

    public Image1Text2Holder(){

    }
}
