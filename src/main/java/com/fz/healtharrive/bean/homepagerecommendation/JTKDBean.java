/*
 * Describes one recommended item that carries video and audio links plus a details text, kept as a
 * mutable value object of nine fields. Setters fill the fields, which otherwise stay at Java
 * defaults. equals, hashCode and toString all read the fields through the getters in one shared
 * order, so equal instances produce equal hashes.
 */
package com.fz.healtharrive.bean.homepagerecommendation;

import java.io.Serializable;

public class JTKDBean implements Serializable {
    private String id;
    private String name;
    private String cover_url;
    private int course_type_id;
    /**
     * Both media links are plain strings compared textually, so the same address with a different
     * case or a trailing slash counts as a different value.
     */
    private String video_url;
    private String audio_url;
    private String details;
    private int study_num_total;
    /**
     * Paired with is_buy() and set_buy() instead of the getX/setX form the other fields use.
     */
    private boolean is_buy;

    /**
     * Lets subclasses opt out of equality with plain JTKDBean instances while keeping a.equals(b)
     * and b.equals(a) in agreement.
     */
    protected boolean canEqual(Object other) {
        return other instanceof JTKDBean;
    }

    /**
     * Checks each field through its getter and returns false at the first mismatch. Strings match
     * on both-null or equal text, while ints and the flag must be identical.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof JTKDBean)) return false;
        final JTKDBean other = (JTKDBean) o;
        // Called on the other object so a subclass with a narrower canEqual can reject the
        // comparison.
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
        final Object this$video_url = this.getVideo_url();
        final Object other$video_url = other.getVideo_url();
        if (this$video_url == null ? other$video_url != null : !this$video_url.equals(other$video_url))
            return false;
        final Object this$audio_url = this.getAudio_url();
        final Object other$audio_url = other.getAudio_url();
        if (this$audio_url == null ? other$audio_url != null : !this$audio_url.equals(other$audio_url))
            return false;
        final Object this$details = this.getDetails();
        final Object other$details = other.getDetails();
        if (this$details == null ? other$details != null : !this$details.equals(other$details))
            return false;
        if (this.getStudy_num_total() != other.getStudy_num_total()) return false;
        if (this.is_buy() != other.is_buy()) return false;
        return true;
    }

    /**
     * Mixes the fields as result*59 + part, with 43 for a null string. The flag is folded in last,
     * so two instances differing only in that flag hash exactly 18 apart (97 for false minus 79
     * for true), because everything before it is identical.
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
        final Object $video_url = this.getVideo_url();
        result = result * PRIME + ($video_url == null ? 43 : $video_url.hashCode());
        final Object $audio_url = this.getAudio_url();
        result = result * PRIME + ($audio_url == null ? 43 : $audio_url.hashCode());
        final Object $details = this.getDetails();
        result = result * PRIME + ($details == null ? 43 : $details.hashCode());
        result = result * PRIME + this.getStudy_num_total();
        result = result * PRIME + (this.is_buy() ? 79 : 97);
        // A field added to equals needs a matching step above, or equal objects could report
        // different hash codes.
        return result;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setCourse_type_id(int course_type_id) {
        this.course_type_id = course_type_id;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStudy_num_total(int study_num_total) {
        this.study_num_total = study_num_total;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Sets the purchase flag read by is_buy(); it is part of both equality and hashing.
     */
    public void set_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    /**
     * Lists all nine fields via the getters in declaration order; null strings show as "null".
     */
    public String toString() {
        return "JTKDBean(id=" + this.getId() + ", name=" + this.getName() + ", cover_url=" + this.getCover_url() + ", course_type_id=" + this.getCourse_type_id() + ", video_url=" + this.getVideo_url() + ", audio_url=" + this.getAudio_url() + ", details=" + this.getDetails() + ", study_num_total=" + this.getStudy_num_total() + ", is_buy=" + this.is_buy() + ")";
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

    public String getVideo_url() {
        return this.video_url;
    }

    public String getAudio_url() {
        return this.audio_url;
    }

    public String getDetails() {
        return this.details;
    }

    public int getStudy_num_total() {
        return this.study_num_total;
    }

    public boolean is_buy() {
        return this.is_buy;
    }
}
