/*
 * Holds id, name, pic, details and created_at strings and int give_like_num, like_status and
 * level_id, with Lombok @Data accessors.
 */
package com.fz.healtharrive.bean.community;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommunityCommentDataBean implements Serializable {

    private String id;
    private String name;
    private String pic;
    private String details;
    private String created_at;
    private int give_like_num;
    private int like_status;
    private int level_id;

}
