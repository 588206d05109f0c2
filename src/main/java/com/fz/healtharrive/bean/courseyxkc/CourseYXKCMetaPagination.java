/*
 * Carries the paging numbers for a course listing: a count, the page size and the current page
 * number.
 */
package com.fz.healtharrive.bean.courseyxkc;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseYXKCMetaPagination implements Serializable{

    private int count;
    /**
     * All three fields are plain ints, so a field that is never set reads as 0 rather than null.
     */
    private int per_page;
    private int current_page;


    public void setCount(int count) {
        this.count = count;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getCount() {
        return count;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getCurrent_page() {
        return current_page;
    }
}
