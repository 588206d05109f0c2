/*
 * Wraps an order-details reply: status, code and message describe the outcome, data holds the
 * order itself and error holds a list of error strings.
 */
package com.fz.healtharrive.bean.elseorderdetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ElseOrderDetailsBean implements Serializable {

    private String status;
    /**
     * Code is an int, so a reply without a code leaves it at 0, while data and error stay null
     * when not set and need a check before use.
     */
    private int code;
    private String message;
    private ElseOrderDetailsData data;
    private List<String> error;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(ElseOrderDetailsData data) {
        this.data = data;
    }

    public void setError(List<String> error) {
        this.error = error;
    }

    public String getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ElseOrderDetailsData getData() {
        return data;
    }

    public List<String> getError() {
        return error;
    }
}
