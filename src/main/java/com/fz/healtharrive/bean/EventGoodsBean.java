/*
 * Wraps one int code that reads 0 until setCode is called.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventGoodsBean implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
