/*
 * Holds one course's detail record: name, outline, cover, video and audio URLs, detail text, view
 * count, media durations, an audio cover and a nested study record. Lombok @Data supplies getters,
 * setters, equals and hashCode from these fields.
 */
package com.fz.healtharrive.bean.authenticationbean;

import java.io.Serializable;

import lombok.Data;

@Data
public class AuthenticationDYCourseDetailsDataBean implements Serializable {

    private String id;
    private String name;
    private String course_outline;
    private String cover_url;
    private String video_url;
    private String audio_url;
    private String details;
    private int view_num;
    /**
     * Both durations are kept as raw strings, so no parsing or unit check happens here.
     */
    private String video_duration;
    private String audio_duration;
    private String audio_cover;
    /**
     * The nested type is also Serializable, so serializing this bean carries the study record with
     * it.
     */
    private AuthenticationDYCourseStudyBean study;

    /**
     * Because toString is written by hand, Lombok does not generate one; this version reads all
     * twelve fields through their getters.
     */
    @Override
    public String toString() {
        return "AuthenticationDYCourseDetailsDataBean(id=" + this.getId() + ", name=" + this.getName() + ", course_outline=" + this.getCourse_outline() + ", cover_url=" + this.getCover_url() + ", video_url=" + this.getVideo_url() + ", audio_url=" + this.getAudio_url() + ", details=" + this.getDetails() + ", view_num=" + this.getView_num() + ", video_duration=" + this.getVideo_duration() + ", audio_duration=" + this.getAudio_duration() + ", audio_cover=" + this.getAudio_cover() + ", study=" + this.getStudy() + ")";
    }

}
