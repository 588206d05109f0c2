/*
 * Serializable logistics payload: an int status, a nested address and two shipping strings.
 */
package com.fz.healtharrive.bean.examinationchecklogistics;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExaminationCheckLogisticsData implements Serializable {
    private int status;
    private ExaminationCheckLogisticsAddress address;
    private String logistics;
    /**
     * Lombok derives getWaybill_no and setWaybill_no from this snake_case name.
     */
    private String waybill_no;
}
