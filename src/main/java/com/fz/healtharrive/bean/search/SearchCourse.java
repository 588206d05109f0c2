/*
 * Holds five lists of course results, each of its own element type; @Data equality compares them
 * element by element through List.equals, and toString prints every list.
 */
package com.fz.healtharrive.bean.search;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SearchCourse implements Serializable {
    private List<SearchJTKDBean> jtkd;
    private List<SearchZTBean> zt;
    private List<SearchRZBean> rz;
    private List<SearchSXBean> sx;
    private List<SearchXXSXBean> xxsx;

    @Override
    public String toString() {
        return "SearchCourse(" +
                "jtkd=" + jtkd +
                ", zt=" + zt +
                ", rz=" + rz +
                ", sx=" + sx +
                ", xxsx=" + xxsx +
                ")";
    }
}
