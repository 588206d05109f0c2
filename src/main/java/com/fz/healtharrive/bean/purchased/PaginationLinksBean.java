/*
 * Holds previous and next page link strings, each null until set.
 */
package com.fz.healtharrive.bean.purchased;

import java.io.Serializable;

import lombok.Data;

@Data
public class PaginationLinksBean implements Serializable {
    private String previous;
    private String next;
}
