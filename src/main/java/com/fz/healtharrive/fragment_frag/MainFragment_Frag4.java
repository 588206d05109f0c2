/*
 * Builds a shopping page from three independent requests: a banner carousel, a 4-column category
 * grid and a 2-column goods grid. initData resets closeD and fires all three presenter calls. Each
 * request ends in a success or an error callback, and each of these six callbacks increments
 * closeD; the one that brings it to 3 posts a sticky EventDialogBean to close the loading dialog.
 * The banner list is kept in a field so the click listener can map a banner position to its URL.
 */
package com.fz.healtharrive.fragment_frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.HomeXBannerActivity;
import com.fz.healtharrive.adapter.RecyclerGoodsClassAdapter;
import com.fz.healtharrive.adapter.RecyclerShoppingGoodsAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventDialogBean;
import com.fz.healtharrive.bean.homegoodsclass.HomeGoodsClass;
import com.fz.healtharrive.bean.homegoodsclass.HomeGoodsClassData;
import com.fz.healtharrive.bean.homegoodslist.GoodsListData;
import com.fz.healtharrive.bean.homegoodslist.HomeGoodsList;
import com.fz.healtharrive.bean.homexbanner.HomeXBanner;
import com.fz.healtharrive.mvp.contract.HomeGoodsContract;
import com.fz.healtharrive.mvp.presenter.HomeGoodsPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.util.GridSpaceItemDecoration;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 健康商城
 */
public class MainFragment_Frag4 extends BaseFragment<HomeGoodsPresenter> implements HomeGoodsContract.View {
    private XBanner xBannerMainShopping;
    private RecyclerView recyclerShoppingClass;
    private RecyclerView recyclerShoppingGoods;
    /**
     * Replaced by each banner response; the click listener indexes it by banner position.
     */
    private List<HomeXBanner> xBannerList;
    /**
     * Number of the three requests that have answered, counting success or error; it is reset in
     * initData.
     */
    private int closeD = 0;

    @Override
    public void initView() {
        xBannerMainShopping = view.findViewById(R.id.xBannerMainShopping);
        recyclerShoppingClass = view.findViewById(R.id.recyclerShoppingClass);
        recyclerShoppingGoods = view.findViewById(R.id.recyclerShoppingGoods);

        //设置滚动到边界时无透明效果
        recyclerShoppingClass.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置滚动纵向布局
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerShoppingClass.setLayoutManager(manager);

        //设置滚动到边界时无透明效果
        recyclerShoppingGoods.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置滚动纵向布局
        GridLayoutManager manager1 = new GridLayoutManager(getContext(), 2);
        recyclerShoppingGoods.setLayoutManager(manager1);
        recyclerShoppingGoods.addItemDecoration(new GridSpaceItemDecoration(2, 30, 15));
    }

    @Override
    public void initListener() {
        //轮播图监听
        xBannerMainShopping.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // position indexes xBannerList because imgUrl, which feeds the banner, is built
                // from the same list in the same order.
                String url=xBannerList.get(position).getUrl();
                // A banner without a URL ignores the click.
                if (url != null) {
                    Intent intent = new Intent(getActivity(), HomeXBannerActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("HomeXBannerUrl",url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Without this reset a second initData would start from 3, the count would reach 4, 5 and
        // 6, and the dialog would never close.
        closeD = 0;
        presenter.getHomeGoods(2);

        presenter.getHomeGoodsClass();

        presenter.getHomeGoodsList();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_main4;
    }

    @Override
    public HomeGoodsPresenter initPresenter() {
        return new HomeGoodsPresenter();
    }

    @Override
    public void onHomeGoodsSuccess(CommonData data) {
        if (data.getCode() == 200) {
            xBannerList = data.getList(HomeXBanner.class);
            if (xBannerList != null && xBannerList.size() != 0) {
                List imgUrl = new ArrayList();
                xBannerMainShopping.setVisibility(View.VISIBLE);
                // Height is kept at 37% of the current width using integer math; for example, a
                // width of 1080 gives 1080 * 37 / 100 = 399.
                int width = xBannerMainShopping.getWidth();
                ViewGroup.LayoutParams params = xBannerMainShopping.getLayoutParams();
                params.width = width;
                params.height = width * 37 / 100;
                xBannerMainShopping.setLayoutParams(params);
                // Collects one picture URL per banner, in banner order.
                for (int i = 0; i < xBannerList.size(); i++) {
                    imgUrl.add(xBannerList.get(i).getPic());
                }

                xBannerMainShopping.setBannerData(imgUrl);
                xBannerMainShopping.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        // imgUrl is a raw List, so each entry is cast back to String before it is
                        // loaded with rounded corners.
                        ImageUtil.getInstance().loadRound6ImageView(getActivity(), (String) imgUrl.get(position), ((ImageView) view));

                    }
                });
            } else {
                xBannerMainShopping.setVisibility(View.GONE);
            }
        } else {
            xBannerMainShopping.setVisibility(View.GONE);
        }

        //关闭Dialog
        closeD++;
        // Exact equality fires once, on the third answer in any mix; for example, success, error,
        // success gives 1, 2, 3 and closes the dialog.
        if (closeD == 3) {
            closeDialog();
        }
    }

    @Override
    public void onHomeGoodsError(String msg) {
        //关闭Dialog
        closeD++;
        // Error paths count toward the three as well, so a failed request cannot keep the dialog
        // open.
        if (closeD == 3) {
            closeDialog();
        }
    }

    @Override
    public void onHomeGoodsClassSuccess(CommonData data) {
        if (data.getCode() == 200) {
            HomeGoodsClass homeGoodsClass = data.getObject(HomeGoodsClass.class);
            if (homeGoodsClass != null) {
                List<HomeGoodsClassData> dataList = homeGoodsClass.getData();
                // A null or empty category list leaves the grid without a new adapter.
                if (dataList != null && dataList.size() != 0) {
                    RecyclerGoodsClassAdapter adapter = new RecyclerGoodsClassAdapter(getActivity(), dataList);
                    recyclerShoppingClass.setAdapter(adapter);
                }
            }
        }

        //关闭Dialog
        closeD++;
        if (closeD == 3) {
            closeDialog();
        }
    }

    @Override
    public void onHomeGoodsClassError(String msg) {
        //关闭Dialog
        closeD++;
        if (closeD == 3) {
            closeDialog();
        }
    }

    @Override
    public void onHomeGoodsListSuccess(CommonData data) {
        if (data.getCode() == 200) {
            HomeGoodsList homeGoodsList = data.getObject(HomeGoodsList.class);
            if (homeGoodsList != null) {
                List<GoodsListData> dataList = homeGoodsList.getData();
                // A null or empty goods list leaves the grid without a new adapter.
                if (dataList != null && dataList.size() != 0) {
                    RecyclerShoppingGoodsAdapter adapter = new RecyclerShoppingGoodsAdapter(getActivity(), dataList);
                    recyclerShoppingGoods.setAdapter(adapter);
                }
            }
        }

        //关闭Dialog
        closeD++;
        if (closeD == 3) {
            closeDialog();
        }
    }

    @Override
    public void onHomeGoodsListError(String msg) {
        //关闭Dialog
        closeD++;
        if (closeD == 3) {
            closeDialog();
        }
    }

    //关闭Dialog
    public void closeDialog() {
        EventDialogBean eventDialogBean = new EventDialogBean();
        eventDialogBean.setCode(200);
        // Sticky, so the dialog owner gets code 200 even if it registers after this post.
        EventBus.getDefault().postSticky(eventDialogBean);
    }

}
