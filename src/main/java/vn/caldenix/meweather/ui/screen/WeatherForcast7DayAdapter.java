/*
 * RecyclerView adapter that inflates item_weather_7day for each position and fills the row's four
 * views from the WeathearItem at that index. The item count is the list's current size.
 */
package vn.caldenix.meweather.ui.screen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.DateUtils;
import vn.caldenix.meweather.common.util.SensorDataUtil;
import vn.caldenix.meweather.common.util.WeatherIconUtil;
import vn.caldenix.meweather.model.WeathearItem;

/**
 * One column per day of the 7-day forecast: weekday, weather icon, rounded high and low. The list
 * is the caller's instance, so the caller refills it and calls notifyDataSetChanged.
 */
public class WeatherForcast7DayAdapter extends RecyclerView.Adapter<WeatherForcast7DayAdapter.DayViewHolder> {

    private ArrayList<WeathearItem> data;

    public WeatherForcast7DayAdapter(Context context, ArrayList<WeathearItem> data) {
        this.data = data;
    }

    @Override
    @NonNull
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; attaching it here as
        // well would give the view two parents.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_7day, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        WeathearItem item = data.get(position);
        // The weekday is derived from the item's time text, which for daily points is at 00:00 of
        // that day.
        holder.tvDay.setText(DateUtils.dayInWeek(item.getTime()));
        // The icon name, such as clear-day, is mapped to a drawable resource id.
        holder.ivDayIcon.setImageResource(WeatherIconUtil.getIconWWeather(item.getIcon()));
        // Values are already in the unit the home screen converted them to.
        holder.tvDayMax.setText(SensorDataUtil.formatRoundUpandDown(item.getTemperatureHigh()) + "°");
        // High and low are both rounded by formatRoundUpandDown, and only then is the degree sign
        // appended.
        holder.tvDayMin.setText(SensorDataUtil.formatRoundUpandDown(item.getTemperatureLow()) + "°");
    }

    @Override
    public int getItemCount() {
        // Read on every call, so items the caller adds to the shared list count once it calls
        // notifyDataSetChanged.
        return data.size();
    }

    /**
     * Finds the four views once per inflated row, so binding does no lookups.
     */
    public static class DayViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay;
        ImageView ivDayIcon;
        TextView tvDayMax;
        TextView tvDayMin;

        DayViewHolder(View view) {
            super(view);
            tvDay = view.findViewById(R.id.tv_day);
            ivDayIcon = view.findViewById(R.id.iv_day_icon);
            tvDayMax = view.findViewById(R.id.tv_day_max);
            tvDayMin = view.findViewById(R.id.tv_day_min);
        }
    }
}
