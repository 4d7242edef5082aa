package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A news article of the upper-case family replies. Serializable because screens pass it as the
 * "item" extra.
 */
public class NewsItem implements Item, Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * HTML body of the article.
     */
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    /**
     * Display text, shown as it is.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Ids of the article's tags, used to fetch related news.
     */
    @SerializedName("postTagId")
    @Expose
    private List<Integer> postTagId;
    /**
     * Comma-separated tag names.
     */
    @SerializedName("hashtag")
    @Expose
    private String hashtag;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDate() {
        return date;
    }

    public List<Integer> getPostTagId() {
        return postTagId;
    }

    public String getHashtag() {
        return hashtag;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
