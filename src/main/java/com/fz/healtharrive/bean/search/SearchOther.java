/*
 * Groups search hits into two lists by category. The setters store the given list reference and
 * the getters return that same list, so a caller's later edits to it show through here. Both lists
 * stay null until set, and @Data's equals compares the two lists.
 */
package com.fz.healtharrive.bean.search;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SearchOther implements Serializable{

    private List<OtherEntrepreneurship> entrepreneurship;
    private List<OtherCommunityManagement> community_management;
    public void setCommunity_management(List<OtherCommunityManagement> community_management) {
        this.community_management = community_management;
    }
    public void setEntrepreneurship(List<OtherEntrepreneurship> entrepreneurship) {
        this.entrepreneurship = entrepreneurship;
    }
    public List<OtherCommunityManagement> getCommunity_management() {
        return community_management;
    }
    public List<OtherEntrepreneurship> getEntrepreneurship() {
        return entrepreneurship;
    }
}
