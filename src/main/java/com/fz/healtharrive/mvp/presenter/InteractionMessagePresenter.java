/*
 * Relays one paged message request from the view to an InteractionMessageModel. The model's reply
 * goes back through the view's success or error method. initModel creates that model and must run
 * before getInteractionMessage is called.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.InteractionMessageContract;
import com.fz.healtharrive.mvp.model.InteractionMessageModel;

/**
 * 互动消息
 */
public class InteractionMessagePresenter extends BasePresenter<InteractionMessageContract.View> implements InteractionMessageContract.Presenter {

    private InteractionMessageModel interactionMessageModel;

    @Override
    public void initModel() {
        interactionMessageModel = new InteractionMessageModel();
    }

    /**
     * currentPage and perPage are forwarded unchanged. A response that arrives while iBaseView is
     * null is silently dropped.
     */
    @Override
    public void getInteractionMessage(int currentPage, int perPage) {
        this.interactionMessageModel.getInteractionMessage(currentPage, perPage, new InteractionMessageContract.Model.InteractionMessageCallBack() {
            @Override
            public void onInteractionMessageSuccess(CommonData o) {
                // The callback returns only the CommonData, not the page it answers. When loads
                // overlap, the view has to remember which currentPage each request asked for.
                if (iBaseView != null) {
                    iBaseView.onInteractionMessageSuccess(o);
                }
            }

            @Override
            public void onInteractionMessageError(String s) {
                if (iBaseView != null) {
                    iBaseView.onInteractionMessageError(s);
                }
            }
        });
    }
}
