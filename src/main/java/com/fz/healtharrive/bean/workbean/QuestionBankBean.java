/*
 * One question-bank entry carrying its sort position, int type code, score and a list of
 * QuestionBankOptionBean choices; Lombok @Data generates accessors.
 */
package com.fz.healtharrive.bean.workbean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class QuestionBankBean implements Serializable {
    private String id;
    private int sort_order;
    private int type;
    private String title;
    private List<QuestionBankOptionBean> option;
    private int score;
    private String created_at;
}
