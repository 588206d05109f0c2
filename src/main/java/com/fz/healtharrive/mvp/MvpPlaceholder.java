/*
 * Empty public class in the mvp package, with no members.
 */
package com.fz.healtharrive.mvp;

public class MvpPlaceholder {}
