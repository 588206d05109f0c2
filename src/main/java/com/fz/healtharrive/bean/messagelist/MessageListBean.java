package com.fz.healtharrive.bean.messagelist;

import java.io.Serializable;

import lombok.Data;

/**
 * All categories share MessageDetailsBean; any added field must also be Serializable or
 * serializing this bean fails.
 */
@Data
public class MessageListBean  implements Serializable {

    private MessageDetailsBean sysNotifications;
    private MessageDetailsBean yxNotifications;

    private MessageDetailsBean zbNotifications;
    private MessageDetailsBean couponNotifications;
    private MessageDetailsBean logisticsNotifications;
    private MessageDetailsBean courseNotifications;
    private MessageDetailsBean teamNotifications;
    private MessageDetailsBean testNotifications;
}
