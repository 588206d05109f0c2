/*
 * Pairs a list of community post entries with a MetaBean; Lombok @Data generates the accessors.
 */
package com.fz.healtharrive.bean.communitydynamic;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CommunityDynamicBean implements Serializable {

    private List<CommunityDynamicData> data;
    private MetaBean meta;
}
