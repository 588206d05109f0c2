/*
 * Sends two order actions through one model, a cancel and a return, each identified by a
 * courseOrderId and otherOrderId pair, and reports the results back to the view. initModel builds
 * the model that both methods use. Each method gives the model its own anonymous callback, and its
 * methods forward CommonData or an error message to iBaseView when it is set.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.OrderDetailsElseContract;
import com.fz.healtharrive.mvp.model.OrderDetailsElseModel;

public class OrderDetailsElsePresenter extends BasePresenter<OrderDetailsElseContract.View> implements OrderDetailsElseContract.Presenter {


    /**
     * Shared by both request methods, so a call made before initModel throws NullPointerException.
     */
    private OrderDetailsElseModel orderDetailsElseModel;

    @Override
    public void initModel() {
        orderDetailsElseModel = new OrderDetailsElseModel();
    }

    /**
     * Requires initModel. courseOrderId and otherOrderId are forwarded without checks.
     */
    @Override
    public void getCourseOrderCancel(String courseOrderId, String otherOrderId) {
        orderDetailsElseModel.getCourseOrderCancel(courseOrderId, otherOrderId, new OrderDetailsElseContract.Model.CourseOrderCancelCallBack() {
            @Override
            public void onCourseOrderCancelSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    // iBaseView is checked when the callback runs rather than when the request
                    // starts, so a view cleared in between receives nothing.
                    iBaseView.onCourseOrderCancelSuccess(commonData);
                }
            }

            @Override
            public void onCourseOrderCancelError(String msg) {
                if (iBaseView != null) {
                    iBaseView.onCourseOrderCancelError(msg);
                }
            }
        });
    }

    /**
     * refundReasonWapImg is a plain String passed through as is. refundPrice is a boxed Float and
     * may be null, which this method does not guard.
     */
    @Override
    public void getSxCourseOrderReturn(String courseOrderId, String otherOrderId, String refundReasonWap, String refundReasonWapImg, Float refundPrice) {
        orderDetailsElseModel.getSxCourseOrderReturn(courseOrderId, otherOrderId, refundReasonWap, refundReasonWapImg, refundPrice, new OrderDetailsElseContract.Model.SxCourseOrderReturnCallBack() {
            @Override
            public void onSxCourseOrderReturnSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onSxCourseOrderReturnSuccess(commonData);
                }
            }

            @Override
            public void onSxCourseOrderReturnError(String msg) {
                if (iBaseView != null) {
                    // The message is neither retried nor mapped, and the view decides how to show
                    // it.
                    iBaseView.onSxCourseOrderReturnError(msg);
                }
            }
        });
    }
}
