/*
 * Page wrapper pairing a list of WithdrawDepositDetailsData records with a MetaBean reused from
 * the purchased package; Lombok @Data supplies accessors.
 */
package com.fz.healtharrive.bean.withdrawdepositdetails;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WithdrawDepositDetailsBean implements Serializable {
    private List<WithdrawDepositDetailsData> data;
    private MetaBean meta;
}
