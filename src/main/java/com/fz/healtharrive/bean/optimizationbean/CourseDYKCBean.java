/*
 * Holds one page of unit course entries in data along with its paging fields; Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.optimizationbean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/*

精品课程-单元课程bean
* */
@Data
public class CourseDYKCBean implements Serializable {

        private int current_page;
        private List<CourseDYKCDataBean> data;
        private String first_page_url;
        private int from;
        private String next_page_url;
        private String path;
        private int per_page;
        private String prev_page_url;
        private int to;
}
