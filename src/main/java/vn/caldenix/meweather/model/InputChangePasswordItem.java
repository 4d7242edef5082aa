package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request of changePassword. Both passwords travel as typed (the screen trims them).
 */
public class InputChangePasswordItem implements Item {

    @SerializedName("cmd_code")
    @Expose
    private String cmdCode;
    @SerializedName("session")
    @Expose
    private String session;
    @SerializedName("old_password")
    @Expose
    private String oldPassword;
    @SerializedName("new_password")
    @Expose
    private String newPassword;

    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
