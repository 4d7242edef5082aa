/*
 * Request body with upper case CMD_CODE and a pageIndex. The page index is a String, so
 * setPageIndex("2") serializes as "pageIndex":"2", quoted rather than as a number.
 */
package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InputGetHotNewsItem implements Item{

    @SerializedName("CMD_CODE")
    @Expose
    private String cMDCODE;
    @SerializedName("pageIndex")
    @Expose
    private String pageIndex;

    public String getCMDCODE() {
        return cMDCODE;
    }

    public void setCMDCODE(String cMDCODE) {
        this.cMDCODE = cMDCODE;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
