/*
 * Request body for a password reset, with lower case cmd_code and msisdn keys. The username field
 * is written under msisdn, so JSON on either side must use that key, not username.
 */
package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InputForgetPasswordItem implements Item {
    @SerializedName("cmd_code")
    @Expose
    private String cmdCode;
    @SerializedName("msisdn")
    @Expose
    private String username;

    public String getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
