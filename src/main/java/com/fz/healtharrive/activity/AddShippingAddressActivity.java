/*
 * Collects a consignee name, phone, region and detail address and submits them through
 * AddShippingAddressPresenter. The region comes from a three-column popup. Opening it resets
 * addressLevel to 0 and requests the top level. Each sticky EventAddressBean delivered to
 * getEvent2Data either requests the next level or, with aCode 100, writes the chosen names into
 * the region field and closes the popup. addressLevel is the shared state telling
 * onGetAddressSuccess which column a reply fills, so it is set before each presenter.getAddress
 * call. After a successful save a sticky refresh event is posted and the screen closes.
 */
package com.fz.healtharrive.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.address.RecyclerViewAddressAdapter1;
import com.fz.healtharrive.adapter.address.RecyclerViewAddressAdapter2;
import com.fz.healtharrive.adapter.address.RecyclerViewAddressAdapter3;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventAddressBean;
import com.fz.healtharrive.bean.EventAddressRefreshBean;
import com.fz.healtharrive.bean.findprovince.FindProvince;
import com.fz.healtharrive.bean.findprovince.FindProvinceResult;
import com.fz.healtharrive.mvp.contract.AddShippingAddressContract;
import com.fz.healtharrive.mvp.presenter.AddShippingAddressPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加收货地址的Activity
 */
public class AddShippingAddressActivity extends BaseActivity<AddShippingAddressPresenter> implements AddShippingAddressContract.View {

    private LinearLayout linearAddShippingAddress;
    private ImageView imgBackAddShippingAddress;
    private EditText etNameAddShippingAddress;
    private EditText etPhoneAddShippingAddress;
    private TextView tvAddShippingAddress;
    private EditText etAddShippingAddressDetails;
    private TextView tvSaveAddShippingAddress;
    private LinearLayout linearShippingAddress;
    /**
     * Rebuilt on every opening of the picker; getEvent2Data dismisses it on the final pick, so it
     * has to exist before an aCode 100 event arrives.
     */
    private PopupWindow popupWindow;
    //适配器
    private RecyclerViewAddressAdapter1 recyclerViewAddressAdapter;
    //弹出窗体的区域
    private RecyclerView recyclerAddress1;
    private RecyclerView recyclerAddress2;
    private RecyclerView recyclerAddress3;
    private RecyclerViewAddressAdapter2 recyclerViewAddressAdapter2;
    private RecyclerViewAddressAdapter3 recyclerViewAddressAdapter3;
    private TextView tvAddShippingAddressDetails;

    /**
     * Names picked at the first, second and third level, joined with spaces once the third level
     * is chosen.
     */
    private String text;
    private String text2;
    private String text3;

    /**
     * Which column the next address reply fills: 0 first, 1 second, 2 third; reset to 0 when the
     * picker opens, is closed by an outside tap or finishes.
     */
    private int addressLevel = 0;

    @Override
    public int initLayout() {
        return R.layout.activity_add_shipping_address;
    }

