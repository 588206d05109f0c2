package com.fz.healtharrive.bean.courseyxkc;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseYXKCDataBean implements Serializable {

    private String id;
    private String name;
    private String description;
    private String cover_url;
    /**
     * Price is kept as the text received, so any sum or comparison must parse it first.
     */
    private String price;
    /**
     * Unset int counters read as 0, so a missing value cannot be told apart from a real zero.
     */
    private int course_num;
    private int validity;
    private int sales;
    private int study_num_total;
    /**
     * This flag is read through is_buy() and written through set_buy(), not the getX/setX pattern
     * the other fields use.
     */
    private boolean is_buy;

    private String end_term;


    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCourse_num(int course_num) {
        this.course_num = course_num;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setStudy_num_total(int study_num_total) {
        this.study_num_total = study_num_total;
    }

    public void setEnd_term(String end_term) {
        this.end_term = end_term;
    }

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

    public String getPrice() {
        return price;
    }

    public int getCourse_num() {
        return course_num;
    }

    public int getValidity() {
        return validity;
    }

    public int getSales() {
        return sales;
    }

    public int getStudy_num_total() {
        return study_num_total;
    }

    public boolean is_buy() {
        return is_buy;
    }

    public String getEnd_term() {
        return end_term;
    }
}
