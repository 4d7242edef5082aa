package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One content block of a price package. Serializable because PricePackageContentItem holds a
 * list of them.
 */
public class SubPricePackageContentItem implements Item, Serializable {

    /**
     * HTML shown in the app.
     */
    @SerializedName("contentApp")
    @Expose
    private String contentApp;

    public String getContentApp() {
        return contentApp;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
