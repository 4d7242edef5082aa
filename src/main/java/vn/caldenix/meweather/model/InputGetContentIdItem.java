package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Lower-case "cmd_code" with a session (InputGetContentSessionItem) and the id of the item the
 * command acts on.
 */
public class InputGetContentIdItem extends InputGetContentSessionItem {

    @SerializedName("id")
    @Expose
    private Integer id;

    public void setId(Integer id) {
        this.id = id;
    }
}
