/*
 * Holds eight fields, id, name, cover_url, price, class_start_time, city, apply_num and spare,
 * with equals, hashCode and toString written out by hand. equals walks the fields in declaration
 * order and returns false at the first difference; hashCode folds the same eight fields in the
 * same order, so equal beans hash alike. Unlike RZBean and YXBean it carries no is_buy flag. All
 * fields have public setters, so a bean's hash moves whenever one is set.
 */
package com.fz.healtharrive.bean.homepagerecommendation;

import java.io.Serializable;

public class SXBean implements Serializable {
    private String id;
    private String name;
    private String cover_url;
    private String price;
    private String class_start_time;
    private String city;
    private int apply_num;
    private int spare;

    /**
     * Returns true for any SXBean or subclass; equals asks the other object, so a subclass
     * overriding this can decline and equality stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SXBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Any non-SXBean, including null, fails this instanceof check and returns false.
        if (!(o instanceof SXBean)) return false;
        final SXBean other = (SXBean) o;
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe string check: both null matches, one null does not.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$cover_url = this.getCover_url();
        final Object other$cover_url = other.getCover_url();
        if (this$cover_url == null ? other$cover_url != null : !this$cover_url.equals(other$cover_url)) return false;
        final Object this$price = this.getPrice();
        final Object other$price = other.getPrice();
        if (this$price == null ? other$price != null : !this$price.equals(other$price)) return false;
        final Object this$class_start_time = this.getClass_start_time();
        final Object other$class_start_time = other.getClass_start_time();
        // class_start_time is compared as plain text, so two spellings of the same moment count as
        // different.
        if (this$class_start_time == null ? other$class_start_time != null : !this$class_start_time.equals(other$class_start_time)) return false;
        final Object this$city = this.getCity();
        final Object other$city = other.getCity();
        if (this$city == null ? other$city != null : !this$city.equals(other$city)) return false;
        if (this.getApply_num() != other.getApply_num()) return false;
        // The two ints close the comparison with a direct !=.
        if (this.getSpare() != other.getSpare()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Starting from 1, each field does result = result * 59 + hash, with 43 used for a null
        // string; id and name both null give 1, 102, 6061. Overflow wraps without error.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $cover_url = this.getCover_url();
        result = result * PRIME + ($cover_url == null ? 43 : $cover_url.hashCode());
        final Object $price = this.getPrice();
        result = result * PRIME + ($price == null ? 43 : $price.hashCode());
        final Object $class_start_time = this.getClass_start_time();
        result = result * PRIME + ($class_start_time == null ? 43 : $class_start_time.hashCode());
        final Object $city = this.getCity();
        result = result * PRIME + ($city == null ? 43 : $city.hashCode());
        // The ints are added as they are, so an apply_num of 5 adds 5 at this step.
        result = result * PRIME + this.getApply_num();
        result = result * PRIME + this.getSpare();
        return result;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setClass_start_time(String class_start_time) {
        this.class_start_time = class_start_time;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setApply_num(int apply_num) {
        this.apply_num = apply_num;
    }

    public void setSpare(int spare) {
        this.spare = spare;
    }

    /**
     * Lists all eight fields in declaration order, printing null strings as null.
     */
    public String toString() {
        return "SXBean(id=" + this.getId() + ", name=" + this.getName() + ", cover_url=" + this.getCover_url() + ", price=" + this.getPrice() + ", class_start_time=" + this.getClass_start_time() + ", city=" + this.getCity() + ", apply_num=" + this.getApply_num() + ", spare=" + this.getSpare() + ")";
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getCover_url() {
        return this.cover_url;
    }

    public String getPrice() {
        return this.price;
    }

    public String getClass_start_time() {
        return this.class_start_time;
    }

    public String getCity() {
        return this.city;
    }

    public int getApply_num() {
        return this.apply_num;
    }

    public int getSpare() {
        return this.spare;
    }
}
