/*
 * One withdraw record: money, timestamp, bank and card are kept as strings, while status and type
 * are raw int codes; Lombok @Data generates accessors.
 */
package com.fz.healtharrive.bean.withdrawdepositdetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class WithdrawDepositDetailsData implements Serializable {
    private String id;
    private String money;
    private int status;
    private int type;
    private String created_at;
    private String bank;
    private String card;
}
