/*
 * Holds two constants, implicitly public static final as interface fields.
 */
package com.fz.healtharrive.bean;

public interface MiYue {
    String AppId="YOUR_APP_ID";
    String MiYue="YOUR_SECRET_KEY";
}
