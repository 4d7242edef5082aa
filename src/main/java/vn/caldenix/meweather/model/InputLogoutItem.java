/*
 * Request body with lower case cmd_code, session and push_token keys. Built with
 * createRequestBody, an unset token still goes out as "push_token":null, while
 * createNoneNUllRequestBody drops that key.
 */
package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InputLogoutItem implements Item{

    @SerializedName("cmd_code")
    @Expose
    private String cmdCode;
    @SerializedName("session")
    @Expose
    private String session;
    @SerializedName("push_token")
    @Expose
    private String pushToken;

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

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
