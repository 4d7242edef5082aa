/*
 * One page of news from the server, with totalPage holding the page count and data holding the
 * items. data stays null rather than empty when its key is absent, and totalPage stays null when
 * missing, so unboxing it needs a check.
 */
package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseNewsItem implements Item {

    @SerializedName("totalPage")
    @Expose
    private Integer totalPage;
    @SerializedName("data")
    @Expose
    private List<NewsItem> data = null;

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public List<NewsItem> getData() {
        return data;
    }

    public void setData(List<NewsItem> data) {
        this.data = data;
    }


    @Override
    public boolean isSection() {
        return false;
    }

}
