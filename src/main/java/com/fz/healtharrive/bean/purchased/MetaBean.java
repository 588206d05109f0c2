/*
 * Wraps one pagination object; Lombok generates its getter and setter.
 */
package com.fz.healtharrive.bean.purchased;

import java.io.Serializable;

import lombok.Data;

@Data
public class MetaBean implements Serializable {
    private PaginationBean pagination;
}
