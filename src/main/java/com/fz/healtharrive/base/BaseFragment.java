/*
 * Fixes the setup order every subclass goes through. onCreateView inflates the layout from
 * initLayout, creates and attaches the presenter, then runs initView, initListener and initData.
 * onDestroy detaches the presenter again.
 */
package com.fz.healtharrive.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 基类 - Fragment类，与BaseActivity同一流程
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseView {
    public View view;
    public P presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view field is set before the init hooks run, so initView can look up children on it.
        view = inflater.inflate(initLayout(), container, false);
        this.presenter = initPresenter();
        // initPresenter may return null for a screen without a presenter; attach and detach are
        // both skipped then.
        if (this.presenter != null) {
            presenter.attachView(this);//绑定
        }
        // initData comes last, after the presenter holds this view, so a request it starts has a
        // view to report back to.
        initView();
        initListener();
        initData();
        return view;
    }

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public abstract P initPresenter();

    /**
     * 解绑presenter
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            presenter.detachView();
        }
    }
}
