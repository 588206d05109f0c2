/*
 * Offers two paged list requests over one model, one filtered by a status int and one without it.
 * Both require initModel to have built the model. Each request wires its own anonymous callback,
 * so filtered and unfiltered results reach separate view methods.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderCourseListContract;
import com.fz.healtharrive.mvp.model.OrderCourseListModel;

public class OrderCourseListPresenter extends BasePresenter<OrderCourseListContract.View> implements OrderCourseListContract.Presenter {

    private OrderCourseListModel orderCourseListModel;

    @Override
    public void initModel() {
        orderCourseListModel = new OrderCourseListModel();
    }

    @Override
    public void getOrderCourseList(int status, int page, int perPage) {
        // status, page and perPage pass straight through, so any paging rule, such as whether page
        // counts from zero or one, is left to the model.
        orderCourseListModel.getOrderCourseList(status, page, perPage, new OrderCourseListContract.Model.OrderCourseListCallBack() {
            @Override
            public void onOrderCourseListSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onOrderCourseListSuccess(commonData);
                }
            }

            @Override
            public void onOrderCourseListError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onOrderCourseListError(msg);
                }
            }
        });
    }

    @Override
    public void getOrderCourseListAll(int page, int perPage) {
        orderCourseListModel.getOrderCourseListAll(page, perPage, new OrderCourseListContract.Model.OrderCourseListAllCallBack() {
            @Override
            public void onOrderCourseListAllSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    // Unfiltered results go to onOrderCourseListAllSuccess, so a view can tell the
                    // two responses apart even when both requests are pending.
                    iBaseView.onOrderCourseListAllSuccess(commonData);
                }
            }

            @Override
            public void onOrderCourseListAllError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onOrderCourseListAllError(msg);
                }
            }
        });
    }
}
