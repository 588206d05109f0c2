/*
 * Serializable value object for one community post's details; Lombok @Data generates accessors,
 * equals, hashCode and toString from the fields.
 */
package com.fz.healtharrive.bean.community;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CommunityDetailsDataBean implements Serializable {

    private String id;
    private String classification_id;
    private String content;
    private String title;
    private String uid;
    private int comment_num;
    private String created_at;
    private String updated_at;
    private int is_top;
    private List<String> file_url;
    /**
     * A list of nested beans here, whereas CommunityDynamicData types conversation_id as a single
     * String.
     */
    private List<CommunityDetailsConversationIdBean> conversation_id;
    private int likenum;
    private int like_status;
    private String pic;
    private String name;
    private int level_id;
    private String level_name;

}
