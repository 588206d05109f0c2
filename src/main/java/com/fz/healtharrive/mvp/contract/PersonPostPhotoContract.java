/*
 * Declares the profile-editing contract, with six requests: uploading a photo as a multipart part,
 * binding WeChat, fetching an upload token, updating user info, and two address lookups. Each
 * request has its own callback type. Most callbacks deliver CommonData, but the token callback
 * delivers QiNiuYunTokenBean and both address callbacks deliver FindProvince. The View gathers
 * every success and error pair, and the Presenter repeats each Model request without its callback.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.findprovince.FindProvince;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 设置头像
 */

public interface PersonPostPhotoContract {
    interface Model {
        /**
         * This is the only callback here with the generic names onSuccess and onError. The View's
         * matching methods therefore carry no hint that they belong to the photo upload.
         */
        interface PostPhotoCallBack {
            // 获取数据成功
            void onSuccess(CommonData data);
            // 获取数据失败
            void onError(String string);
        }
        interface BindWeChatCallBack {
            // 获取数据成功
            void onBindWeChatSuccess(CommonData data);
            // 获取数据失败
            void onBindWeChatError(String string);
        }

        // 获取七牛云token
        interface QiNiuFileTokenCallBack {
            //获取数据成功
            void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean);
            // 获取数据失败
            void onQiNiuFileTokenError(String string);
        }

        //  更新个人信息
        interface UpdateUserInfoCallBack {
            // 获取数据成功
            void onUpdateUserInfoSuccess(CommonData data);
            // 获取数据失败
            void onUpdateUserInfoError(String string);
        }
        // 地址联动
        interface FindProvinceCallBack {
            // 请求数据成功
            void onFindProvinceSuccess(FindProvince findProvince);
            // 请求数据失败
            void onFindProvinceError(String string);
        }
        // 地址解析
        interface GetAddressCallBack {
            // 请求数据成功
            void onGetAddressSuccess(FindProvince findProvince);
            // 请求数据失败
            void onGetAddressError(String string);
        }

        /**
         * The caller builds the MultipartBody.Part, including the form field name and file body,
         * before making this call.
         */
        void getPostPhoto(MultipartBody.Part file, final PostPhotoCallBack postPhotoCallBack);

        void getBindWeChat(RequestBody requestBody, BindWeChatCallBack bindWeChatCallBack);

        /**
         * This takes no arguments, and success delivers a typed QiNiuYunTokenBean rather than
         * CommonData.
         */
        void getQiNiuFileToken(QiNiuFileTokenCallBack qiNiuFileTokenCallBack);

        /**
         * These are four Strings in a fixed order. Swapping name, pic, region or phone
         * still compiles, so callers must keep this order.
         */
        void getUpdateUserInfo(String name, String pic, String region, String phone, UpdateUserInfoCallBack updateUserInfoCallBack);
        void getFindProvince(String code, FindProvinceCallBack findProvinceCallBack);
        /**
         * getFindProvince and getAddress both deliver FindProvince, so only the separate callback
         * types and View methods tell their results apart.
         */
        void getAddress(String parentId, GetAddressCallBack getAddressCallBack);
    }

    /**
     * Any implementation must provide all twelve methods below, whichever requests a screen
     * actually makes.
     */
    interface View extends IBaseView {
        void onSuccess(CommonData data);
        void onError(String errorText);

        void onBindWeChatSuccess(CommonData data);
        void onBindWeChatError(String errorText);

        void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean);
        void onQiNiuFileTokenError(String errorText);

        void onUpdateUserInfoSuccess(CommonData data);
        void onUpdateUserInfoError(String errorText);
        void onFindProvinceSuccess(FindProvince findProvince);
        void onFindProvinceError(String errorText);
        void onGetAddressSuccess(FindProvince findProvince);
        void onGetAddressError(String errorText);
    }

    interface  Presenter {
        void getPostPhoto(MultipartBody.Part file);
        void getBindWeChat(RequestBody requestBody);
        void getQiNiuFileToken();
        void getUpdateUserInfo(String name, String pic, String region, String phone);
        void getFindProvince(String code);
        void getAddress(String parentId);
    }
}
