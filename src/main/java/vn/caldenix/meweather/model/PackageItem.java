package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Subscription of the user, one entry of the getPackageInfo "result" list.
 */
public class PackageItem implements Item {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("info")
    @Expose
    private String info;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("reg_keyword")
    @Expose
    private String regKeyword;
    @SerializedName("reg_shortcode")
    @Expose
    private String regShortcode;
    /**
     * 1 means active; null when the reply has no status.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * "dd/MM/yyyy"; the package counts as active only before that day starts.
     */
    @SerializedName("expire_time")
    @Expose
    private String expireTime;
    /**
     * When the app got this item (System.currentTimeMillis()). Transient: it is a
     * client-side stamp, never read from or written to JSON; null until stamped.
     */
    private transient Long timeGetInfo;

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getPrice() {
        return price;
    }

    public String getRegKeyword() {
        return regKeyword;
    }

    public String getRegShortcode() {
        return regShortcode;
    }

    public Integer getStatus() {
        return status;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public Long getTimeGetInfo() {
        return timeGetInfo;
    }

    public void setTimeGetInfo(Long timeGetInfo) {
        this.timeGetInfo = timeGetInfo;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
