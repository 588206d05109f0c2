/*
 * One option of a QuestionBankBean, pairing a value string with an answer string.
 */
package com.fz.healtharrive.bean.workbean;

import java.io.Serializable;

import lombok.Data;

@Data
public class QuestionBankOptionBean implements Serializable {
    private String value;
    private String answer;
}
