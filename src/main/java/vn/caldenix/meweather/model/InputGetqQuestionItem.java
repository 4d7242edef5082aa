/*
 * Request body with upper case CMD_CODE and a deviceId. Any string can be set as the id; nothing
 * here checks its format or fills it from Constraint.DEVICE_ID.
 */
package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InputGetqQuestionItem implements Item{

    @SerializedName("CMD_CODE")
    @Expose
    private String cMDCODE;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;

    public String getCMDCODE() {
        return cMDCODE;
    }

    public void setCMDCODE(String cMDCODE) {
        this.cMDCODE = cMDCODE;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public boolean isSection() {
        return false;
    }

}
