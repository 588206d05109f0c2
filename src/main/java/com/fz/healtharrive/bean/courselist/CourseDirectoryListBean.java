/*
 * Top-level wrapper for a course directory result: a text status, an int code, a message and a
 * list of error strings sit beside the CourseDirectoryDataBean payload. The class only stores
 * these values and never inspects code or status. Callers therefore decide success themselves and
 * must handle a null data or error list.
 */
package com.fz.healtharrive.bean.courselist;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CourseDirectoryListBean implements Serializable {

    /**
     * status is text while code is an int, and nothing here keeps the two consistent.
     */
    private String status;
    private int code;
    private String message;
    private CourseDirectoryDataBean data;
    private List<String> error;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CourseDirectoryDataBean data) {
        this.data = data;
    }

    public void setError(List<String> error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public CourseDirectoryDataBean getData() {
        return data;
    }

    public List<String> getError() {
        return error;
    }
}
