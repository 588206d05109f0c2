package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

public interface StudyHearContract {
    interface Model {
        interface StudyHearCallBack {
            // 获取数据成功
            void onStudyHearSuccess(CommonData data);
            // 获取数据失败
            void onStudyHearError(String string);
        }
        interface JTKDTypeCallBack {
            // 获取数据成功
            void onJTKDTypeSuccess(CommonData data);
            // 获取数据失败
            void onJTKDTypeError(String string);
        }

        interface JTKDSortCallBack {
            // 获取数据成功
            void onJTKDSortSuccess(CommonData data);
            // 获取数据失败
            void onJTKDSortError(String string);
        }


        /**
         * type is a plain int with no range fixed here.
         */
        void getStudyHear(int type, StudyHearCallBack studyHearCallBack);
        void getJTKDType(JTKDTypeCallBack jtkdTypeCallBack);
        /**
         * This is not paged, unlike most list calls in these contracts.
         * sortType and type are free Strings.
         */
        void getJTKDSort(final int courseTypeId, String sortType, String type, JTKDSortCallBack jtkdSortCallBack);
    }

    interface View extends IBaseView {
        void onStudyHearSuccess(CommonData data);
        void onStudyHearError(String errorText);

        void onJTKDTypeSuccess(CommonData data);
        void onJTKDTypeError(String errorText);

        void onJTKDSortSuccess(CommonData data);
        void onJTKDSortError(String errorText);
    }

    interface  Presenter {
        void getStudyHear(int type);

        void getJTKDType();

        /**
         * The argument order is courseTypeId, sortType, type, matching the Model. sortType and type
         * share a type, so swapping them still compiles.
         */
        void getJTKDSort(final int courseTypeId, String sortType, String type);
    }
}
