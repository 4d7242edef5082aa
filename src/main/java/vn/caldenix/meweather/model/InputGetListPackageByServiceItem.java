package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Upper-case "CMD_CODE" with the service code and period of the packages to list.
 */
public class InputGetListPackageByServiceItem implements Item {

    @SerializedName("CMD_CODE")
    @Expose
    private String cMDCODE;
    @SerializedName("serviceCode")
    @Expose
    private String serviceCode;
    @SerializedName("period")
    @Expose
    private String period;

    public void setCMDCODE(String cMDCODE) {
        this.cMDCODE = cMDCODE;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
