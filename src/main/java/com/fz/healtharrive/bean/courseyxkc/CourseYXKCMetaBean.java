/*
 * Wraps the paging details of a course listing, and getPagination returns null until setPagination
 * has been called.
 */
package com.fz.healtharrive.bean.courseyxkc;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseYXKCMetaBean implements Serializable {

    private CourseYXKCMetaPagination pagination;


    public void setPagination(CourseYXKCMetaPagination pagination) {
        this.pagination = pagination;
    }

    public CourseYXKCMetaPagination getPagination() {
        return pagination;
    }

}
