/*
 * Serializable student post with author, level, text, creation time, a list of file URLs,
 * ConversationId entries and comment and like counts.
 */
package com.fz.healtharrive.bean.homestudentshare;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HomeStudentShare implements Serializable {

    private String id;
    private String name;
    private String pic;
    private int level_id;
    private String content;
    private String created_at;
    private List<String> file_url;
    private List<ConversationId> conversation_id;
    private int comment_num;
    private int likenum;

}
