package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Detail of a price package (getContentByPackageId "RESULT"): the id and name of PricePackageItem
 * and its content. Serializable because it is passed as the "item" extra of PriceDetailActivity,
 * so its content list must be Serializable too.
 */
public class PricePackageContentItem extends PricePackageItem {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("contentList")
    @Expose
    private List<SubPricePackageContentItem> contentList;
    /**
     * 1 when the device liked the package, 0 otherwise.
     */
    @SerializedName("isFavourite")
    @Expose
    private Integer isFavourite;
    /**
     * SMS text that registers the package.
     */
    @SerializedName("regSyntax")
    @Expose
    private String regSyntax;
    /**
     * Number the registration SMS goes to.
     */
    @SerializedName("shortCode")
    @Expose
    private String shortCode;

    public String getImage() {
        return image;
    }

    public List<SubPricePackageContentItem> getContentList() {
        return contentList;
    }

    public Integer getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(Integer isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getRegSyntax() {
        return regSyntax;
    }

    public String getShortCode() {
        return shortCode;
    }
}
