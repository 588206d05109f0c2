/*
 * Response envelope placing one HomeGoodsDetailsBean payload beside status, message, a numeric
 * code and error strings.
 */
package com.fz.healtharrive.bean.homegoodsdetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HomeGoodsBean implements Serializable {


    private String status;
    private String message;
    private int code;
    private HomeGoodsDetailsBean data;
    private List<String> error;
}
