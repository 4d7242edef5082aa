/*
 * Feeds a list of NewsItem entries to an AdapterView as card rows, each showing a title, a date, a
 * thumbnail and a play marker. getView reuses a recycled row's MyViewHolder through the view tag
 * and sizes the card from the width and height passed to the constructor. It loads the thumbnail
 * through the shared ImageLoader, using options built once per adapter. A null data list is
 * reported as zero items.
 */
package vn.caldenix.meweather.ui.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.model.NewsItem;

public class HomeHotNewsAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<NewsItem> data;
    private final LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * height is applied to each card unchanged, while width is reduced before use, as shown in
     * getView.
     */
    private int height;
    private int width;

    private int indexSelectedInputImage;
    private onCheckedItemListener mListener;

    private static final int MAX_IMAGES_DISPLAY = 10;

    public HomeHotNewsAdapter(Context context, ArrayList<NewsItem> data, int width, int height) {
        this.context = context;
        this.data = data;
        this.indexSelectedInputImage = indexSelectedInputImage;
        this.width = width;
        this.height = height;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The same placeholder drawable is shown while loading, for an empty URI and on failure.
        // Images are cached on disk only, not in memory, and decoded as RGB_565, which uses two
        // bytes per pixel and has no alpha.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_thumb_default_img)
                .showImageForEmptyUri(R.drawable.bg_thumb_default_img)
                .showImageOnFail(R.drawable.bg_thumb_default_img).cacheInMemory(false)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public Context getContext() {
        return context;
    }

    public void setListener(onCheckedItemListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getView for a position when data
        // is null.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the order of data rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        MyViewHolder holder;
        View view;
        // On first use the row is inflated without a parent, and its child views are looked up
        // once into a holder stored as the view's tag. Recycled rows skip both steps and read the
        // holder back from the tag.
        if (convertView == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_new_cardview, null);
            holder.rlCardView = (CardView) view.findViewById(R.id.cv_item);
            holder.ivBg = (ImageView) view.findViewById(R.id.iv_bg);
            holder.ivPlay = (ImageView) view.findViewById(R.id.iv_play);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyViewHolder) convertView.getTag();
        }

        //set width, height of item

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (width - (int) Utils.convertDpToPixel(50, context)), height);
        // Every call gives the card new layout params: the width minus Utils.convertDpToPixel(50),
        // the given height, and a margin of Utils.convertDpToPixel(10) on all four sides. If those
        // calls return 150 and 30, a width of 1080 yields a 930-pixel card with 30-pixel margins.
        int margin = (int) Utils.convertDpToPixel(10, context);
        params.setMargins(margin, margin, margin, margin);
        holder.rlCardView.setLayoutParams(params);
        view.invalidate();

        NewsItem newsItem = data.get(position);
        if (newsItem != null) {
            holder.tvTitle.setText(newsItem.getTitle());
            holder.tvTime.setText(newsItem.getDate());
            // The play icon shows only when the content text contains ".mp4" anywhere in it. Both
            // hide branches are needed because a recycled row may still show the icon from an
            // earlier item.
            if (!Utils.isNullOrEmpty(newsItem.getContent())) {
                if (newsItem.getContent().contains(".mp4")) {
                    holder.ivPlay.setVisibility(View.VISIBLE);
                } else {
                    holder.ivPlay.setVisibility(View.GONE);
                }
            } else {
                holder.ivPlay.setVisibility(View.GONE);
            }

            // A null or empty thumbnail URL makes the loader show the placeholder set for empty
            // URIs in the constructor's options.
            ImageLoader.getInstance().displayImage(newsItem.getThumbnail(), holder.ivBg, options);
        }
        return view;
    }

    /**
     * The Interface onCheckedItemListener.
     */
    public interface onCheckedItemListener {

        /**
         * On check.
         *
         * @param isChecked    the is checked
         * @param index        the index
         * @param limitMessage the limit message
         */
        void onCheck(boolean isChecked, int index, int limitMessage);
    }

    /**
     * The Class MyViewHolder.
     */
    public class MyViewHolder {


        /**
         * The rl cardview.
         */
        CardView rlCardView;

        /**
         * The iv bg.
         */
        ImageView ivBg;

        /**
         * The play marker's visibility is set on every bind of a non-null item.
         */
        ImageView ivPlay;

        /**
         * The tv time.
         */
        TextView tvTime;

        /**
         * The tv title.
         */
        TextView tvTitle;
    }
}
