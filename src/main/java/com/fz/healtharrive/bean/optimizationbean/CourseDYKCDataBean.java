/*
 * Describes one course entry: its media links, cover, view count and the user's study progress;
 * @Data generates its accessors.
 */
package com.fz.healtharrive.bean.optimizationbean;

import java.io.Serializable;

import lombok.Data;

/*
* 优选课程-简介
* */
@Data
public class CourseDYKCDataBean implements Serializable {

        private String id;
        private String video_url;
        private String audio_url;
        private String name;
        private String cover_url;
        private int view_num;
        private String created_at;
        /**
         * Held as a String, unlike the int study flags below.
         */
        private String is_see;
        private String video_duration;
        private String audio_duration;
        private int study_status;
        private String study_time;
        private int is_last_study;
}
