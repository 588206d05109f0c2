/*
 * Holds an int code and a list of CommunityCommentDataBean entries; @Data supplies accessors.
 */
package com.fz.healtharrive.bean.community;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CommunityCommentBean implements Serializable {

    private int code;
    private List<CommunityCommentDataBean> data;

}
