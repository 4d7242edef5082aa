package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paged request: upper-case "CMD_CODE" with camelCase "keyword" and "pageIndex".
 */
public class InputGetNewsByKeywordItem implements Item {

    @SerializedName("CMD_CODE")
    @Expose
    private String cMDCODE;
    @SerializedName("keyword")
    @Expose
    private String keyword;
    /**
     * A String, so it is serialised quoted, like the other paged requests.
     */
    @SerializedName("pageIndex")
    @Expose
    private String pageIndex;

    public void setCMDCODE(String cMDCODE) {
        this.cMDCODE = cMDCODE;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
