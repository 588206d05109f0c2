/*
 * Describes one course in a list through text fields, three int counters and a purchase boolean.
 * Storage is plain: setters accept any value and getters return fields as stored. An unset counter
 * therefore reads as 0 and an unset string as null. Objects of this class are the elements of
 * CourseListBean's data list.
 */
package com.fz.healtharrive.bean.courselist;

import java.io.Serializable;

import lombok.Data;

/**
 * 课程列表数据（包含是否已经购买字段）
 */
@Data
public class CourseListData implements Serializable {

    private String id;
    private String name;
    private String description;
    private String cover_url;
    private String validity;
    /**
     * price is a String, so it keeps whatever text it is given; comparing or summing prices
     * requires parsing by the caller.
     */
    private String price;
    private int course_num;
    private int sales;
    private int study_num_total;
    /**
     * created_at and end_term are plain strings as well, and no date parsing or validation happens
     * here.
     */
    private String created_at;
    private boolean is_buy;
    private String end_term;
    public String getEnd_term() {
        return end_term;
    }

    public void setCourse_num(int course_num) {
        this.course_num = course_num;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setStudy_num_total(int study_num_total) {
        this.study_num_total = study_num_total;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * As in CourseDirectoryData, the purchase flag is set through set_buy and read through is_buy
     * rather than the usual bean names.
     */
    public void set_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getValidity() {
        return validity;
    }

    public String getPrice() {
        return price;
    }

    public int getCourse_num() {
        return course_num;
    }

    public int getSales() {
        return sales;
    }

    public int getStudy_num_total() {
        return study_num_total;
    }

    public String getCreated_at() {
        return created_at;
    }

    public boolean is_buy() {
        return is_buy;
    }
}
