/*
 * Serializable bank card record; Lombok @Data generates its getters, setters, equals, hashCode and
 * toString.
 */
package com.fz.healtharrive.bean.bankcardlist;

import java.io.Serializable;

import lombok.Data;

/**
 * 银行卡列表
 */
@Data
public class BankCardListBean implements Serializable {

    private String id;

    private String card;

    private String bank;

    private String card_type;
}
