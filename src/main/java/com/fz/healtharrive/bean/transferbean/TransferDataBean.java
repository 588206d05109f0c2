/*
 * Describes one transfer record. The amount and timestamps are kept as strings, such as "200.00",
 * so callers must parse them.
 */
package com.fz.healtharrive.bean.transferbean;

import java.io.Serializable;

import lombok.Data;

@Data
public class TransferDataBean implements Serializable {
    /**
     * id : 10
     * uid : 5151af8a_430a_4781_98d7_61e4a0bb
     * from_uid : e60896d3_7d6b_44d2_ae93_f4f76d73
     * money : 200.00
     * status : 0
     * created_at : 2019-06-12 10:38:16
     * updated_at : 2019-06-12 10:38:16
     * type : abandonedLuckmoney
     */

    private int id;
    private String uid;
    private String from_uid;
    private String money;
    private int status;
    private String created_at;
    private String updated_at;
    /**
     * user_name and from_user_name are absent from the sample above, so they stay null when a
     * response omits them.
     */
    private String user_name;
    private String from_user_name;
    private String type;


}
