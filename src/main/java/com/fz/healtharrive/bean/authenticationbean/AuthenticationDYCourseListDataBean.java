/*
 * Pairs one page of AuthenticationDYCourseDataBean items with a MetaBean from the purchased
 * package.
 */
package com.fz.healtharrive.bean.authenticationbean;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AuthenticationDYCourseListDataBean implements Serializable {

    private List<AuthenticationDYCourseDataBean> data;
    private MetaBean meta;

    /**
     * Replaces Lombok's generated toString; a null list or meta prints as null.
     */
    @Override
    public String toString() {
        return "AuthenticationDYCourseListDataBean(data=" + this.getData() + ", meta=" + this.getMeta() + ")";
    }

}
