/*
 * Single-method callback interface, so a lambda can supply the confirm action.
 */
package com.fz.healtharrive.update;

/**
 * CommonDialog 确定按钮的回调，点击后对话框随即关闭。
 */
public interface OnMyPositiveListener {
    void onClick();
}
