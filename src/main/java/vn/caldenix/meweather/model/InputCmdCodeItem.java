/*
 * Request body carrying only the upper case CMD_CODE key; serialized through RetrofitHttpUtils it
 * gives {"CMD_CODE":value}, or {"CMD_CODE":null} from the null-keeping overload when unset.
 */
package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InputCmdCodeItem implements Item {

    @SerializedName("CMD_CODE")
    @Expose
    private String cMDCODE;

    public String getCMDCODE() {
        return cMDCODE;
    }

    public void setCMDCODE(String cMDCODE) {
        this.cMDCODE = cMDCODE;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
