/*
 * Serializable message content: the sender's avatar and name, the message text and a dynamic_id.
 */
package com.fz.healtharrive.bean.interactionmessage;

import java.io.Serializable;

import lombok.Data;

@Data
public class InteractionMessageData implements Serializable {

    private String send_avatar;
    private String send_username;
    private String message;
    private String dynamic_id;

}
