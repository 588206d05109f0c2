/*
 * Carries one search hit in ten fields: an id and a name, a cover, details, audio and video links
 * with their durations, a view count and a type id. All of them are set and read through plain
 * accessors with no checks. Because of @Data, equals and hashCode compare every field, so two hits
 * that share an id but differ in view_num are not equal.
 */
package com.fz.healtharrive.bean.search;

import java.io.Serializable;

import lombok.Data;

@Data
public class SearchJTKDBean implements Serializable{

    private String id;
    private String name;
    /**
     * Primitive ints read as 0 when never set, while the String fields stay null.
     */
    private int view_num;
    private String cover_url;
    private String details;
    private String audio_url;
    private String video_url;
    /**
     * Durations are plain strings, so this class enforces no unit or format on them.
     */
    private String video_duration;
    private String audio_duration;
    /**
     * Stored as a bare int; no range or known set of values is checked.
     */
    private int course_type_id;
    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }
    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }
    public void setCourse_type_id(int course_type_id) {
        this.course_type_id = course_type_id;
    }
    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }
    public void setDetails(String details) {
        this.details = details;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }
    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
    public void setView_num(int view_num) {
        this.view_num = view_num;
    }
    public String getAudio_duration() {
        return audio_duration;
    }
    public String getAudio_url() {
        return audio_url;
    }
    public int getCourse_type_id() {
        return course_type_id;
    }
    public String getCover_url() {
        return cover_url;
    }
    public String getDetails() {
        return details;
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getVideo_duration() {
        return video_duration;
    }
    public String getVideo_url() {
        return video_url;
    }
    public int getView_num() {
        return view_num;
    }
}
