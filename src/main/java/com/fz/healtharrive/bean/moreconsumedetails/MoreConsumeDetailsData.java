/*
 * Payload pairing a list of membership options with one item detail record.
 */
package com.fz.healtharrive.bean.moreconsumedetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MoreConsumeDetailsData implements Serializable {
    private List<MoreConsumeDetailsMembership> membership;
    private MoreConsumeDetails detail;
}
