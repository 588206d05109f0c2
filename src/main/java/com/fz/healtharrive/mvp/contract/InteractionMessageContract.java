package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * Interaction messages are requested with two plain int arguments, currentPage and perPage.
 * The Model and the Presenter take them in the same order.
 */
public interface InteractionMessageContract {
    interface Model {

        void getInteractionMessage(int currentPage, int perPage, InteractionMessageCallBack interactionMessageCallBack);

        interface InteractionMessageCallBack {
            void onInteractionMessageSuccess(CommonData commonData);

            void onInteractionMessageError(String msg);
        }
    }
    interface View extends IBaseView {
        void onInteractionMessageSuccess(CommonData commonData);

        void onInteractionMessageError(String msg);
    }

    interface Presenter {

        void getInteractionMessage(int currentPage, int perPage);

    }
}
