/*
 * Serves price packages as pages of a PagerAdapter. Each page is inflated from a card layout when
 * requested and filled with the package name and the first non-empty app content line among its
 * sub-items. The page is then added to the container, and the inflated view itself serves as the
 * page key. Page state is neither saved nor restored, and a banner listener set at any time
 * receives taps on any page already built.
 */
package vn.caldenix.meweather.ui.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.model.PricePackageContentItem;
import vn.caldenix.meweather.model.SubPricePackageContentItem;

public class HomePriceAdapter extends PagerAdapter {

    /**
     * String.replace does no pattern matching, so in instantiateItem this text is removed
     * character for character, including its leading space.
     */
    public static final String REPLACE_REGEX_NGAY = " ngày";
    private LayoutInflater inflater;
    DisplayImageOptions options;
    private Context context;

    public interface onClickBannerListener {
        void onClickBannerItem(int position, PricePackageContentItem pricePackageContentItem);
    }

    /**
     * The data.
     */
    private ArrayList<PricePackageContentItem> packageList;
    private onClickBannerListener mListener;

    /**
     * Instantiates a new price pager adapter.
     *
     * @param context     the context
     * @param packageList list of price packages
     */
    public HomePriceAdapter(Context context, ArrayList<PricePackageContentItem> packageList) {
        this.context = context;
        this.packageList = packageList;
        // The same placeholder drawable is used while loading, for an empty URI and on failure.
        // Caching is on disk only, images are decoded to the exact target size, and ARGB_8888
        // keeps alpha at four bytes per pixel.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_thumb_default_img)
                .showImageForEmptyUri(R.drawable.bg_thumb_default_img)
                .showImageOnFail(R.drawable.bg_thumb_default_img).cacheInMemory(false)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    public void setBannerClickListener(onClickBannerListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return packageList == null ? 0 : packageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, because instantiateItem returns the view it
        // added, so a page matches only that exact view.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * A null saveState paired with an empty restoreState means the adapter contributes no state of
     * its own, and pages are rebuilt from packageList.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflater is fetched again on every call and kept in the field. Inflating with
        // attachToRoot false applies the container's layout params without attaching, since
        // addView below does the adding.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_price_cardview, container,
                false);

        CardView cardView = (CardView) itemView.findViewById(R.id.card_view);
        ImageView playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
        TextView title = (TextView) itemView.findViewById(R.id.tv_title);
        TextView content = (TextView) itemView.findViewById(R.id.tv_content);

        itemView.setTag(position);
        // packageList.get throws for a position outside the list, so the pager must stay within
        // getCount. A null entry still yields a page, with empty texts and no touch listener.
        final PricePackageContentItem bannerItem = packageList
                .get(position);
        if (bannerItem != null) {
            // mListener is read when a touch happens, so a listener set after the page was built
            // still gets the tap, reported once on its ACTION_UP (a swipe ends in ACTION_CANCEL).
            // Returning true consumes the touch.
            cardView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        mListener.onClickBannerItem(position, bannerItem);
                    }
                    return true;
                }
            });
            // A null or empty name becomes an empty title; otherwise every occurrence of
            // REPLACE_REGEX_NGAY is cut, so "30 ngày" becomes "30".
            String titleStr = bannerItem.getPackageName();
            if(!Utils.isNullOrEmpty(titleStr)) {
                titleStr = titleStr.replace(REPLACE_REGEX_NGAY, "");
            } else {
                titleStr = "";
            }
            String contentStr = "";
            // Only the first sub-item with non-empty app content is shown. A null list, or one
            // with no such item, leaves the content blank. No sub-item may be null, since
            // getContentApp is called on each one checked.
            List<SubPricePackageContentItem> list = bannerItem.getContentList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    SubPricePackageContentItem item = list.get(i);
                    if(!Utils.isNullOrEmpty(item.getContentApp())){
                        contentStr =item.getContentApp();
                        break;
                    }
                }
            }

            title.setText(titleStr);
            content.setText(contentStr);

        }
        // Each page is added here and removed in destroyItem, so an instantiated page stays a
        // direct child of container until it is destroyed.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the page key.
        container.removeView((View) object);
    }

    /**
     * Returns the adapter's own list, not a copy, so edits to it change what getCount and
     * instantiateItem see.
     */
    public List<PricePackageContentItem> getData() {
        return packageList;
    }

}
