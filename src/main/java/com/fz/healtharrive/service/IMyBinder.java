/*
 * Declares one method, invokeMethodInMyService, for a binder to expose.
 */
package com.fz.healtharrive.service;

public interface IMyBinder {
    public void invokeMethodInMyService();
}
