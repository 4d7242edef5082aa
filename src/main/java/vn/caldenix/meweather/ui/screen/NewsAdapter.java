/*
 * Renders a news list shared with its owner, where a null element is shown as a loading row and
 * any other element as a news row. contentType selects the search row layout or the card layout.
 * In search mode only the first row shows a thumbnail. Thumbnails load through Universal Image
 * Loader with a placeholder image. Taps are reported to an optional listener with the holder's
 * adapter position.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.model.NewsItem;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference, so the owner's edits plus its notify calls determine what is
     * displayed.
     */
    private ArrayList<NewsItem> data;
    private Context context;
    private DisplayImageOptions options;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private String contentType;
    public static final String VIEW_LIST = "list";
    public static final String VIEW_SEARCH = "search";

    public NewsAdapter(Context context, ArrayList<NewsItem> data, String contentType) {
        this.data = data;
        this.context = context;
        this.contentType = contentType;
        // The same placeholder is shown while loading, for an empty URI and on failure. Images are
        // cached on disk only, and RGB_565 uses half the memory per pixel of ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_thumb_default_img)
                .showImageForEmptyUri(R.drawable.bg_thumb_default_img).showImageOnFail(R.drawable.bg_thumb_default_img)
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType returns the loading type for null elements, so only non-null elements
        // get a news row.
        if (viewType == VIEW_TYPE_ITEM) {
            // A null or unknown contentType falls back to the card layout.
            if (!Utils.isNullOrEmpty(contentType) && contentType.equals(VIEW_SEARCH)) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_search, viewGroup, false);
                return new MyViewHolder(view);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_cardview, viewGroup, false);
                return new MyViewHolder(view);
            }
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false);
            return new LoadingViewHolder(view);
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
        // A null list shows zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // null marks the loading placeholder appended by the owner during paging.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Both this method and restoreItem edit the shared list directly and post a matching notify.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void restoreItem(NewsItem item, int position) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    public ArrayList<NewsItem> getData() {
        return data;
    }

    private void populateItemRows(final MyViewHolder holder, final int position) {
        NewsItem item = data.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvTime.setText(item.getDate());

        // In search mode row 0 keeps its thumbnail. Later rows hide both the thumbnail and the
        // play icon.
        if (!Utils.isNullOrEmpty(contentType) && contentType.equals(VIEW_SEARCH) && position > 0) {
            holder.ivBg.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.GONE);
        } else {
            holder.ivBg.setVisibility(View.VISIBLE);
            // Content containing ".mp4" shows the play icon over the thumbnail.
            if (!Utils.isNullOrEmpty(item.getContent()) && item.getContent().contains(".mp4"))
                holder.ivPlay.setVisibility(View.VISIBLE);
            else
                holder.ivPlay.setVisibility(View.GONE);

            ImageLoader.getInstance().displayImage(item.getThumbnail(), holder.ivBg, options);
        }

        // Each bind replaces the click listener, so a recycled holder never keeps a previous row's
        // handler.
        holder.rlCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This passes the holder's current position, not the one captured at bind time.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * The loading row needs no per-position data.
     */
    private void showLoadingView(LoadingViewHolder holder, int position) {

    }


    /**
     * The annotated fields are filled by the generated binding during construction.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        RelativeLayout rlCardView;
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The progress bar is looked up directly by id instead of through the generated binding.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
