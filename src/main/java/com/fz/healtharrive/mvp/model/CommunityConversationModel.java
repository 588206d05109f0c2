/*
 * Fetches community conversation data with no arguments and passes the raw CommonData, or the
 * error message, to the callback on the main thread. The request runs on an IO thread after a
 * connectivity check; offline, a toast shows and neither callback runs.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CommunityConversationContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommunityConversationModel implements CommunityConversationContract.Model {
    @Override
    public void getCommunityConversation(final CommunityConversationContract.Model.CommunityConversationCallBack communityConversationCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request starts only at subscribe below.
        Observable<CommonData> observable = retrofitUtil.createService().getCommunityConversation();

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    // The Disposable is dropped, so a pending request cannot be cancelled from
                    // this class.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // Delivered on the main thread with the data unread.
                        communityConversationCallBack.onCommunityConversationSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message is passed on, and it may be null.
                        communityConversationCallBack.onCommunityConversationError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
