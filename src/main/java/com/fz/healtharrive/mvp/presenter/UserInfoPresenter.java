/*
 * Fetches user info through a UserInfoModel and passes the CommonData or an error string to the
 * attached view. initModel must run before getUserInfo, which calls through the model field, and
 * each callback forwards only while iBaseView is not null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.UserInfoContract;
import com.fz.healtharrive.mvp.model.UserInfoModel;

public class UserInfoPresenter  extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter{
    /**
     * Null until initModel assigns it.
     */
    private UserInfoModel userInfoModel;

    @Override
    public  void initModel(){
        userInfoModel = new UserInfoModel();
    }

    @Override
    public void getUserInfo() {
        userInfoModel.getUserInfo(new UserInfoContract.Model.UserInfoCallBack() {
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
}
