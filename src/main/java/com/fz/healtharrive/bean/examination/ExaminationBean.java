/*
 * Serializable bean that pairs identifiers, status, title and picture with a list of
 * ExaminationApplyInfoBean time entries, with accessors generated by Lombok.
 */
package com.fz.healtharrive.bean.examination;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ExaminationBean implements Serializable {

    private String id;
    private String province_id;
    private int status;
    private int province;
    private String title;
    private String pic;
    /**
     * Each element is Serializable too, so the whole bean can be serialized as long as the chosen
     * List implementation can.
     */
    private List<ExaminationApplyInfoBean> test_apply_info;

}
