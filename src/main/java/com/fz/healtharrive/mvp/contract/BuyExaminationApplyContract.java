package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * Five requests share one view: the purchase, the password existence check, password verification,
 * the latest address and the user info.
 */
public interface BuyExaminationApplyContract {
    interface View extends IBaseView {
        void onBuyExaminationSuccess(CommonData commonData);

        void onBuyExaminationError(String msg);

        void onWhetherExistPwdSuccess(CommonData commonData);

        void onWhetherExistPwdError(String msg);

        void onCheckPwdSuccess(CommonData commonData);

        void onCheckPwdError(String msg);

        void onNewAddressSuccess(CommonData commonData);

        void onNewAddressError(String msg);

        void onUserInfoSuccess(CommonData commonData);

        void onUserInfoError(String msg);
    }

    interface Presenter {
        /**
         * Twenty-two positional parameters, and many adjacent ones are strings, so arguments in
         * the wrong order still compile. bmi, height and weight are boxed Float and may be null,
         * unlike the int parameters.
         */
        void getBuyExamination(String address, int sex, String addressId, String birthday, String cardNo, String city, String content,
                               Float bmi, Float height, Float weight, String email, String guardian, String guardianMobile,
                               int totalCount, String majors, String middle, int isExistPassword,
                               String mobile, String nation, String receive, String studentName, String university);

        void getWhetherExistPwd();

        void getCheckPwd(String password);

        void getNewAddress();

        void getUserInfo();
    }

    /**
     * Matches the presenter signature parameter for parameter, with the callback appended last.
     */
    interface Model {
        void getBuyExamination(String address, int sex, String addressId, String birthday, String cardNo, String city, String content,
                               Float bmi, Float height, Float weight, String email, String guardian, String guardianMobile,
                               int totalCount, String majors, String middle, int isExistPassword,
                               String mobile, String nation, String receive, String studentName, String university, BuyExaminationCallBack callBack);

        interface BuyExaminationCallBack {
            void onBuyExaminationSuccess(CommonData commonData);

            void onBuyExaminationError(String msg);
        }

        void getWhetherExistPwd(WhetherExistPwdCallBack callBack);

        interface WhetherExistPwdCallBack {
            void onWhetherExistPwdSuccess(CommonData commonData);

            void onWhetherExistPwdError(String msg);
        }

        void getCheckPwd(String password, CheckPwdCallBack callBack);

        interface CheckPwdCallBack {
            void onCheckPwdSuccess(CommonData commonData);

            void onCheckPwdError(String msg);
        }

        void getNewAddress(NewAddressCallBack callBack);

        interface NewAddressCallBack {
            void onNewAddressSuccess(CommonData commonData);

            void onNewAddressError(String msg);
        }

        void getUserInfo(UserInfoCallBack callBack);

        interface UserInfoCallBack {
            void onUserInfoSuccess(CommonData commonData);

            void onUserInfoError(String msg);
        }
    }
}
