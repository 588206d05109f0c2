/*
 * Top of a three-level nesting: it holds EntrepreneurshipList groups, which in turn hold
 * CourseBaseBean items.
 */
package com.fz.healtharrive.bean.homeentrepreneurship;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HomeEntrepreneurship implements Serializable {
    private List<EntrepreneurshipList> list;
    private String video;
    private String name;
    private int view_num;
    private String id;
}
