package vn.caldenix.meweather;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.util.ArrayList;

import vn.caldenix.meweather.common.util.SettingHelper;
import vn.caldenix.meweather.constraint.Config;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.PricePackageItem;
import vn.caldenix.meweather.ui.base.MediaLoader;

/**
 * Application class: sets up the image loader and the album picker once per process and keeps the
 * price package list shared between screens.
 */
public class SharedApplication extends Application {

    /**
     * True while a connection alert is on screen, so a second one is not stacked on it.
     */
    public static boolean isShowingDialog = false;

    /**
     * Price packages of the last listPackageByService reply; null until one has been loaded.
     */
    private ArrayList<PricePackageItem> listPackage;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every displayImage/loadImage call needs an initialised loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .build());
        // The unit the drawer switch shows (saved "is_c") is the unit used from the start.
        Constraint.TEMP_UNIT_C = SettingHelper.getBoolean(this, Config.KEY_UNIT_IS_C, true);
    }

    public ArrayList<PricePackageItem> getListPackage() {
        return listPackage;
    }

    public void setListPackage(ArrayList<PricePackageItem> listPackage) {
        this.listPackage = listPackage;
    }
}
