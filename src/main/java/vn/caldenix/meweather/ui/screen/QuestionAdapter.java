/*
 * Renders the question list for QuestionActivity, where each non-null entry is a question row and
 * a null entry is a spinner row shown while the next page loads. The adapter keeps the caller's
 * list rather than a copy, so the activity's edits appear once it calls a notify method. Question
 * rows report taps to an optional OnItemClickListener with the holder's current position, and
 * removeItem and restoreItem edit the same list with per-item animations.
 */
package vn.caldenix.meweather.ui.screen;

import android.content.Context;
import android.graphics.Typeface;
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

import java.util.ArrayList;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.model.QuestionItem;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Null until setOnItemClickListener is called; row taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    private ArrayList<QuestionItem> data;
    private Context context;

    /**
     * The two type values only need to differ; getItemViewType picks between them.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public QuestionAdapter(Context context, ArrayList<QuestionItem> data) {
        this.data = data;
        this.context = context;

    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        // Any viewType other than VIEW_TYPE_ITEM gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ask, parent, false);
            viewHolder= new MyViewHolder(view);
        } else{
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_loading, parent, false);

            viewHolder= new LoadingViewHolder(view);
        }

        return viewHolder;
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
        // A null list is shown as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // e.g. with 20 questions followed by a null, position 20 reports VIEW_TYPE_LOADING.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;

    }
    public void removeItem(int position) {
        data.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    public void restoreItem(QuestionItem item, int position) {
        // position must lie between 0 and the current size, inclusive, or ArrayList throws
        // IndexOutOfBoundsException.
        data.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }
    public ArrayList<QuestionItem> getData(){
        // Returns the live list that the activity also holds, not a copy.
        return data;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder	{
        @BindView(R.id.tv_ask)
        TextView tvAsk;
        @BindView(R.id.iv_ask)
        ImageView ivAsk;
        @BindView(R.id.rl_ask)
        RelativeLayout rlAsk;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    private void populateItemRows(final MyViewHolder holder, final int position) {
        QuestionItem item = data.get(position);

        holder.tvAsk.setText(item.getQuestion());
        // Answered questions get the answer icon and regular text; unanswered ones get the
        // question icon and bold text.
        if(!Utils.isNullOrEmpty(item.getAnswer())){
            holder.ivAsk.setImageResource(R.drawable.ico_answer);
            // Typeface.create with NORMAL derives a regular face from the recycled view's current
            // one, so a row last bound as bold turns regular again.
            holder.tvAsk.setTypeface(Typeface.create(holder.tvAsk.getTypeface(), Typeface.NORMAL));
        }else{
            holder.ivAsk.setImageResource(R.drawable.ico_question);
            holder.tvAsk.setTypeface(holder.tvAsk.getTypeface(), Typeface.BOLD);
        }


        // The listener is replaced on each bind and reports the holder's position at click time.
        holder.rlAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener !=null){
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });


    }

    /**
     * No per-row data is bound; the loading row shows whatever item_loading contains.
     */
    private void showLoadingView(LoadingViewHolder viewHolder, int position) {

    }
}
