/*
 * Declares two community requests: publishing a post from a caller-built OkHttp RequestBody, and
 * fetching a QiNiuYunTokenBean token. Each model method adds a callback named after the matching
 * view methods. Publishing returns CommonData, while the token request returns the typed bean.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;

import okhttp3.RequestBody;

public interface CommunityAddContract {
    interface View extends IBaseView {
        void onCommunityReleaseSuccess(CommonData commonData);

        void onCommunityReleaseError(String msg);

        void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean);

        void onQiNiuFileTokenError(String msg);
    }

    interface Presenter {
        void getCommunityRelease(RequestBody requestBody);

        /**
         * Takes no arguments. The result is a typed QiNiuYunTokenBean rather than CommonData,
         * while failures still come as a plain message string.
         */
        void getQiNiuFileToken();
    }

    interface Model {
        void getCommunityRelease(RequestBody requestBody, CommunityReleaseCallBack callBack);

        interface CommunityReleaseCallBack {
            void onCommunityReleaseSuccess(CommonData commonData);

            void onCommunityReleaseError(String msg);
        }

        void getQiNiuFileToken(QiNiuFileTokenCallBack callBack);

        interface QiNiuFileTokenCallBack {
            void onQiNiuFileTokenSuccess(QiNiuYunTokenBean qiNiuYunTokenBean);

            void onQiNiuFileTokenError(String msg);
        }
    }
}
