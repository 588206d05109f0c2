/*
 * Holds one recommended course entry as a mutable value object: every field starts at its Java
 * default (null strings, zero counts, false flag) until a setter assigns it. The getters then feed
 * equals, hashCode and toString. Equality and hashing walk the same twelve fields in the same
 * order, so two instances with matching field values compare equal and also hash alike.
 */
package com.fz.healtharrive.bean.homepagerecommendation;

import java.io.Serializable;

public class BTBean implements Serializable {
    private String id;
    private String name;
    private String cover_url;
    private int course_type_id;
    private String description;
    private int sales;
    /**
     * Both prices are kept as text, so equals compares them character by character: "9.9" and
     * "9.90" count as different values even though they read as the same amount.
     */
    private String price;
    private String discount_price;
    private int course_num;
    private int study_num_total;
    /**
     * The purchase flag is reached through is_buy() and set_buy(), not through a
     * getIs_buy/setIs_buy pair like the other fields use.
     */
    private boolean is_buy;
    private String end_time;

    /**
     * Keeps equals symmetric when subclasses exist. A subclass that overrides this to accept only
     * its own type makes both a.equals(b) and b.equals(a) return false against a plain BTBean.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BTBean;
    }

    /**
     * Compares field by field through the getters, so a subclass overriding a getter changes the
     * comparison. Strings are checked null-safely: two nulls match, but null against non-null does
     * not. The ints and the flag use ==. The method returns false at the first difference found.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BTBean)) return false;
        final BTBean other = (BTBean) o;
        // Asks the other object, not this one, so a subclass that narrows canEqual can refuse the
        // comparison even when this side would accept it.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$cover_url = this.getCover_url();
        final Object other$cover_url = other.getCover_url();
        if (this$cover_url == null ? other$cover_url != null : !this$cover_url.equals(other$cover_url))
            return false;
        if (this.getCourse_type_id() != other.getCourse_type_id()) return false;
        final Object this$description = this.getDescription();
        final Object other$description = other.getDescription();
        if (this$description == null ? other$description != null : !this$description.equals(other$description))
            return false;
        if (this.getSales() != other.getSales()) return false;
        final Object this$price = this.getPrice();
        final Object other$price = other.getPrice();
        if (this$price == null ? other$price != null : !this$price.equals(other$price)) return false;
        final Object this$discount_price = this.getDiscount_price();
        final Object other$discount_price = other.getDiscount_price();
        if (this$discount_price == null ? other$discount_price != null : !this$discount_price.equals(other$discount_price))
            return false;
        if (this.getCourse_num() != other.getCourse_num()) return false;
        if (this.getStudy_num_total() != other.getStudy_num_total()) return false;
        if (this.is_buy() != other.is_buy()) return false;
        final Object this$end_time = this.getEnd_time();
        final Object other$end_time = other.getEnd_time();
        if (this$end_time == null ? other$end_time != null : !this$end_time.equals(other$end_time))
            return false;
        return true;
    }

    /**
     * Folds each field into result as result*59 + part, in the same order equals checks them. A
     * null string contributes 43, the flag contributes 79 for true or 97 for false, and ints are
     * added as they are. With every field at its default, the first step gives 1*59+43 = 102 and
     * the second gives 102*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $cover_url = this.getCover_url();
        result = result * PRIME + ($cover_url == null ? 43 : $cover_url.hashCode());
        result = result * PRIME + this.getCourse_type_id();
        final Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        result = result * PRIME + this.getSales();
        final Object $price = this.getPrice();
        result = result * PRIME + ($price == null ? 43 : $price.hashCode());
        final Object $discount_price = this.getDiscount_price();
        result = result * PRIME + ($discount_price == null ? 43 : $discount_price.hashCode());
        result = result * PRIME + this.getCourse_num();
        result = result * PRIME + this.getStudy_num_total();
        result = result * PRIME + (this.is_buy() ? 79 : 97);
        final Object $end_time = this.getEnd_time();
        result = result * PRIME + ($end_time == null ? 43 : $end_time.hashCode());
        // Any field added to equals must also be folded in above, or two equal objects could
        // produce different hash codes and be missed by hash-based collections.
        return result;
    }

    public void setCourse_num(int course_num) {
        this.course_num = course_num;
    }

    public void setCourse_type_id(int course_type_id) {
        this.course_type_id = course_type_id;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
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

    public void set_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    /**
     * Builds a debug string from the getters in declaration order; null strings appear as "null"
     * and the flag appears as true or false.
     */
    public String toString() {
        return "BTBean(id=" + this.getId() + ", name=" + this.getName() + ", cover_url=" + this.getCover_url() + ", course_type_id=" + this.getCourse_type_id() + ", description=" + this.getDescription() + ", sales=" + this.getSales() + ", price=" + this.getPrice() + ", discount_price=" + this.getDiscount_price() + ", course_num=" + this.getCourse_num() + ", study_num_total=" + this.getStudy_num_total() + ", is_buy=" + this.is_buy() + ", end_time=" + this.getEnd_time() + ")";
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

    public int getCourse_type_id() {
        return this.course_type_id;
    }

    public String getDescription() {
        return this.description;
    }

    public int getSales() {
        return this.sales;
    }

    public String getPrice() {
        return this.price;
    }

    public String getDiscount_price() {
        return this.discount_price;
    }

    public int getCourse_num() {
        return this.course_num;
    }

    public int getStudy_num_total() {
        return this.study_num_total;
    }

    public boolean is_buy() {
        return this.is_buy;
    }

    public String getEnd_time() {
        return this.end_time;
    }
}
