/*
 * Holds a key and its expiry text; Lombok @Data generates accessors.
 */
package com.fz.healtharrive.bean.phonecode;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhoneCodeBean implements Serializable {

    private String key;
    private String expired_at;

}
