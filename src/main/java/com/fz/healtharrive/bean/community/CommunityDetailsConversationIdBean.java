/*
 * Holds a single title string; Lombok @Data supplies its accessors.
 */
package com.fz.healtharrive.bean.community;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommunityDetailsConversationIdBean implements Serializable {

    private String title;

}
