/*
 * Holds a like count and like status, both defaulting to zero.
 */
package com.fz.healtharrive.bean.praisebean;

import java.io.Serializable;

import lombok.Data;

/**
 * 点赞实体类
 */
@Data
public class DynamicLikeBean implements Serializable {

    private int count;
    private int like_status;

}
