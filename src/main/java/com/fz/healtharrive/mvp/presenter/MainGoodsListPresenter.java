/*
 * Forwards a paged list request, filtered by categoryId, to a MainGoodsListModel built in
 * initModel. The reply is relayed to the view's success or error method.
 */
package com.fz.healtharrive.mvp.presenter;

import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.mvp.contract.MainGoodsListContract;
import com.fz.healtharrive.mvp.model.MainGoodsListModel;

public class MainGoodsListPresenter extends BasePresenter<MainGoodsListContract.View> implements MainGoodsListContract.Presenter {

    private MainGoodsListModel mainGoodsListModel;

    @Override
    public void initModel() {
        mainGoodsListModel = new MainGoodsListModel();
    }

    @Override
    public void getMainGoodsList(int categoryId, int page, int perPage) {
        // The three ints go to the model in the order categoryId, page, perPage. All are int, so a
        // swapped argument compiles without warning.
        this.mainGoodsListModel.getMainGoodsList(categoryId, page, perPage, new MainGoodsListContract.Model.MainGoodsListCallBack() {
            @Override
            public void onMainGoodsListSuccess(CommonData o) {
                if (iBaseView != null) {
                    // No bounds are checked, so a zero or negative page or perPage reaches the
                    // model unchanged. The reply carries no page number back, so the view has to
                    // track which page it requested.
                    iBaseView.onMainGoodsListSuccess(o);
                }
            }

            @Override
            public void onMainGoodsListError(String s) {
                if (iBaseView != null) {
                    iBaseView.onMainGoodsListError(s);
                }
            }
        });
    }
}
