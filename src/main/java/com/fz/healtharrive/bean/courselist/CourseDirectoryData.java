/*
 * Holds one entry of a course directory: identity and name, an ordering key, view count, audio and
 * video links, details text, integer status and is_see flags, and a purchase boolean. The getters
 * and setters written out here only read and store fields with no checks, so null strings and any
 * int value pass through unchanged. Lombok's @Data generates equals, hashCode, toString and any
 * accessor not written by hand. Instances sit in the data list of CourseDirectoryDataBean, which
 * is in turn the payload of CourseDirectoryListBean.
 */
package com.fz.healtharrive.bean.courselist;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseDirectoryData implements Serializable {

    private String id;
    private String name;
    /**
     * A primitive int, so an unset value reads as 0 rather than null; nothing in this class sorts
     * by it.
     */
    private int sort_order;
    private int is_see;
    private int view_num;
    private String audio_url;
    /**
     * The duration is kept as text, not a number, so any arithmetic on it needs parsing by the
     * caller.
     */
    private String audio_duration;

    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_see(int is_see) {
        this.is_see = is_see;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    /**
     * The purchase flag's setter and its getter is_buy() drop the usual setIs_/getIs_ naming, so
     * callers must use these exact method names.
     */
    public void set_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    /**
     * These fields are declared after the setters that assign them, which Java allows because
     * declaration order does not limit access inside a class.
     */
    private String video_url;
    private String details;
    private int status;
    private boolean is_buy;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort_order() {
        return sort_order;
    }

    public int getIs_see() {
        return is_see;
    }

    public int getView_num() {
        return view_num;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getAudio_duration() {
        return audio_duration;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getDetails() {
        return details;
    }

    public int getStatus() {
        return status;
    }

    public boolean is_buy() {
        return is_buy;
    }
}
