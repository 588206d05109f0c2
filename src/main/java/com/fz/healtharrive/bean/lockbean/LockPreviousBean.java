/*
 * Serializable entry with id, name, audio cover and audio and video URLs; its fields match
 * LockNextBean.
 */
package com.fz.healtharrive.bean.lockbean;

import java.io.Serializable;

import lombok.Data;

@Data
public class LockPreviousBean implements Serializable {

    private String id;
    private String name;
    private String audio_cover;
    private String audio_url;
    private String video_url;

}
