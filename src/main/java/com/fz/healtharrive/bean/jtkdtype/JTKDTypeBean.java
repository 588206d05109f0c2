/*
 * Serializable pair of an int id and a name, with Lombok accessors.
 */
package com.fz.healtharrive.bean.jtkdtype;

import java.io.Serializable;

import lombok.Data;

@Data
public class JTKDTypeBean implements Serializable {

    private int id;
    private String name;

}
