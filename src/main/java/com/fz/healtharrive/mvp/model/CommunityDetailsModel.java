/*
 * Sends the three write actions on a community post: releasing a comment or reply, liking the
 * post, and liking a comment. Each method checks connectivity, builds its call from RetrofitUtil's
 * service, runs it on an IO thread and passes the raw CommonData or the error message to its own
 * callback on the main thread. The class holds no like or comment state, so repeated calls send
 * repeated requests.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CommunityDetailsContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommunityDetailsModel implements CommunityDetailsContract.Model {

    //发布评论或回复
    @Override
    public void getCommentRelease(String communityManagementId, String details, String fromUserId, String pid, final CommunityDetailsContract.Model.CommentReleaseCallBack commentReleaseCallBack) {
        // Offline, the comment is not sent and commentReleaseCallBack gets no call, so the text
        // the user typed is kept only if the caller keeps it.
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // All four arguments are String, so swapping fromUserId and pid still compiles. The
        // order must match getCommentRelease on the service.
        Observable<CommonData> observable = retrofitUtil.createService().getCommentRelease(communityManagementId, details, fromUserId, pid);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {

                    // The Disposable is dropped, so a comment request already sent cannot be
                    // cancelled here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // Success only means a response was parsed; the CommonData is not read
                        // here.
                        commentReleaseCallBack.onCommentReleaseSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() may be null, so the callback should not assume there is a
                        // message to show.
                        commentReleaseCallBack.onCommentReleaseError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //给动态点赞
    @Override
    public void getDynamicLike(String communityId, final CommunityDetailsContract.Model.DynamicLikeCallBack dynamicLikeCallBack) {
        // Like getCommentRelease, this shows a toast with no network and calls no callback. A
        // like shown ahead of time by the caller is not rolled back here.
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Two quick taps send two identical requests; nothing here debounces or tracks whether the
        // post is already liked.
        Observable<CommonData> observable = retrofitUtil.createService().getDynamicLike(communityId);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // Delivered on the main thread with the CommonData unread.
                        dynamicLikeCallBack.onDynamicLikeSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicLikeCallBack.onDynamicLikeError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //给评论点赞
    @Override
    public void getGiveLike(String commentId, final CommunityDetailsContract.Model.GiveLikeCallBack giveLikeCallBack) {
        // commentId is forwarded unchanged. With no network this shows a toast and
        // giveLikeCallBack is never invoked.
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()) {
            Toast.makeText(App.context, "暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends only commentId; as with getDynamicLike, duplicates are not filtered, so each call
        // is one request.
        Observable<CommonData> observable = retrofitUtil.createService().getGiveLike(commentId);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonData commonData) {
                        // Runs on the main thread; the caller decides from CommonData how to
                        // update the comment's display.
                        giveLikeCallBack.onGiveLikeSuccess(commonData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Message only, possibly null.
                        giveLikeCallBack.onGiveLikeError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
