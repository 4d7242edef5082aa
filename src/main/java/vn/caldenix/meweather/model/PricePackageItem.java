package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Entry of the listPackageByService list: just the id and name of a price package. Serializable
 * for PricePackageContentItem, which extends it.
 */
public class PricePackageItem implements Item, Serializable {

    @SerializedName("packageId")
    @Expose
    private String packageId;
    @SerializedName("packageName")
    @Expose
    private String packageName;

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
