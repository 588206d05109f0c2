/*
 * Describes one media entry with name, view count, cover, details, audio and video links and their
 * durations; @Data builds accessors and equality from all fields, while toString is hand-written.
 */
package com.fz.healtharrive.bean.search;

import java.io.Serializable;

import lombok.Data;

@Data
public class OtherEntrepreneurship implements Serializable {

    private String id;
    private String name;
    private int view_num;
    private String cover_url;
    private String details;
    private String audio_url;
    private String video_url;
    /**
     * Both durations are strings, so they compare and sort as text, not as numbers.
     */
    private String video_duration;
    private String audio_duration;

    @Override
    public String toString() {
        return "OtherEntrepreneurship(" +
                "id=" + id +
                ", name=" + name +
                ", view_num=" + view_num +
                ", cover_url=" + cover_url +
                ", details=" + details +
                ", audio_url=" + audio_url +
                ", video_url=" + video_url +
                ", video_duration=" + video_duration +
                ", audio_duration=" + audio_duration +
                ")";
    }
}
