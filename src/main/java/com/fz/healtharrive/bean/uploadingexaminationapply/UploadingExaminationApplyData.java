/*
 * Payload describing an examination course. It holds identifiers, a title, HTML details and
 * highlights, a template list, a sign-up path, three time strings, the dykc outline list and a
 * count. Field names mirror the keys in the sample. Lombok @Data supplies accessors, and nested
 * dykc entries become DYKCBean objects.
 */
package com.fz.healtharrive.bean.uploadingexaminationapply;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UploadingExaminationApplyData implements Serializable {
    /**
     * id : 0a4b4b09_f16d_4b77_a282_23a82960
     * course_base_id : 82022570_df92_4d5e_a17a_4418dd52
     * title : 测试
     * details : <p>的沙发爱问123</p>
     * lightspot : <p>为1</p>
     * template : ["","","","","","","","","","","",""]
     * sigin_up : /doctors/questionnaireExamination/dykcxz/82022570_df92_4d5e_a17a_4418dd52
     * start_time : 2019-07-10 14:32:00
     * end_time : 2019-08-10 14:34:00
     * exam_time : 2019-07-25 14:33:00
     * dykc : [{"id":"am8405db_15df_490b_9c3f_6d925696","course_outline":"ceshi2"},{"id":"aj7e757e_5molfc_4f76_b587_188d7e43","course_outline":"ceshi34"},{"id":"33ede63f_fb07_4a29_9ead_d7wd522f","course_outline":"ceshi5"},{"id":"a12bd0a0_88ff_45c1_915a_5678db03","course_outline":"ceshi3"},{"id":"36e4d930_als7_4dde_8f92_c3f75d91","course_outline":"ceshi23"},{"id":"a3cl59f8_2f22_4edd_b892_18e3c4bf","course_outline":"ceshi6"},{"id":"8b430bad_2aam_475a_9f6e_a81d6c04","course_outline":"ceshi7"},{"id":"c3e048d3_aedd_41cf_8535_9c0be279","course_outline":"ceshi9888"},{"id":"d63e524d_68b3_4a71_9439_e41f9d78","course_outline":"ceshi9"},{"id":"ab6429af_3a9fs_440a_98ed_f93665e4","course_outline":"ceshi10"},{"id":"6e5b5910_7fa6_443c_a43cs_2123d75e","course_outline":"ceshi22"},{"id":"b45adef7_82cc_435a_a465_6ffbsd119","course_outline":"ceshi12"},{"id":"4c985f87_2f18_465c_aasdbb_5e99840c","course_outline":"ceshi13"},{"id":"bc918b1b_4ad2_4d72_9e40_6c359dc6","course_outline":"ceshi1"},{"id":"35112997_427d_4c4c_bad2_a546d247","course_outline":"ceshi11"},{"id":"a10ef659_77a5_4a62_951b_2f1s148c","course_outline":"ceshi15"},{"id":"6e682ac6_1b38_4cf2_941f_douklzf","course_outline":"ceshi8"},{"id":"ed02959e_dccsa_4b0d_a613_fc2ff267","course_outline":"ceshi20"},{"id":"c9bfd762_d990_4b05_a49fs_8a4a5c11","course_outline":"ceshi4"},{"id":"0384ff4f_492b_459d_b3b7_2f7asd7c","course_outline":"ceshi19"}]
     * count : 50
     */

    private String id;
    private String course_base_id;
    private String title;
    /**
     * pic is not in the sample, so it stays null when omitted.
     */
    private String pic;
    /**
     * details and lightspot carry HTML markup, as the <p> tags in the sample show.
     */
    private String details;
    private String lightspot;
    /**
     * The sample has twelve empty strings, so entries may be blank.
     */
    private List<String> template;
    /**
     * A relative path. In the sample it ends with the same value as course_base_id.
     */
    private String sigin_up;
    /**
     * The times are "yyyy-MM-dd HH:mm:ss" text. In the sample, exam_time falls between start_time
     * and end_time, but this class does not check their order.
     */
    private String start_time;
    private String end_time;
    private String exam_time;
    private List<DYKCBean> dykc;
    /**
     * The sample count is 50 while dykc holds 20 entries, so count is not the list size.
     */
    private int count;


}
