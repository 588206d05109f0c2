/*
 * Holds avatar, nickname and content strings and an int score_num; @Data supplies accessors.
 */
package com.fz.healtharrive.bean.courseleaveword;

import java.io.Serializable;

import lombok.Data;

@Data
public class JTKDCourseDataListBean implements Serializable {

    private String avatar;
    private String nickname;
    private String content;
    private int score_num;

}
