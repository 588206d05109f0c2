/*
 * One message entry: an id, a nested MessageDetailsDataBean payload and five string fields named
 * for read, creation and update times.
 */
package com.fz.healtharrive.bean.messagedetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class MessageDetailsData implements Serializable {

    private String id;
    private MessageDetailsDataBean data;
    private String read_at;
    private String created_at;
    private String updated_at;
    private String created_time;
    private String updated_time;

}
