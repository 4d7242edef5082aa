/*
 * Feeds a list view with one row per WeathearItem, showing its time, rain probability,
 * precipitation amount and a raindrop icon. getCount and getItem read the list given to the
 * constructor and treat a null list as empty. getView hands each row to getListView, which
 * inflates a row only when none is offered for reuse, keeps its views in a holder stored as the
 * row's tag, and refills them from the item at that position.
 */
package vn.caldenix.meweather.ui.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.SensorDataUtil;
import vn.caldenix.meweather.common.util.WeatherIconUtil;
import vn.caldenix.meweather.model.WeathearItem;

public class RainHomeAdapter extends BaseAdapter {

    private Context context;
    private List<WeathearItem> data;
    private LayoutInflater inflater;

    private DisplayImageOptions options;

    public RainHomeAdapter(Context context, List<WeathearItem> data) {
        this.context = context;
        this.data = data;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_thumb_default_img)
                .showImageForEmptyUri(R.drawable.bg_thumb_default_img)
                .showImageOnFail(R.drawable.bg_thumb_default_img)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so a row's id stays the same only while the list order
        // does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getListView(position, convertView, parent);
    }

    private View getListView(int position, View convertView, ViewGroup parent) {
        Image1Text3Holder holder;
        // Recycled rows already carry their holder in the tag, so the layout is inflated and
        // findViewById runs only for new rows.
        if (convertView == null) {
            holder = new Image1Text3Holder();
            convertView = inflater.inflate(R.layout.item_rain_day_view, null);

            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvProbability = convertView.findViewById(R.id.tv_probability);
            holder.tvRainValue = convertView.findViewById(R.id.tv_precip_value);
            holder.ivAvatar = convertView.findViewById(R.id.iv_avatar);

            convertView.setTag(holder);
        } else {
            holder = (Image1Text3Holder) convertView.getTag();
        }

        WeathearItem item = data.get(position);

        // A null probability shows as "--"; otherwise the formatted value is followed by a percent
        // sign.
        holder.tvProbability.setText((item.getPrecipProbability() != null ? SensorDataUtil.formatRoundUpandDown(item.getPrecipProbability()) + "%" : "--"));
        holder.tvRainValue.setText(SensorDataUtil.formatRoundUpandDown(item.getPrecipIntensity(), 2));
        // Starts empty so that the label still gets some text when getTime or the trimming below
        // throws.
        String time = "";
        try{
            time = item.getTime();
            // A time that does not start with "00:00" is cut at its first space, so "14:00 rest"
            // shows as "14:00". A midnight entry instead shows characters 6 to 10, the five
            // characters that follow "00:00 ". If the text is null, has no space or is too short,
            // the exception is swallowed and time keeps whatever getTime returned.
            time = !time.startsWith("00:00") ? time.substring(0, time.indexOf(" ")) : time.substring(6, 11);
        }catch(Exception e){
        }
        holder.tvTime.setText(time);

        // The probability is truncated, not rounded, before the icon is picked: 37.8 becomes 37. A
        // null probability counts as 0.
        int rainChange  = item.getPrecipProbability() != null ? (int)item.getPrecipProbability().doubleValue() : 0;
            holder.ivAvatar.setImageResource(WeatherIconUtil.getRainDropIcon(rainChange));

        return convertView;
    }
}
