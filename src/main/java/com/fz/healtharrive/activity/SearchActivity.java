/*
 * Runs the search screen as two panels that swap visibility: a record panel with hot words and
 * history, and a result panel with a tabbed pager. The presenter loads hot words and history in
 * initData and answers through the View callbacks, which fill the grid and the list. Deleting one
 * entry reloads the history, and deleting all of it clears the adapter. A search can be typed,
 * tapped on a hot word or delivered as a sticky EventSendSearchBean; each hides the record panel
 * and posts the keyword as a sticky EventSearchBean. onDestroy drops that sticky keyword and
 * unregisters from EventBus.
 */
package com.fz.healtharrive.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.SearchHistoryAdapter;
import com.fz.healtharrive.adapter.fragmentpager.SearchFragmentPagerAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventDeleteHistoryBean;
import com.fz.healtharrive.bean.EventSearchBean;
import com.fz.healtharrive.bean.EventSendSearchBean;
import com.fz.healtharrive.bean.searchhot.SearchHot;
import com.fz.healtharrive.mvp.contract.SearchContract;
import com.fz.healtharrive.mvp.presenter.SearchPresenter;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索
 * Opened from the title search bar of the home, study and community tabs. Before a search it
 * shows the hot words and the user's history; a search posts the word as a sticky
 * EventSearchBean, which the three result tabs (courses, goods, other) each search with.
 * Clearing the box shows the hot words and history again.
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {

    private LinearLayout linearSearch;
    private ImageView imgBackSearch;
    private EditText etSearch;
    private TextView tvSearch;
    private LinearLayout linearSearchRecord;
    private GridLayout gridSearchHot;
    private ImageView imgDeleteAllSearch;
    private RecyclerView recyclerSearchHistory;
    private LinearLayout linearSearchResult;
    private TabLayout tabSearch;
    private ViewPager viewSearch;
    /**
     * Set only after a history answer with code 200 and a non-null list, so it stays null until
     * then; the delete-all callback checks for that.
     */
    private SearchHistoryAdapter searchHistoryAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        linearSearch = findViewById(R.id.linearSearch);
        // Pads the root by the system status_bar_height dimension so content starts below the
        // status bar; if the resource is not found its id is 0 and the padding stays 0.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearSearch.setPadding(0, statusBarHeight, 0, 0);
        imgBackSearch = findViewById(R.id.imgBackSearch);
        etSearch = findViewById(R.id.etSearch);
        tvSearch = findViewById(R.id.tvSearch);
        linearSearchRecord = findViewById(R.id.linearSearchRecord);
        gridSearchHot = findViewById(R.id.gridSearchHot);
        imgDeleteAllSearch = findViewById(R.id.imgDeleteAllSearch);
        recyclerSearchHistory = findViewById(R.id.recyclerSearchHistory);
        linearSearchResult = findViewById(R.id.linearSearchResult);
        tabSearch = findViewById(R.id.tabSearch);
        viewSearch = findViewById(R.id.viewSearch);
        recyclerSearchHistory.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerSearchHistory.setLayoutManager(linearLayoutManager);
        //搜索结果：课程、商城、其他
        viewSearch.setAdapter(new SearchFragmentPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps up to two pages on either side of the current one alive, so switching
        // between neighbouring result tabs does not rebuild them.
        viewSearch.setOffscreenPageLimit(2);
        tabSearch.setupWithViewPager(viewSearch);
        //EventBus注册，放在控件初始化之后
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering delivers any sticky EventSendSearchBean or EventDeleteHistoryBean
            // already held by EventBus at once, on this thread, and both handlers touch views.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initListener() {
        imgBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //确定搜索
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces becomes empty and search() refuses it with
                // a toast.
                search(etSearch.getText().toString().trim());
            }
        });
        //清空输入框时回到热词和历史
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box while results are showing switches back. Clearing while the
                // record panel is already up does nothing, and a non-empty edit never hides the
                // results. The history is fetched again so the record panel shows a fresh list.
                if (s.length() == 0 && linearSearchResult.getVisibility() == View.VISIBLE) {
                    linearSearchResult.setVisibility(View.GONE);
                    linearSearchRecord.setVisibility(View.VISIBLE);
                    presenter.getSearchHistory();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //删除全部历史
        imgDeleteAllSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getSearchDeleteAllHistory();
            }
        });
    }

    @Override
    public void initData() {
        // Both answers come back separately, through onSearchHotSuccess and
        // onSearchHistorySuccess.
        presenter.getSearchHot();
        presenter.getSearchHistory();
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    /**
     * 搜索：把关键词发给三个结果页
     */
    private void search(String keyword) {
        // An empty keyword only shows a toast and leaves both panels as they are; any other
        // keyword swaps the panels and goes out as a sticky event.
        if ("".equals(keyword)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        linearSearchRecord.setVisibility(View.GONE);
        linearSearchResult.setVisibility(View.VISIBLE);
        EventSearchBean eventSearchBean = new EventSearchBean();
        eventSearchBean.setMessage(keyword);
        // Sticky posting replaces the EventSearchBean EventBus held before, so only the latest
        // keyword is kept, and a subscriber that registers after the post still receives it.
        EventBus.getDefault().postSticky(eventSearchBean);
    }

    /**
     * 点击历史记录搜索
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventSendSearch(EventSendSearchBean eventSendSearchBean) {
        // The event stays in EventBus after delivery, which is why the message is nulled
        // afterwards. Without that, the next register, for example on reopening this screen, would
        // run the old search again.
        String message = eventSendSearchBean.getMessage();
        if (message != null) {
            // The box is filled first so the shown text matches the search; the new text is not
            // empty, so the text watcher does not switch panels.
            etSearch.setText(message);
            search(message);
            //用完置空
            eventSendSearchBean.setMessage(null);
        }
    }

    /**
     * 删除一条历史记录
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventDeleteHistory(EventDeleteHistoryBean eventDeleteHistoryBean) {
        // Code 200 marks a request not yet handled. Setting it to -1 stops the same sticky event,
        // redelivered on a later register, from deleting again. Example: a held event with code
        // 200 and message w deletes w once; any redelivery then sees -1 and is ignored.
        if (eventDeleteHistoryBean.getCode() == 200) {
            presenter.getSearchDeleteHistory(eventDeleteHistoryBean.getMessage());
            //用完置成默认
            eventDeleteHistoryBean.setCode(-1);
        }
    }

    @Override
    public void onSearchHotSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            SearchHot searchHot = commonData.getObject(SearchHot.class);
            // 热词为逗号分隔的一串
            if (searchHot != null && searchHot.getData() != null && !"".equals(searchHot.getData())) {
                // The grid is emptied first, so a second answer replaces the words instead of
                // doubling them. The data string "a,b" gives two word views, a and b.
                gridSearchHot.removeAllViews();
                for (String hot : searchHot.getData().split(",")) {
                    TextView tvHot = new TextView(this);
                    tvHot.setText(hot);
                    tvHot.setTextColor(Color.parseColor("#333333"));
                    tvHot.setPadding(20, 10, 20, 10);
                    // Tapping a word fills the box and searches that word just as the search
                    // button does, but without trimming it.
                    tvHot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            etSearch.setText(hot);
                            search(hot);
                        }
                    });
                    gridSearchHot.addView(tvHot);
                }
            }
        }
    }

    @Override
    public void onSearchHotError(String errorText) {

    }

    @Override
    public void onSearchHistorySuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            List<String> list = commonData.getList(String.class);
            if (list != null) {
                // Each answer builds a new adapter that replaces the old one; a null list leaves
                // the previous list on screen.
                searchHistoryAdapter = new SearchHistoryAdapter(this, list);
                recyclerSearchHistory.setAdapter(searchHistoryAdapter);
            }
        }
    }

    @Override
    public void onSearchHistoryError(String errorText) {

    }

    @Override
    public void onSearchDeleteHistorySuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            // After one entry is deleted the whole history is fetched again rather than edited in
            // place.
            presenter.getSearchHistory();
        }
    }

    @Override
    public void onSearchDeleteHistoryError(String errorText) {

    }

    @Override
    public void onSearchDeleteAllHistorySuccess(CommonData commonData) {
        // Delete-all clears the current adapter without reloading; if no history has loaded yet
        // there is nothing to clear.
        if (commonData.getCode() == 200 && searchHistoryAdapter != null) {
            searchHistoryAdapter.getClear();
        }
    }

    @Override
    public void onSearchDeleteAllHistoryError(String errorText) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关键词只属于这一次搜索，下次打开不再带入
        EventBus.getDefault().removeStickyEvent(EventSearchBean.class);
        //EventBus注销
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
