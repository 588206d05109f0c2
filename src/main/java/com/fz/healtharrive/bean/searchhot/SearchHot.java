/*
 * Serializable holder for a single string, with Lombok-generated accessors, equality and toString.
 */
package com.fz.healtharrive.bean.searchhot;

import java.io.Serializable;

import lombok.Data;

@Data
public class SearchHot implements Serializable {

    private String data;
}
