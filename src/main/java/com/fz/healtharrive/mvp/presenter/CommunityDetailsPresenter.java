/*
 * Sends three separate requests through one CommunityDetailsModel: one with four comment fields,
 * one with a communityId and one with a commentId. Each returns CommonData or an error string
 * through its own callback type, and each forwards to the matching view method only if a view is
 * attached. The three calls share only the model, which initModel creates and which must exist
 * before any of them runs; the presenter keeps no state between calls.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.CommunityDetailsContract;
import com.fz.healtharrive.mvp.model.CommunityDetailsModel;

public class CommunityDetailsPresenter extends BasePresenter<CommunityDetailsContract.View> implements CommunityDetailsContract.Presenter {

    private CommunityDetailsModel communityDetailsModel;

    @Override
    public void initModel() {
        communityDetailsModel = new CommunityDetailsModel();
    }

    @Override
    public void getCommentRelease(String communityManagementId, String details, String fromUserId, String pid) {
        // All four strings go to the model in the order received, with no null or empty check
        // here; an empty pid is forwarded as is.
        communityDetailsModel.getCommentRelease(communityManagementId, details, fromUserId, pid, new CommunityDetailsContract.Model.CommentReleaseCallBack() {
            @Override
            public void onCommentReleaseSuccess(CommonData commonData) {
                if (iBaseView != null){
                    iBaseView.onCommentReleaseSuccess(commonData);
                }
            }

            @Override
            public void onCommentReleaseError(String error) {
                if (iBaseView != null){
                    iBaseView.onCommentReleaseError(error);
                }
            }
        });
    }

    @Override
    public void getDynamicLike(String communityId) {
        communityDetailsModel.getDynamicLike(communityId, new CommunityDetailsContract.Model.DynamicLikeCallBack() {
            @Override
            public void onDynamicLikeSuccess(CommonData commonData) {
                if (iBaseView != null){
                    iBaseView.onDynamicLikeSuccess(commonData);
                }
            }

            @Override
            public void onDynamicLikeError(String error) {
                if (iBaseView != null){
                    iBaseView.onDynamicLikeError(error);
                }
            }
        });
    }

    @Override
    public void getGiveLike(String commentId) {
        // getGiveLike takes a comment id while getDynamicLike takes a community id. Both are plain
        // Strings, so passing one in place of the other is not caught here.
        communityDetailsModel.getGiveLike(commentId, new CommunityDetailsContract.Model.GiveLikeCallBack() {
            @Override
            public void onGiveLikeSuccess(CommonData commonData) {
                if (iBaseView != null){
                    iBaseView.onGiveLikeSuccess(commonData);
                }
            }

            @Override
            public void onGiveLikeError(String error) {
                if (iBaseView != null){
                    iBaseView.onGiveLikeError(error);
                }
            }
        });
    }
}
