/*
 * Holds avatar, nickname and content strings and an int score_num; @Data supplies accessors.
 */
package com.fz.healtharrive.bean.courseword;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseWordDataBean implements Serializable {

    private String avatar;
    private String nickname;
    private String content;
    private int score_num;

}
