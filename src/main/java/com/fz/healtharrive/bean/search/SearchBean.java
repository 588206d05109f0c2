/*
 * Groups a search result into course, goods and other sections; toString nests each section's own
 * toString, and a missing section prints as null.
 */
package com.fz.healtharrive.bean.search;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SearchBean implements Serializable {

    private SearchCourse course;
    private List<SearchGoods> goods;
    private SearchOther other;

    @Override
    public String toString() {
        return "SearchBean(" +
                "course=" + course +
                ", goods=" + goods +
                ", other=" + other +
                ")";
    }
}
