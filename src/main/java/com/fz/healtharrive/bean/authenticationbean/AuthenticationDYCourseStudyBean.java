/*
 * Holds one study record that links a course id to a uid, with integer status and type, audio and
 * video curve strings, and creation and update times. The times are kept as plain strings rather
 * than parsed dates.
 */
package com.fz.healtharrive.bean.authenticationbean;

import java.io.Serializable;

import lombok.Data;

@Data
public class AuthenticationDYCourseStudyBean implements Serializable {

    private String id;
    private String course_id;
    private String uid;
    private int status;
    private int type;
    private String audio_curve;
    private String video_curve;
    private String created_at;
    private String updated_at;

    @Override
    public String toString() {
        return "AuthenticationDYCourseStudyBean(id=" + this.getId() + ", course_id=" + this.getCourse_id() + ", uid=" + this.getUid() + ", status=" + this.getStatus() + ", type=" + this.getType() + ", audio_curve=" + this.getAudio_curve() + ", video_curve=" + this.getVideo_curve() + ", created_at=" + this.getCreated_at() + ", updated_at=" + this.getUpdated_at() + ")";
    }
}
