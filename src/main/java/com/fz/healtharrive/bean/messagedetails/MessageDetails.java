/*
 * Wraps a list of message entries together with a MetaBean.
 */
package com.fz.healtharrive.bean.messagedetails;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MessageDetails implements Serializable {

    /**
     * Stays null until set, because Lombok adds no default list.
     */
    private List<MessageDetailsData> data;
    private MetaBean meta;

}
