/*
 * Serializable list entry with id, read and update times, wrapping one InteractionMessageData
 * payload.
 */
package com.fz.healtharrive.bean.interactionmessage;

import java.io.Serializable;

import lombok.Data;

@Data
public class InteractionMessageDataList implements Serializable {

    private String id;
    private String read_at;
    private String updated_time;
    private InteractionMessageData data;

}
