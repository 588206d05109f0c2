/*
 * Holds one search hit with its own id, a parent course base id and name, media links and
 * durations, a view count and two int status fields, all stored as given with no checks. @Data
 * derives equals, hashCode and toString from all thirteen fields, and the handwritten accessors
 * stand in place of Lombok's own. SearchSXBean has the same fields field for field, but the two
 * are separate types, so one cannot be passed where the other is expected.
 */
package com.fz.healtharrive.bean.search;

import java.io.Serializable;

import lombok.Data;

@Data
public class SearchRZBean implements Serializable{

    private String id;
    /**
     * Kept apart from course_base_name; nothing here keeps the two in step, so setting one leaves
     * the other unchanged.
     */
    private String course_base_id;
    private String name;
    private int view_num;
    private String cover_url;
    private String details;
    private String audio_url;
    private String video_url;
    /**
     * A plain int read through getIs_see; it reads as 0 until set, and no range is checked.
     */
    private int is_see;
    private String video_duration;
    private String audio_duration;
    /**
     * Like is_see, this holds any int and defaults to 0 when never set.
     */
    private int is_buy;
    private String course_base_name;
    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }
    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }
    public void setCourse_base_id(String course_base_id) {
        this.course_base_id = course_base_id;
    }
    public void setCourse_base_name(String course_base_name) {
        this.course_base_name = course_base_name;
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
    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }
    public void setIs_see(int is_see) {
        this.is_see = is_see;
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
    public String getCourse_base_id() {
        return course_base_id;
    }
    public String getCourse_base_name() {
        return course_base_name;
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
    public int getIs_buy() {
        return is_buy;
    }
    public int getIs_see() {
        return is_see;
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
