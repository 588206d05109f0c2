/*
 * Wraps a list of course directory entries with a MetaBean and is itself nested as the data field
 * of CourseDirectoryListBean.
 */
package com.fz.healtharrive.bean.courselist;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CourseDirectoryDataBean implements Serializable {
    private List<CourseDirectoryData> data;
    private MetaBean meta;

    public void setData(List<CourseDirectoryData> data) {
        this.data = data;
    }

    public List<CourseDirectoryData> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }
}
