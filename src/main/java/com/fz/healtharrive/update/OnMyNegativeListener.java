package com.fz.healtharrive.update;

/**
 * CommonDialog 取消按钮的回调，点击后对话框随即关闭。A class rather than an interface, so an
 * override may call super.onClick(), which does nothing more.
 */
public class OnMyNegativeListener {
    public void onClick() {
    }
}
