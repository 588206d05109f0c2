/*
 * Declares a contract with three requests: a paged list, a list fetched with no arguments, and a
 * check that takes a String id. Each request reports CommonData or an error String through its own
 * callback type. The View mirrors all three pairs, and the Presenter repeats each Model request
 * without its callback.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface SXFaceContract {
    interface Model {
        interface SXFaceCallBack {
            // 获取数据成功
            void onSXFaceSuccess(CommonData data);
            // 获取数据失败
            void onSXFaceError(String string);
        }

        interface SXHotCallBack {
            // 获取数据成功
            void onSXHotSuccess(CommonData data);
            // 获取数据失败
            void onSXHotError(String string);
        }
        interface CheckCourseSXCallBack {
            // 获取数据成功
            void onCheckCourseSXSuccess(CommonData data);
            // 获取数据失败
            void onCheckCourseSXError(String string);
        }

        void getSXFace(final int page, final int perPage, SXFaceCallBack sxFaceCallBack);

        /**
         * Unlike getSXFace, this request takes no page or perPage, so it has no paging.
         */
        void getSXHot(SXHotCallBack sxHotCallBack);

        /**
         * id is a String; the contract says nothing about null or empty ids.
         */
        void getCheckCourseSX(String id, CheckCourseSXCallBack checkCourseSXCallBack);
    }

    interface View extends IBaseView {
        void onSXFaceSuccess(CommonData data);
        void onSXFaceError(String errorText);

        void onSXHotSuccess(CommonData data);
        void onSXHotError(String errorText);

        void onCheckCourseSXSuccess(CommonData data);
        void onCheckCourseSXError(String errorText);
    }

    interface  Presenter {
        void getSXFace(final int page, final int perPage);

        void getSXHot();

        void getCheckCourseSX(String id);
    }
}
