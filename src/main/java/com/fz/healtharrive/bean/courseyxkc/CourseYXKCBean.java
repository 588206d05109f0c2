/*
 * Holds one page of course listings: the course entries in data and, in meta, the paging details
 * that say where this page sits in the full result.
 */
package com.fz.healtharrive.bean.courseyxkc;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CourseYXKCBean implements Serializable {

    private List<CourseYXKCDataBean> data;
    private CourseYXKCMetaBean meta;


    public void setData(List<CourseYXKCDataBean> data) {
        this.data = data;
    }

    public void setMeta(CourseYXKCMetaBean meta) {
        this.meta = meta;
    }

    public List<CourseYXKCDataBean> getData() {
        return data;
    }

    public CourseYXKCMetaBean getMeta() {
        return meta;
    }

}
