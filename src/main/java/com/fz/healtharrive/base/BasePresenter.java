package com.fz.healtharrive.base;

/**
 * 基类 - Presenter类：持有视图，创建时初始化Model
 */
public abstract class BasePresenter<V extends IBaseView> {

    /**
     * Null when no view is attached; presenters then drop the results.
     */
    public V iBaseView;

    public BasePresenter() {
        initModel();
    }

    /**
     * 初始化Model：实现自定义
     */
    public abstract void initModel();

    public void attachView(V view) {
        this.iBaseView = view;
    }

    public void detachView() {
        this.iBaseView = null;
    }
}
