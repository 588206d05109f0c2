/*
 * One community post entry in a CommunityDynamicBean list, Serializable with Lombok-generated
 * accessors, equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.communitydynamic;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CommunityDynamicData implements Serializable {

    private String id;
    private String classification_id;
    private String title;
    private String content;
    private int comment_num;
    private String create_by;
    private String created_at;
    private String updated_at;
    private int is_top;
    private List<String> file_url;
    /**
     * A single String here, while CommunityDetailsDataBean holds conversation_id as a list of
     * beans.
     */
    private String conversation_id;
    private int likenum;
    private int like_status;
    private String pic;
    private String name;
    private int level_id;
    private String level_name;
}
