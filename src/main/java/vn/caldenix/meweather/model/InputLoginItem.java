package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request of login: lower-case "cmd_code", the phone number normalised to "84..." and the
 * password.
 */
public class InputLoginItem implements Item {

    @SerializedName("cmd_code")
    @Expose
    private String cmdCode;
    @SerializedName("msisdn")
    @Expose
    private String msisdn;
    @SerializedName("password")
    @Expose
    private String password;

    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
