/*
 * Serializable record of one failed external API call: the API name, its parameters as a single
 * string, the client OS, the call time as text, an int code and the returned value as text. The
 * accessors are plain, with no validation.
 */
package zenvavik.bean;

import java.io.Serializable;

public class ThirdPartyAPIErrorReport implements Serializable {
    private String apiName;
    private String params;
    private String clientOS;
    private String calledTime;
    /**
     * The only non-string field; it reads 0 until set.
     */
    private int code;
    private String returnValue;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getClientOS() {
        return clientOS;
    }

    public void setClientOS(String clientOS) {
        this.clientOS = clientOS;
    }

    public String getCalledTime() {
        return calledTime;
    }

    public void setCalledTime(String calledTime) {
        this.calledTime = calledTime;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }
}
