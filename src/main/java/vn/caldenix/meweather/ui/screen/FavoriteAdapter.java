/*
 * Shows favorite locations in a RecyclerView, where a null list entry becomes a loading row and
 * every other entry becomes a row with city name, weather icon and temperature. The adapter holds
 * the caller's list itself, so getData, removeItem and restoreItem all act on that same list. The
 * remove and restore methods also notify the view of the change. Row taps go to the listener with
 * the row's current position.
 */
package vn.caldenix.meweather.ui.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.SensorDataUtil;
import vn.caldenix.meweather.common.util.TemperatureUtil;
import vn.caldenix.meweather.common.util.WeatherIconUtil;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.LocationDetailItem;
import vn.caldenix.meweather.model.LocationInfoItem;
import vn.caldenix.meweather.model.WeathearItem;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The values returned by getItemViewType are passed back to onCreateViewHolder to pick the
     * layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private ArrayList<LocationDetailItem> data;
    private Context context;

    /**
     * Placeholder for loading, empty and failed images, cached on disk but not in memory, decoded
     * as RGB_565 to halve pixel memory compared with ARGB_8888.
     */
    DisplayImageOptions options;

    private OnItemClickListener listener;

    /**
     * The list is stored by reference, so later changes the caller makes to it show up in this
     * adapter.
     */
    public FavoriteAdapter(Context context, ArrayList<LocationDetailItem> data) {
        this.data = data;
        this.context = context;

        options = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.bg_thumb_default_img)
                .showImageForEmptyUri(R.drawable.bg_thumb_default_img)
                .showImageOnFail(R.drawable.bg_thumb_default_img)
                .cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_point, parent, false);
            return new MyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            populateItemRows((MyViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry stands for the loading row
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * The position must be inside the list, or ArrayList.remove throws before any notify is sent.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Position may range from 0 to the current size, with the size appending at the end.
     */
    public void restoreItem(LocationDetailItem item, int position) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    public ArrayList<LocationDetailItem> getData() {
        return data;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvCity;

        @BindView(R.id.tv_temp)
        TextView tvTemp;

        @BindView(R.id.iv_icon_weather)
        ImageView ivWeatherIcon;

        @BindView(R.id.rl_main_item)
        RelativeLayout rlMainItem;

        public MyViewHolder(View view) {
            super(view);

            // Fills the four annotated fields from the row view, so they can be used from the
            // constructor on.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only called for non-null entries, because null entries are routed to the loading holder.
     */
    private void populateItemRows(final MyViewHolder holder, final int position) {
        LocationDetailItem item = data.get(position);
        LocationInfoItem locationInfoItem = item.getInfo();
        if (locationInfoItem != null) {
            holder.tvCity.setText(locationInfoItem.getName());
        }

        // getWeather() must not return null. Only the current-conditions part may be absent, and
        // in that case the icon and temperature are left unchanged.
        WeathearItem weathearItem = item.getWeather().getCurrently();
        if (weathearItem != null) {
            holder.ivWeatherIcon.setImageResource(WeatherIconUtil.getIconWWeather(weathearItem.getIcon()));

            // The stored temperature is treated as Celsius: it is shown as it is for C, and
            // converted before rounding for F, with the matching unit string appended.
            if (Constraint.TEMP_UNIT_C) {
                holder.tvTemp.setText(SensorDataUtil.formatRoundUpandDown(weathearItem.getTemperature()) + context.getString(R.string.c_unit));
            } else {
                holder.tvTemp.setText(SensorDataUtil.formatRoundUpandDown(TemperatureUtil.convertCtoF(weathearItem.getTemperature())) + context.getString(R.string.f_unit));
            }
        }

        // The listener is looked up at click time, so one set after binding still fires. The
        // position passed is the row's position at click time.
        holder.rlMainItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * A loading row has nothing to fill in and is shown just as inflated.
     */
    private void showLoadingView(LoadingViewHolder viewHolder, int position) {

    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
