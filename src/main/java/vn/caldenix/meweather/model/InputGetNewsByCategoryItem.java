/*
 * Request body for one page of a category, with CMD_CODE, categoryId and pageIndex keys. Both ids
 * are Strings, so numbers go out quoted: category "5" and page "1" give
 * "categoryId":"5","pageIndex":"1" next to the CMD_CODE entry.
 */
package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InputGetNewsByCategoryItem implements Item {

    @SerializedName("CMD_CODE")
    @Expose
    private String cMDCODE;
    @SerializedName("categoryId")
    @Expose
    private String categoryId;
    @SerializedName("pageIndex")
    @Expose
    private String pageIndex;

    public String getCMDCODE() {
        return cMDCODE;
    }

    public void setCMDCODE(String cMDCODE) {
        this.cMDCODE = cMDCODE;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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
