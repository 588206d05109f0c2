/*
 * Serializable holder for a single title, with Lombok-generated accessors.
 */
package com.fz.healtharrive.bean.homestudentshare;

import java.io.Serializable;

import lombok.Data;

@Data
public class ConversationId implements Serializable {

    private String title;

}
