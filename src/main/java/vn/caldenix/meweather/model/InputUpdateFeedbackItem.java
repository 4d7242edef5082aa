/*
 * Request body that sends feedback text under lower case cmd_code, session and feedback keys. Gson
 * writes the text as one JSON string and escapes its quotes and line breaks, so multi-line
 * feedback needs no preparation.
 */
package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InputUpdateFeedbackItem implements Item {

    @SerializedName("cmd_code")
    @Expose
    private String cmdCode;
    @SerializedName("session")
    @Expose
    private String session;
    @SerializedName("feedback")
    @Expose
    private String feedback;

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

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
