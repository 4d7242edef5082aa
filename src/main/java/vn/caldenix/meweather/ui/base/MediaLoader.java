/*
 * Image loader for the album picker that shows local files through Universal Image Loader. Both
 * overloads end in the path-based one. Placeholders cover the loading, empty and failed states,
 * and decoding uses RGB_565 with a disk cache but no memory cache.
 */
package vn.caldenix.meweather.ui.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import vn.caldenix.meweather.R;

public class MediaLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // The AlbumFile overload only forwards its path, so both entry points behave identically.
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage("file:///" + url, imageView, new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_thumb_default_img)
                .showImageForEmptyUri(R.drawable.bg_thumb_default_img)
                .showImageOnFail(R.drawable.bg_thumb_default_img)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build());

    }
}
