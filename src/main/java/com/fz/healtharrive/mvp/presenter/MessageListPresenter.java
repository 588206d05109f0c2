/*
 * Relays a message list request, which takes no arguments, to a MessageListModel created in
 * initModel. The reply goes to the view's success or error method while iBaseView is non-null.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.MessageListContract;
import com.fz.healtharrive.mvp.model.MessageListModel;

/**
 * 消息列表
 */
public class MessageListPresenter extends BasePresenter<MessageListContract.View> implements MessageListContract.Presenter {

    private MessageListModel messageListModel;

    @Override
    public void initModel() {
        messageListModel = new MessageListModel();
    }

    @Override
    public void getMessageList() {
        this.messageListModel.getMessageList(new MessageListContract.Model.MessageListCallBack() {
            @Override
            public void onMessageListSuccess(CommonData o) {
                // The list arrives as raw CommonData, so the view has to unpack it. The data is
                // not kept here, so a dropped reply is lost.
                if (iBaseView != null) {
                    iBaseView.onMessageListSuccess(o);
                }
            }

            @Override
            public void onMessageListError(String s) {
                if (iBaseView != null) {
                    iBaseView.onMessageListError(s);
                }
            }
        });
    }
}
