/*
 * Lists the calendar entries for one day. initData asks for today through CalendarUtil; after
 * that, each date picked in the CalendarView is formatted and sent to the presenter.
 * onCalendarDetailsSuccess puts a new adapter into the RecyclerView when the reply has entries; a
 * non-200 code, an empty list or any error shows the no-data text instead.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.CalendarDetailsAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.calendar.CalendarDetailsBean;
import com.fz.healtharrive.mvp.contract.CalendarContract;
import com.fz.healtharrive.mvp.presenter.CalendarPresenter;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.fz.healtharrive.weight.MyTitleView;

import java.util.List;

/**
 * 我的日历
 * Opened from the home calendar once it is owned, and from the Me tab. Shows the chosen day's
 * entries; the day is sent as calendar_time in the yyyy-MM-dd form, today first.
 */
public class CalendarActivity extends BaseActivity<CalendarPresenter> implements CalendarContract.View {

    private LinearLayout linearCalendar;
    private MyTitleView myTitleCalendar;
    private CalendarView calendarViewCalendar;
    private RecyclerView recyclerCalendar;
    private TextView tvNoDateCalendar;

    @Override
    public int initLayout() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initView() {
        linearCalendar = findViewById(R.id.linearCalendar);
        // The status bar height comes from the platform dimen looked up by name; it stays 0 if the
        // resource is missing.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearCalendar.setPadding(0, statusBarHeight, 0, 0);
        myTitleCalendar = findViewById(R.id.myTitleCalendar);
        myTitleCalendar.SetTxt("我的日历");
        calendarViewCalendar = findViewById(R.id.calendarViewCalendar);
        recyclerCalendar = findViewById(R.id.recyclerCalendar);
        tvNoDateCalendar = findViewById(R.id.tvNoDateCalendar);
        // Turns off the overscroll glow; the vertical LinearLayoutManager lays out one entry per
        // row.
        recyclerCalendar.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCalendar.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        //选择日期
        calendarViewCalendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // month counts from 0
                String date = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
                presenter.getCalendarDetails(date);
            }
        });
    }

    @Override
    public void initData() {
        // The first request runs before any date is picked, so the list opens on the date
        // CalendarUtil returns.
        presenter.getCalendarDetails(CalendarUtil.getSystemTime());
    }

    @Override
    public CalendarPresenter initPresenter() {
        return new CalendarPresenter();
    }

    @Override
    public void onCalendarDetailsSuccess(CommonData commonData) {
        // Only a 200 reply with at least one entry shows the list; every other case falls through
        // to the no-data text below.
        if (commonData.getCode() == 200) {
            List<CalendarDetailsBean> list = commonData.getList(CalendarDetailsBean.class);
            if (list != null && list.size() != 0) {
                recyclerCalendar.setVisibility(View.VISIBLE);
                tvNoDateCalendar.setVisibility(View.GONE);
                // A new adapter is built for each reply, so the previous day's entries are
                // replaced, not appended.
                CalendarDetailsAdapter calendarDetailsAdapter = new CalendarDetailsAdapter(this, list);
                recyclerCalendar.setAdapter(calendarDetailsAdapter);
                return;
            }
        }
        recyclerCalendar.setVisibility(View.GONE);
        tvNoDateCalendar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCalendarDetailsError(String msg) {
        //未购买日历或请求失败
        recyclerCalendar.setVisibility(View.GONE);
        tvNoDateCalendar.setVisibility(View.VISIBLE);
    }
}
