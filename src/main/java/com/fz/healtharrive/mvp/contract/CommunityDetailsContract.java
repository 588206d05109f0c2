/*
 * Declares the three requests of the community content details screen: liking a comment, liking a
 * post, and releasing a comment. Presenter takes the plain request arguments, and Model takes the
 * same ones plus a per-request callback. Each callback repeats one pair of View method signatures,
 * so a result can be passed straight back up to View as CommonData or an error message.
 */
package com.fz.healtharrive.mvp.contract;

import com.fz.healtharrive.base.IBaseView;
import com.fz.healtharrive.bean.CommonData;

/**
 * 功能：内容详情
 */

public interface CommunityDetailsContract {
    public interface View extends IBaseView {
        //评论点赞
        void onGiveLikeSuccess(CommonData data);
        void onGiveLikeError(String msg);
        //动态点赞
        void onDynamicLikeSuccess(CommonData data);
        void onDynamicLikeError(String msg);
        //评论
        void onCommentReleaseSuccess(CommonData data);
        void onCommentReleaseError(String msg);
    }

    /**
     * Every method returns void, so outcomes reach the screen only through View's success and
     * error methods.
     */
    public interface Presenter {
        //评论点赞
        void getGiveLike(String commentId);
        //动态点赞
        void getDynamicLike(String communityId);
        //评论
        void getCommentRelease(String communityManagementId,String details,String fromUserId,String pid);
    }

    /**
     * Each Model method ends with its own callback type, and that callback is how its result
     * reaches the caller.
     */
    public interface Model  {
        //评论点赞
        void getGiveLike(String commentId, GiveLikeCallBack giveLikeCallBack);
        //动态点赞
        void getDynamicLike(String communityId, DynamicLikeCallBack dynamicLikeCallBack);
        //评论
        void getCommentRelease(String communityManagementId, String details, String fromUserId, String pid, CommentReleaseCallBack commentReleaseCallBack);

        //评论点赞
        interface GiveLikeCallBack{
            void onGiveLikeSuccess(CommonData data);
            void onGiveLikeError(String msg);
        }
        //动态点赞
        interface DynamicLikeCallBack{
            void onDynamicLikeSuccess(CommonData data);
            void onDynamicLikeError(String msg);
        }
        //评论
        interface CommentReleaseCallBack{
            void onCommentReleaseSuccess(CommonData data);
            void onCommentReleaseError(String msg);
        }
    }
}
