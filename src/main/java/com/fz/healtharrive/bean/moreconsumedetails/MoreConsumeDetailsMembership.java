/*
 * Membership option with id, name, type id and its own list of price and validity entries.
 */
package com.fz.healtharrive.bean.moreconsumedetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MoreConsumeDetailsMembership implements Serializable {
    private int id;
    private String name;
    private int type_id;

    private List<MoreConsumeDetailsContent> price_content;
}
