package com.fz.healtharrive.base;

/**
 * 基类 - 接口定义
 */
public interface IBaseView {
}
