/*
 * Request body that Gson writes under the exact keys given by @SerializedName, not the field
 * names. It carries only the command code, the device id and the package id. isSection false marks
 * it as an ordinary item.
 */
package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Upper-case "CMD_CODE". Only the package is sent, not the new state: the server toggles it.
 */
public class InputUpdatePackageFavouriteItem implements Item {

    /**
     * The JSON key is the annotation value, so renaming the field is harmless but changing the
     * annotation changes what the server receives.
     */
    @SerializedName("CMD_CODE")
    @Expose
    private String cMDCODE;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("packageId")
    @Expose
    private String packageId;

    public void setCMDCODE(String cMDCODE) {
        this.cMDCODE = cMDCODE;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
