/*
 * Holds page size, page numbers, totals and previous/next links.
 */
package com.fz.healtharrive.bean.purchased;

import java.io.Serializable;

import lombok.Data;

@Data
public class PaginationBean implements Serializable {

    /**
     * Boxed, so it stays null when unset, not zero.
     */
    private Integer count;
    private int per_page;
    private int current_page;
    private int total;
    private int total_pages;
    private PaginationLinksBean links;

}
