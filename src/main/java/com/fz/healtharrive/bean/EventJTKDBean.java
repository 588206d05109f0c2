/*
 * Wraps a single int aCode, 0 until setaCode stores another value.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventJTKDBean implements Serializable {
    private int aCode;

    public int getaCode() {
        return aCode;
    }

    public void setaCode(int aCode) {
        this.aCode = aCode;
    }
}
