package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.UpBusinessUpgradeContract;
import com.fz.healtharrive.mvp.model.UpBusinessUpgradeModel;

/**
 * Passes five independent model requests to the attached view. Every callback pair is dropped
 * while no view is attached.
 */
public class UpBusinessUpgradePresenter extends BasePresenter<UpBusinessUpgradeContract.View> implements UpBusinessUpgradeContract.Presenter{
    private UpBusinessUpgradeModel upBusinessUpgradeModel;

    /**
     * Must run before any get method, since all five use the model created here.
     */
    @Override
    public void initModel() {
        upBusinessUpgradeModel = new UpBusinessUpgradeModel();
    }

    @Override
    public void getUserInfo() {
        upBusinessUpgradeModel.getUserInfo(new UpBusinessUpgradeContract.Model.UserInfoCallBack() {
            @Override
            public void onUserInfoSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onUserInfoSuccess(commonData);
                }
            }

            @Override
            public void onUserInfoError(String str) {
                if (iBaseView != null) {
                    iBaseView.onUserInfoError(str);
                }
            }
        });
    }

    @Override
    public void getWhetherExistPwd() {
        upBusinessUpgradeModel.getWhetherExistPwd(new UpBusinessUpgradeContract.Model.WhetherExistPwdCallBack() {
            @Override
            public void onWhetherExistPwdSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onWhetherExistPwdSuccess(commonData);
                }
            }

            @Override
            public void onWhetherExistPwdError(String str) {
                if (iBaseView != null) {
                    iBaseView.onWhetherExistPwdError(str);
                }
            }
        });
    }

    /**
     * payPassword goes to the model unchanged. The result reaches the view only through
     * onCheckPwdSuccess or onCheckPwdError.
     */
    @Override
    public void getCheckPwd(String payPassword) {
        upBusinessUpgradeModel.getCheckPwd(payPassword, new UpBusinessUpgradeContract.Model.CheckPwdCallBack() {
            @Override
            public void onCheckPwdSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onCheckPwdSuccess(commonData);
                }
            }

            @Override
            public void onCheckPwdError(String str) {
                if (iBaseView != null) {
                    iBaseView.onCheckPwdError(str);
                }
            }
        });
    }

    /**
     * service_amount, discounts_amount and pay_amount are boxed Floats passed by position, so
     * swapping them still compiles. Nothing here ties pay_amount to the other two amounts. A null
     * value is forwarded as is.
     */
    @Override
    public void getBuyRenewService(String name, String phone, String province, String city, Float service_amount, Float discounts_amount, Float pay_amount, String member_discounts_id) {
        upBusinessUpgradeModel.getBuyRenewService(name, phone, province, city, service_amount, discounts_amount, pay_amount, member_discounts_id, new UpBusinessUpgradeContract.Model.BuyRenewServiceCallBack() {
            @Override
            public void onBuyRenewServiceSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onBuyRenewServiceSuccess(commonData);
                }
            }

            @Override
            public void onBuyRenewServiceError(String str) {
                if (iBaseView != null) {
                    iBaseView.onBuyRenewServiceError(str);
                }
            }
        });
    }

    /**
     * The three int flags and three id Strings must keep this exact order. The compiler cannot
     * catch a swap between two values of the same type.
     */
    @Override
    public void getBuyCourseMyCoupon(int is_product_use, String product_id, String product_category_id, String product_subcategory_id, int is_out_of_date, int is_use) {
        upBusinessUpgradeModel.getBuyCourseMyCoupon(is_product_use, product_id, product_category_id, product_subcategory_id, is_out_of_date, is_use, new UpBusinessUpgradeContract.Model.BuyCourseMyCouponCallBack() {
            @Override
            public void onBuyCourseMyCouponSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onBuyCourseMyCouponSuccess(commonData);
                }
            }

            @Override
            public void onBuyCourseMyCouponError(String str) {
                if (iBaseView != null) {
                    iBaseView.onBuyCourseMyCouponError(str);
                }
            }
        });
    }
}
