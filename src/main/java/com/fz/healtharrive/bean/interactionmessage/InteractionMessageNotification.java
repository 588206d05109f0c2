/*
 * Serializable container holding the list of InteractionMessageDataList entries, with Lombok
 * accessors.
 */
package com.fz.healtharrive.bean.interactionmessage;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class InteractionMessageNotification implements Serializable {

    private List<InteractionMessageDataList> data;

}
