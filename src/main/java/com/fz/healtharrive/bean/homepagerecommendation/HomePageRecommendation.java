/*
 * Groups the seven recommendation lists, each typed to one bean class, into a single object whose
 * equality, hash and text form are all derived from those lists. Comparison delegates to
 * List.equals, which calls each element's equals in turn. As a result, two instances match only
 * when every list holds equal beans in the same order.
 */
package com.fz.healtharrive.bean.homepagerecommendation;

import java.io.Serializable;
import java.util.List;

public class HomePageRecommendation implements Serializable {
    /**
     * Each list starts null. A null list and an empty list are not equal here, and they hash
     * differently too: 43 for null against 1, because an empty List hashes to 1.
     */
    private List<JTKDBean> jtkd;

    private List<YXBean> yx;

    private List<ZTBean> zt;

    private List<RZBean> rz;

    private List<SXBean> sx;

    private List<JNSXBean> jnsx;

    /**
     * The field is named btpx while its element type is BTBean; the getter and setter follow the
     * field name.
     */
    private List<BTBean> btpx;

    protected boolean canEqual(Object other) {
        return other instanceof HomePageRecommendation;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomePageRecommendation)) return false;
        final HomePageRecommendation other = (HomePageRecommendation) o;
        // Delegates to the other object's canEqual so that a subclass narrowing it keeps equality
        // symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$jtkd = this.getJtkd();
        final Object other$jtkd = other.getJtkd();
        if (this$jtkd == null ? other$jtkd != null : !this$jtkd.equals(other$jtkd)) return false;
        final Object this$yx = this.getYx();
        final Object other$yx = other.getYx();
        if (this$yx == null ? other$yx != null : !this$yx.equals(other$yx)) return false;
        final Object this$zt = this.getZt();
        final Object other$zt = other.getZt();
        if (this$zt == null ? other$zt != null : !this$zt.equals(other$zt)) return false;
        final Object this$rz = this.getRz();
        final Object other$rz = other.getRz();
        if (this$rz == null ? other$rz != null : !this$rz.equals(other$rz)) return false;
        final Object this$sx = this.getSx();
        final Object other$sx = other.getSx();
        if (this$sx == null ? other$sx != null : !this$sx.equals(other$sx)) return false;
        final Object this$jnsx = this.getJnsx();
        final Object other$jnsx = other.getJnsx();
        if (this$jnsx == null ? other$jnsx != null : !this$jnsx.equals(other$jnsx)) return false;
        final Object this$btpx = this.getBtpx();
        final Object other$btpx = other.getBtpx();
        if (this$btpx == null ? other$btpx != null : !this$btpx.equals(other$btpx)) return false;
        return true;
    }

    /**
     * Combines the seven list hashes with the same 59 multiplier and 43 null value as the bean
     * classes. Each list's hash already mixes its elements' hashCode values in order, so
     * reordering a list changes the result even when it holds the same beans.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $jtkd = this.getJtkd();
        result = result * PRIME + ($jtkd == null ? 43 : $jtkd.hashCode());
        final Object $yx = this.getYx();
        result = result * PRIME + ($yx == null ? 43 : $yx.hashCode());
        final Object $zt = this.getZt();
        result = result * PRIME + ($zt == null ? 43 : $zt.hashCode());
        final Object $rz = this.getRz();
        result = result * PRIME + ($rz == null ? 43 : $rz.hashCode());
        final Object $sx = this.getSx();
        result = result * PRIME + ($sx == null ? 43 : $sx.hashCode());
        final Object $jnsx = this.getJnsx();
        result = result * PRIME + ($jnsx == null ? 43 : $jnsx.hashCode());
        final Object $btpx = this.getBtpx();
        result = result * PRIME + ($btpx == null ? 43 : $btpx.hashCode());
        return result;
    }

    /**
     * Each setter stores the caller's list reference itself. Later changes the caller makes to
     * that list therefore show up in this object and in its equals and hashCode results.
     */
    public void setBtpx(List<BTBean> btpx) {
        this.btpx = btpx;
    }

    public void setJnsx(List<JNSXBean> jnsx) {
        this.jnsx = jnsx;
    }

    public void setJtkd(List<JTKDBean> jtkd) {
        this.jtkd = jtkd;
    }

    public void setRz(List<RZBean> rz) {
        this.rz = rz;
    }

    public void setSx(List<SXBean> sx) {
        this.sx = sx;
    }

    public void setYx(List<YXBean> yx) {
        this.yx = yx;
    }

    public void setZt(List<ZTBean> zt) {
        this.zt = zt;
    }

    /**
     * Nested lists print through their elements' own toString, so the output grows with the number
     * of beans held.
     */
    public String toString() {
        return "HomePageRecommendation(jtkd=" + this.getJtkd() + ", yx=" + this.getYx() + ", zt=" + this.getZt() + ", rz=" + this.getRz() + ", sx=" + this.getSx() + ", jnsx=" + this.getJnsx() + ", btpx=" + this.getBtpx() + ")";
    }

    public List<JTKDBean> getJtkd() {
        return this.jtkd;
    }

    public List<YXBean> getYx() {
        return this.yx;
    }

    public List<ZTBean> getZt() {
        return this.zt;
    }

    public List<RZBean> getRz() {
        return this.rz;
    }

    public List<SXBean> getSx() {
        return this.sx;
    }

    public List<JNSXBean> getJnsx() {
        return this.jnsx;
    }

    public List<BTBean> getBtpx() {
        return this.btpx;
    }

}
