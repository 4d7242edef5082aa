package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Upper-case "CMD_CODE". The date is the day asked for, as "dd/MM/yyyy".
 */
public class InputGetContentByPackageIdItem implements Item {

    @SerializedName("CMD_CODE")
    @Expose
    private String cMDCODE;
    @SerializedName("packId")
    @Expose
    private String packId;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("date")
    @Expose
    private String date;

    public void setCMDCODE(String cMDCODE) {
        this.cMDCODE = cMDCODE;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
