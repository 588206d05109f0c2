package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 已购
 */

public interface PurChasedContract {
    interface Model {
        interface PurChasedCallBack {
            // 获取数据成功
            void onPurChasedSuccess(CommonData data);
            // 获取数据失败
            void onPurChasedError(String string);
        }

        /**
         * page and perPage are plain ints. The contract sets no base or range, so the caller and
         * the model must agree on where paging starts.
         */
        void getPurChased(final int page, final int perPage, PurChasedCallBack purChasedCallBack);
    }

    interface View extends IBaseView {
        void onPurChasedSuccess(CommonData data);
        void onPurChasedError(String errorText);
    }

    interface  Presenter {
        void getPurChased(final int page, final int perPage);
    }
}
