/*
 * Holds one item's detail record: ids, name, type, a list of price and validity options, and
 * descriptive text.
 */
package com.fz.healtharrive.bean.moreconsumedetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MoreConsumeDetails implements Serializable {
    private int id;
    private String name;
    private int type_id;

    private List<MoreConsumeDetailsContent> price_content;
    private String details;
    private String intro;
    private int is_mail;
}
