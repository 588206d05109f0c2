/*
 * Holds one community post with its text, attached file URLs, author details and counters; @Data
 * derives accessors, equals and hashCode from every field, and the explicit toString overrides
 * Lombok's version.
 */
package com.fz.healtharrive.bean.search;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OtherCommunityManagement implements Serializable {

    private String id;
    private String content;
    /**
     * Printed in toString via List.toString, for example [a, b]; a null list prints as null.
     */
    private List<String> file_url;
    private String create_by;
    private String created_at;
    private int comment_count;
    private int like_count;
    private String pic;
    private String name;
    private String level;

    @Override
    public String toString() {
        return "OtherCommunityManagement(" +
                "id=" + id +
                ", content=" + content +
                ", file_url=" + file_url +
                ", create_by=" + create_by +
                ", created_at=" + created_at +
                ", comment_count=" + comment_count +
                ", like_count=" + like_count +
                ", pic=" + pic +
                ", name=" + name +
                ", level=" + level +
                ")";
    }
}
