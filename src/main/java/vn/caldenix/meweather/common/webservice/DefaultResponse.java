/*
 * Generic envelope that Gson fills from server JSON replies. One class covers several key styles:
 * snake case such as cmd_code and error_code, upper case such as CMD_CODE and ERR_CODE, and
 * capitalised such as Result, Message and Data. Each key fills only its own field, so a given
 * reply sets a subset of fields and leaves the rest null; callers read the getters that match the
 * reply they asked for. The payload type T is shared by the result, Data and RESULT fields, and it
 * binds to a real type only when the parse is told that type, for example through a Gson
 * TypeToken.
 */
package vn.caldenix.meweather.common.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultResponse<T>{

    /**
     * Gson matches keys case-sensitively, so "result" fills this payload field, "Result" goes to
     * the Boolean resultFlag and "RESULT" goes to rESULT.
     */
    @SerializedName("result")
    @Expose
    private T result;
    @SerializedName("cmd_code")
    @Expose
    private String cmdCode;
    @SerializedName("error_code")
    @Expose
    private Integer errorCode;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("CMD_CODE")
    @Expose
    private String cMDCODE;
    @SerializedName("Result")
    @Expose
    private Boolean resultFlag;
    @SerializedName("ERR_CODE")
    @Expose
    private Integer eRRCODE;
    @SerializedName("ERR_MSG")
    @Expose
    private String eRRMSG;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Data")
    @Expose
    private T data;
    @SerializedName("RESULT")
    @Expose
    private T rESULT;

    /**
     * Page count for paged replies; it stays null when the reply has no total_page key, so check
     * it before unboxing.
     */
    @SerializedName("total_page")
    @Expose
    private Integer total_page;


    @SerializedName("DonVi")
    @Expose
    private String donVi;

    public String getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getCMDCODE() {
        return cMDCODE;
    }

    public void setCMDCODE(String cMDCODE) {
        this.cMDCODE = cMDCODE;
    }

    public Integer getERRCODE() {
        return eRRCODE;
    }

    public void setERRCODE(Integer eRRCODE) {
        this.eRRCODE = eRRCODE;
    }

    public String getERRMSG() {
        return eRRMSG;
    }

    public void setERRMSG(String eRRMSG) {
        this.eRRMSG = eRRMSG;
    }

    public T getRESULT() {
        return rESULT;
    }

    public void setRESULT(T rESULT) {
        this.rESULT = rESULT;
    }

    public Boolean getResultFlag() {
        return resultFlag;
    }

    /**
     * The parameter named result sets resultFlag, the Boolean from the "Result" key, not the
     * payload field.
     */
    public void setResultFlag(Boolean result) {
        this.resultFlag = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setTotal_page(Integer total_page) {
        this.total_page = total_page;
    }

    public Integer getTotal_page() {
        return total_page;
    }

    public String getDonVi() {
        return donVi;
    }

    public void setDonVi(String donVi) {
        this.donVi = donVi;
    }

}
