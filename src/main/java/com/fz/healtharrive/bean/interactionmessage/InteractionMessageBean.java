/*
 * Serializable wrapper pairing an unread count with an InteractionMessageNotification holding the
 * message list.
 */
package com.fz.healtharrive.bean.interactionmessage;

import java.io.Serializable;

import lombok.Data;

@Data
public class InteractionMessageBean implements Serializable {

    private int unreadCount;
    private InteractionMessageNotification notification;

}
