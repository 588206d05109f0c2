/*
 * Holds one response with status, message, numeric code and string lists for data and errors;
 * Lombok's @Data supplies accessors, equals and hashCode, while the hand-written toString replaces
 * Lombok's.
 */
package com.fz.healtharrive.bean.qrcode;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class QRCodeBean implements Serializable {
    private String status;
    private String message;
    private int code;
    private List<String> data;
    private List<String> error;

    @Override
    public String toString() {
        return "QRCodeBean(" +
                "status=" + status +
                ", message=" + message +
                ", code=" + code +
                ", data=" + data +
                ", error=" + error +
                ")";
    }
}
