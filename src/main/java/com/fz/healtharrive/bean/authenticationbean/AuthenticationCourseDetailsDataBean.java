/*
 * Holds a name, a cover_url string and an int study_num_total; @Data supplies the accessors.
 */
package com.fz.healtharrive.bean.authenticationbean;

import java.io.Serializable;

import lombok.Data;

@Data
public class AuthenticationCourseDetailsDataBean implements Serializable {

    private String name;
    private String cover_url;
    private int study_num_total;

}
