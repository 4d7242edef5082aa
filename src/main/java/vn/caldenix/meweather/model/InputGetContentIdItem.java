package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Lower-case "cmd_code" with a session and the id of the item the command acts on.
 */
public class InputGetContentIdItem implements Item {

    @SerializedName("cmd_code")
    @Expose
    private String cmdCode;
    @SerializedName("session")
    @Expose
    private String session;
    @SerializedName("id")
    @Expose
    private Integer id;

    public String getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
