/*
 * Routes six profile-related requests from a view to PersonPostPhotoModel: a file token, a
 * multipart photo upload, a WeChat binding body, two region lookups and a user-info update. Every
 * method follows one shape: pass the arguments to the model unchanged with a fresh anonymous
 * callback, then forward the success object or the error string to the matching view method,
 * skipping the view when iBaseView is null. initModel must run before any request, since
 * personPostPhotoModel starts as null. No state survives between calls, so overlapping requests
 * each report on their own.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.findprovince.FindProvince;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.mvp.contract.PersonPostPhotoContract;
import com.fz.healtharrive.mvp.model.PersonPostPhotoModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonPostPhotoPresenter extends BasePresenter<PersonPostPhotoContract.View>
        implements PersonPostPhotoContract.Presenter {

    /**
     * Shared by all six request methods; assigned only in initModel.
     */
    private PersonPostPhotoModel personPostPhotoModel;

    @Override
    public void initModel() {
        personPostPhotoModel = new PersonPostPhotoModel();
    }

    @Override
    public void getQiNiuFileToken() {
        // The token bean is passed to the view as received; nothing here reads or keeps it, so a
        // second call goes to the model again.
        personPostPhotoModel.getQiNiuFileToken(new PersonPostPhotoContract.Model.QiNiuFileTokenCallBack() {
            @Override
            public void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean) {
                if (iBaseView != null) {
                    iBaseView.onQiNiuFileTokenSuccess(qiNiuYunTokenBean);
                }
            }

            @Override
            public void onQiNiuFileTokenError(String error) {
                if (iBaseView != null) {
                    iBaseView.onQiNiuFileTokenError(error);
                }
            }
        });
    }

    @Override
    public void getPostPhoto(MultipartBody.Part file) {
        // file arrives as a ready-made multipart part built by the caller, and no order is
        // enforced between this upload and getQiNiuFileToken, so any token the upload needs must
        // already be in hand.
        personPostPhotoModel.getPostPhoto(file, new PersonPostPhotoContract.Model.PostPhotoCallBack() {
            @Override
            public void onSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    // Upload results arrive at the view's generic onSuccess and onError, not at
                    // methods with photo-specific names.
                    iBaseView.onSuccess(commonData);
                }
            }

            @Override
            public void onError(String error) {
                if (iBaseView != null) {
                    iBaseView.onError(error);
                }
            }
        });
    }

    @Override
    public void getBindWeChat(RequestBody requestBody) {
        personPostPhotoModel.getBindWeChat(requestBody, new PersonPostPhotoContract.Model.BindWeChatCallBack() {
            @Override
            public void onBindWeChatSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onBindWeChatSuccess(commonData);
                }
            }

            @Override
            public void onBindWeChatError(String error) {
                if (iBaseView != null) {
                    iBaseView.onBindWeChatError(error);
                }
            }
        });
    }

    @Override
    public void getAddress(String parentId) {
        // parentId is passed on in whatever format the caller built; nothing here
        // parses it.
        personPostPhotoModel.getAddress(parentId, new PersonPostPhotoContract.Model.GetAddressCallBack() {
            @Override
            public void onGetAddressSuccess(FindProvince findProvince) {
                if (iBaseView != null) {
                    iBaseView.onGetAddressSuccess(findProvince);
                }
            }

            @Override
            public void onGetAddressError(String error) {
                if (iBaseView != null) {
                    iBaseView.onGetAddressError(error);
                }
            }
        });
    }

    @Override
    public void getFindProvince(String code) {
        // Both this and getAddress yield a FindProvince, but they reach different view methods, so
        // the view can tell a lookup by code from a lookup by parentId.
        personPostPhotoModel.getFindProvince(code, new PersonPostPhotoContract.Model.FindProvinceCallBack() {
            @Override
            public void onFindProvinceSuccess(FindProvince findProvince) {
                if (iBaseView != null) {
                    iBaseView.onFindProvinceSuccess(findProvince);
                }
            }

            @Override
            public void onFindProvinceError(String error) {
                if (iBaseView != null) {
                    iBaseView.onFindProvinceError(error);
                }
            }
        });
    }

    @Override
    public void getUpdateUserInfo(String name, String pic, String region, String phone) {
        // All four strings are forwarded in this order with no null or empty checks, so a missing
        // value reaches the model as given.
        personPostPhotoModel.getUpdateUserInfo(name, pic, region, phone,
                new PersonPostPhotoContract.Model.UpdateUserInfoCallBack() {
            @Override
            public void onUpdateUserInfoSuccess(CommonData commonData) {
                if (iBaseView != null) {
                    iBaseView.onUpdateUserInfoSuccess(commonData);
                }
            }

            @Override
            public void onUpdateUserInfoError(String error) {
                if (iBaseView != null) {
                    iBaseView.onUpdateUserInfoError(error);
                }
            }
        });
    }
}
