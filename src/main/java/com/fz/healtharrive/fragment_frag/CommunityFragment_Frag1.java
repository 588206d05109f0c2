/*
 * Shows one category of community posts in a paged, pull-to-refresh list, with a header above it
 * for a pinned post. The category comes from the fragment arguments and is sent as
 * classification_id, together with current_page and per_page. Four paths build that JSON body and
 * hand it to the presenter: initData, a pull-down, a pull-up, and a sticky refresh event. The
 * presenter answers through onCommunityDynamicSuccess or onCommunityDynamicError. The shared
 * fields loadMode and page decide whether a reply rebuilds the list from page 1 (mode 3) or
 * appends to it (mode 1).
 */
package com.fz.healtharrive.fragment_frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.CommunityDetailsActivity;
import com.fz.healtharrive.adapter.RecyclerCommunityAdapter1;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventCommunityRefreshBean;
import com.fz.healtharrive.bean.EventDialogBean;
import com.fz.healtharrive.bean.communitydynamic.CommunityDynamicBean;
import com.fz.healtharrive.bean.communitydynamic.CommunityDynamicData;
import com.fz.healtharrive.mvp.contract.CommunityDynamicContract;
import com.fz.healtharrive.mvp.presenter.CommunityDynamicPresenter;
import com.fz.healtharrive.net.SpUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFragment_Frag1 extends BaseFragment<CommunityDynamicPresenter> implements CommunityDynamicContract.View {
    private RecyclerView recyclerCommunity1;
    private RecyclerCommunityAdapter1 recyclerCommunityAdapter1;
    private SmartRefreshLayout smartCommunity1;
    //当前加载内容的模式
    private int loadMode=3;
    //加载第几页
    private int page=1;
    //每页条数默认10
    private int perPage=10;
    /**
     * Category id read from the arguments in initData; every request sends it as
     * classification_id.
     */
    private String status;
    private LinearLayout linearNoDateCommunity1;
    private LinearLayout linearTop;
    private TextView tvTop;
    /**
     * Hold the id and text of the last post in a reply with is_top 1; they stay null until such a
     * post arrives, and the header click passes them on through SpUtil.
     */
    private String id;
    private String content;

    /**
     * Build the fragment here, because initData reads status from these arguments and getArguments
     * returns null for an instance created without them.
     */
    public static CommunityFragment_Frag1 newInstance(String status_) {
        Bundle args = new Bundle();
        args.putString("status", status_);
        CommunityFragment_Frag1 fragment = new CommunityFragment_Frag1();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initView() {
        // The check keeps a second initView on the same instance from registering again, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        recyclerCommunity1 = view.findViewById(R.id.recyclerCommunity1);
        smartCommunity1 = view.findViewById(R.id.smartCommunity1);
        linearNoDateCommunity1 = view.findViewById(R.id.linearNoDateCommunity1);
        linearTop = view.findViewById(R.id.linearTop);
        tvTop = view.findViewById(R.id.tvTop);
        recyclerCommunity1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCommunity1.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        linearTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pinned post's id and text are saved under communityId and shareContent
                // before the activity starts, instead of being put into the intent.
                Intent intent = new Intent(getActivity(), CommunityDetailsActivity.class);
                SpUtil.getInstance().saveString("communityId",id);
                SpUtil.getInstance().saveString("shareContent",content);
                startActivity(intent);
            }
        });
        smartCommunity1.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent, and loadMode 1 makes
                // onCommunityDynamicSuccess append. After an empty page or a failed request, page
                // is stepped back, so the next pull asks for the same page again.
                loadMode = 1;
                page = page + 1;
                // aCode 201 is posted sticky before the request; closeDialog later posts code 200
                // on the same event type once a reply arrives.
                EventDialogBean eventDialogBean = new EventDialogBean();
                eventDialogBean.setaCode(201);
                EventBus.getDefault().postSticky(eventDialogBean);
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("classification_id", status);
                jsonObject.put("current_page", page);
                jsonObject.put("per_page", perPage);
                // Gson writes the fastjson map as a flat JSON object with the three keys above; on
                // the second pull-up current_page is 3.
                String s = gson.toJson(jsonObject);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s);
                presenter.getCommunityDynamic(requestBody);
                // Called right after the request is queued, so the footer stops loading without
                // waiting for the reply.
                smartCommunity1.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always starts over at page 1 in replace mode, whatever page
                // load-more had reached.
                loadMode = 3;
                page = 1;
                EventDialogBean eventDialogBean = new EventDialogBean();
                eventDialogBean.setaCode(201);
                EventBus.getDefault().postSticky(eventDialogBean);
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("classification_id", status);
                jsonObject.put("current_page", page);
                jsonObject.put("per_page", perPage);
                String s = gson.toJson(jsonObject);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s);
                presenter.getCommunityDynamic(requestBody);
                // As with load-more, the header is finished at once rather than when the reply
                // comes back.
                smartCommunity1.finishRefresh();
            }
        });
    }
    /**
     * Because the subscription is sticky, the last EventCommunityRefreshBean posted before
     * registration is delivered when initView registers; POSTING runs this on the poster's thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventRefresh(EventCommunityRefreshBean eventCommunityRefreshBean) {
        int code = eventCommunityRefreshBean.getCode();
        // Only code 200 reloads; unlike the pull handlers this path posts no 201 dialog event and
        // finishes no refresh indicator.
        if (code==200){
            loadMode = 3;
            page = 1;
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("classification_id", status);
            jsonObject.put("current_page", page);
            jsonObject.put("per_page", perPage);
            String s = gson.toJson(jsonObject);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s);
            presenter.getCommunityDynamic(requestBody);
        }
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        status = bundle.getString("status");
        loadMode = 3;
        page = 1;
        Gson gson = new Gson();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("classification_id", status);
        jsonObject.put("current_page", page);
        jsonObject.put("per_page", perPage);
        String s = gson.toJson(jsonObject);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s);
        presenter.getCommunityDynamic(requestBody);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_community1;
    }

    @Override
    public CommunityDynamicPresenter initPresenter() {
        return new CommunityDynamicPresenter();
    }

    @Override
    public void onCommunityDynamicSuccess(CommonData commonData) {
        // The dialog event is posted first, so it closes on every outcome, including a non-200
        // code.
        closeDialog();
        int code = commonData.getCode();
        if (code == 200) {
            CommunityDynamicBean communityDynamicBean = commonData.getObject(CommunityDynamicBean.class);
            if (communityDynamicBean!=null) {
                List<CommunityDynamicData> communityDynamicDataList = communityDynamicBean.getData();
                if (communityDynamicDataList!=null&&communityDynamicDataList.size()!=0) {
                    // Every item is checked; when several have is_top 1, the last one overwrites
                    // id, content and the header text.
                    for (int i=0;i<communityDynamicDataList.size();i++){
                        CommunityDynamicData communityDynamicData = communityDynamicDataList.get(i);
                        int is_top = communityDynamicData.getIs_top();
                        if (is_top==1){
                            id = communityDynamicData.getId();
                            content = communityDynamicData.getContent();
                            linearTop.setVisibility(View.VISIBLE);
                            tvTop.setText(content);
                        }
                    }
                    linearNoDateCommunity1.setVisibility(View.GONE);
                    // The append branch relies on an adapter created by an earlier success on
                    // this fragment; without one, the list is created here instead.
                    if (loadMode == 3 || recyclerCommunityAdapter1 == null) {
                        recyclerCommunityAdapter1 = new RecyclerCommunityAdapter1(getActivity(),communityDynamicDataList);
                        recyclerCommunity1.setAdapter(recyclerCommunityAdapter1);
                    } else {
                        //假如是上拉加载更多，将获取到的更多的数据加入到已有的数据中
                        recyclerCommunityAdapter1.loadMore(communityDynamicDataList);
                    }
                } else {
                    // Example of an empty append: page was raised to 3, nothing came back, so page
                    // drops to 2 and a toast says there is no more content.
                    if (loadMode == 3) {
                        linearNoDateCommunity1.setVisibility(View.VISIBLE);
                    }
                    if(loadMode==1){
                        page = page - 1;
                        Toast.makeText(getActivity(),"没有更多内容了",Toast.LENGTH_SHORT).show();
                    }
                }
            }else {
                // A missing body shows the no-data view in either mode, even when rows from
                // earlier pages are listed.
                linearNoDateCommunity1.setVisibility(View.VISIBLE);
                if(loadMode==1){
                    page = page - 1;
                    Toast.makeText(getActivity(),"没有更多内容了",Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            // A non-200 code is handled like a missing body: the no-data view is shown, and in
            // append mode page is rolled back.
            linearNoDateCommunity1.setVisibility(View.VISIBLE);
            if(loadMode==1){
                page = page - 1;
                Toast.makeText(getActivity(),"没有更多内容了",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCommunityDynamicError(String error) {
        // The page > 1 check keeps page from falling below 1; a failed pull for page 4 sets it
        // back to 3, while a failure in replace mode leaves page at 1.
        if (loadMode == 1 && page > 1) {
            page = page - 1;
        }
        closeDialog();
    }

    /**
     * Posts a sticky EventDialogBean with code 200, the counterpart of the aCode 201 event posted
     * before pull requests; both reply callbacks call it.
     */
    public void closeDialog() {
        EventDialogBean eventDialogBean = new EventDialogBean();
        eventDialogBean.setCode(200);
        EventBus.getDefault().postSticky(eventDialogBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than when the view is destroyed keeps the subscription alive
        // for the whole fragment instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