    @Override
    public void initView() {
        // Removing the old sticky EventAddressBean before registering keeps a selection from an
        // earlier visit from being replayed into getEvent2Data on registration; the isRegistered
        // check avoids a second registration, which EventBus rejects with an exception.
        EventBus.getDefault().removeStickyEvent(EventAddressBean.class);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        linearAddShippingAddress = (LinearLayout) findViewById(R.id.linearAddShippingAddress);
        //以状态栏高度作为顶部内边距
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int stateHeight = 0;
        if (identifier > 0) {
            stateHeight = this.getResources().getDimensionPixelSize(identifier);
        } else {
            stateHeight = 0;
        }
        linearAddShippingAddress.setPadding(0, stateHeight, 0, 0);


        imgBackAddShippingAddress = (ImageView) findViewById(R.id.imgBackAddShippingAddress);
        etNameAddShippingAddress = (EditText) findViewById(R.id.etNameAddShippingAddress);
        etPhoneAddShippingAddress = (EditText) findViewById(R.id.etPhoneAddShippingAddress);
        tvAddShippingAddress = (TextView) findViewById(R.id.tvAddShippingAddress);
        etAddShippingAddressDetails = (EditText) findViewById(R.id.etAddShippingAddressDetails);
        tvSaveAddShippingAddress = (TextView) findViewById(R.id.tvSaveAddShippingAddress);
        linearShippingAddress = (LinearLayout) findViewById(R.id.linearShippingAddress);
        //输入详细地址
        tvAddShippingAddressDetails = (TextView) findViewById(R.id.tvAddShippingAddressDetails);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
//        返回上一页
        imgBackAddShippingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击事件
        linearShippingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 0 with an empty parent code asks for the top-level list, which goes into
                // the first column.
                addressLevel = 0;
                presenter.getAddress("");
                //弹出地址选择窗口
                initPopAddressWindow();
            }
        });

        tvSaveAddShippingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                收货人信息
                String consigneeName = etNameAddShippingAddress.getText().toString().trim();
                // Fields are checked in the order name, phone, region, detail; the first empty one
                // shows its toast and nothing is sent. The region counts as unset while it still
                // shows the placeholder "省-市-区或直辖市".
                if (consigneeName!=null && !"".equals(consigneeName)){
//                    获取用户手机输入框内容
                    String consigneePhone = etPhoneAddShippingAddress.getText().toString().trim();
                    if (consigneePhone != null && !"".equals(consigneePhone)){
                        String region = tvAddShippingAddress.getText().toString().trim();
                        if (region != null && !"省-市-区或直辖市".equals(region)){
                            String detailAddress = etAddShippingAddressDetails.getText().toString().trim();
                            if (detailAddress != null && !"".equals(detailAddress)){
                                //添加地址
                                presenter.getAddShippingAddress(consigneeName,consigneePhone,region,detailAddress);
                            }else {
                                Toast.makeText(AddShippingAddressActivity.this,"请输入详细地址",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(AddShippingAddressActivity.this,"请选择所在地区",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(AddShippingAddressActivity.this,"请输入收货人手机号码",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(AddShippingAddressActivity.this,"请输入收货人信息",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * POSTING runs this on the poster's thread, so these events must be posted from the main
     * thread since the handler touches views; being sticky, an event posted before registration is
     * still delivered on register.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEvent2Data(EventAddressBean eventAddressBean) {
        String message = eventAddressBean.getMessage();
        // A non-empty message is the code of the picked first-level entry: the second and third
        // columns are emptied, the level is set to 1 before querying, and the message fields are
        // blanked so the same sticky instance does not repeat the query if delivered again.
        if (message != null && !"".equals(message)) {
            if (recyclerViewAddressAdapter2 != null) {
                recyclerViewAddressAdapter2.clearData();
            }
            if (recyclerViewAddressAdapter3 != null) {
                recyclerViewAddressAdapter3.clearData();
            }
            text = eventAddressBean.getText();
//            查询第二级的省市区
            addressLevel = 1;
            presenter.getAddress(message);
            eventAddressBean.setMessage("");
            eventAddressBean.setSecondMessage("");
        }
        String thirdMessage = eventAddressBean.getThirdMessage();
        // A non-empty thirdMessage is the picked second-level code, handled the same way for level
        // 2, with only the third column emptied.
        if (thirdMessage != null && !"".equals(thirdMessage)) {
            if (recyclerViewAddressAdapter3 != null) {
                recyclerViewAddressAdapter3.clearData();
            }
            text2 = eventAddressBean.getText2();
//            查询第三级的省市区
            addressLevel = 2;
            presenter.getAddress(thirdMessage);
            eventAddressBean.setThirdMessage("");
            eventAddressBean.setFourthMessage("");
        }
        // aCode 100 marks the final pick: text "A", text2 "B", text3 "C" show as "A B C" in dark
        // text; aCode then becomes -1 so a repeated delivery does nothing.
        if (eventAddressBean.getaCode() == 100) {
            text3 = eventAddressBean.getText3();
            tvAddShippingAddress.setText("" + text + " " + text2 + " " + text3);
            tvAddShippingAddress.setTextColor(Color.parseColor("#333333"));
            popupWindow.dismiss();
            addressLevel = 0;
            eventAddressBean.setaCode(-1);
        }
    }

    /**
     * 弹出地址选择窗口
     */
    public void initPopAddressWindow() {
        //加载布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_pop_address, null, false);
        // viewGone is the area outside the lists; tapping it closes the popup and resets the
        // level.
        LinearLayout viewGone = inflate.findViewById(R.id.linearAddressGone);
        // The RecyclerView fields are replaced with this popup's lists, so later replies fill the
        // popup now on screen.
        recyclerAddress1 = inflate.findViewById(R.id.recyclerAddress1);
        recyclerAddress2 = inflate.findViewById(R.id.recyclerAddress2);
        recyclerAddress3 = inflate.findViewById(R.id.recyclerAddress3);
//        设置管理器
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        // Each list gets its own LayoutManager because one LayoutManager can be attached to only
        // one RecyclerView.
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAddress1.setLayoutManager(layoutManager1);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAddress2.setLayoutManager(layoutManager2);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAddress3.setLayoutManager(layoutManager3);
        //创建一个popupWindow
        popupWindow = new PopupWindow(this);
        //给popupWindow设置布局
        popupWindow.setContentView(inflate);
        //设置宽度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置页面进入退出的动画
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        //设置能否点击
        popupWindow.setTouchable(true);
        // Focusable together with the non-null background set below lets back presses and outside
        // touches dismiss the popup.
        popupWindow.setFocusable(true);
        //设置点击外部是否可以消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(viewGone, Gravity.CENTER, 0, 0);
        //点击列表以外的区域关闭窗口
        viewGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressLevel = 0;
                popupWindow.dismiss();
            }
        });


    }

    @Override
    public AddShippingAddressPresenter initPresenter() {
        return new AddShippingAddressPresenter();
    }

    @Override
    public void onFindProvinceSuccess(FindProvince findProvince) {
        // Same routing as onGetAddressSuccess, but the adapters stay local, so clearData in
        // getEvent2Data cannot reach lists filled here; null or empty data leaves every column
        // unchanged.
        List<FindProvinceResult> data = findProvince.getData();
        if (data != null && data.size() != 0) {
            if (addressLevel == 2) {
//                第三级地址
                RecyclerViewAddressAdapter3 adapter3 = new RecyclerViewAddressAdapter3(this, data);
                recyclerAddress3.setAdapter(adapter3);
            } else if (addressLevel == 1) {
//                第二级地址的适配器
                RecyclerViewAddressAdapter2 adapter2 = new RecyclerViewAddressAdapter2(this, data);
                recyclerAddress2.setAdapter(adapter2);
            } else {
//                第一级地址的适配器
                RecyclerViewAddressAdapter1 adapter1 = new RecyclerViewAddressAdapter1(this, data);
                recyclerAddress1.setAdapter(adapter1);
            }
        }
    }

    @Override
    public void onFindProvinceError(String error) {

    }

    @Override
    public void onGetAddressSuccess(FindProvince findProvince) {
        // addressLevel picks the column: 2 third, 1 second, anything else first; adapters are kept
        // in fields so getEvent2Data can clear lower columns when a higher pick changes, and null
        // or empty data leaves the columns as they are.
        List<FindProvinceResult> data = findProvince.getData();
        if (data != null && data.size() != 0) {
            if (addressLevel == 2) {
//                第三级地址
                recyclerViewAddressAdapter3 = new RecyclerViewAddressAdapter3(this, data);
                recyclerAddress3.setAdapter(recyclerViewAddressAdapter3);
            } else if (addressLevel == 1) {
//                第二级地址的适配器
                recyclerViewAddressAdapter2 = new RecyclerViewAddressAdapter2(this, data);
                recyclerAddress2.setAdapter(recyclerViewAddressAdapter2);
            } else {
//                第一级地址的适配器
                recyclerViewAddressAdapter = new RecyclerViewAddressAdapter1(this, data);
                recyclerAddress1.setAdapter(recyclerViewAddressAdapter);
            }
        }
    }

    @Override
    public void onGetAddressError(String error) {

    }

    @Override
    public void onAddShippingAddressSuccess(CommonData commonData) {
        // Only code 200 counts as saved; any other code leaves the form open without a message.
        if (commonData.getCode() == 200) {
            Toast.makeText(AddShippingAddressActivity.this, "地址添加成功", Toast.LENGTH_SHORT).show();
            //发送 一个刷新地址的 粘性事件  参数为刷新code  1=刷新地址列表
            EventAddressRefreshBean refreshEvent = new EventAddressRefreshBean();
            refreshEvent.setCode(1);
            EventBus.getDefault().postSticky(refreshEvent);
            finish();
        }
    }

    @Override
    public void onAddShippingAddressError(String error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops sticky address events from reaching this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
