/*
 * Edits one existing shipping address: initData fills the form from the ShippingAddressBean passed
 * in the intent extras and keeps its id for the update call. Tapping the region row opens a
 * full-screen popup with three lists and asks the presenter for the first level. Each pick in a
 * list comes back as a sticky EventAddressBean; getEvent2Data writes the chosen names into the
 * region text, clears deeper lists and requests the next level. The shared addressLevel, set
 * before each request, tells onFindProvinceSuccess which list gets the reply. Save checks the
 * fields in order, calls getUpdateAddress, and on success posts a sticky refresh event and closes.
 */
package com.fz.healtharrive.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.fz.healtharrive.bean.shippingaddressbean.ShippingAddressBean;
import com.fz.healtharrive.mvp.contract.UpdateAddressContract;
import com.fz.healtharrive.mvp.presenter.UpdateAddressPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateShippingAddressActivity extends BaseActivity<UpdateAddressPresenter> implements UpdateAddressContract.View {

    private LinearLayout linearUpdateShippingAddress;
    private ImageView imgBackUpdateShippingAddress;
    private EditText etNameUpdateShippingAddress;
    private EditText etPhoneUpdateShippingAddress;
    private TextView tvUpdateShippingAddress;
    private TextView tvUpdateShippingAddressDetails;
    private EditText etUpdateShippingAddressDetails;
    private TextView tvSaveUpdateShippingAddress;
    private LinearLayout linearSelectUpdateShippingAddress;

    //1.点击任意一个省，都可以显示二级列表，如果有二级列表
    //2.点击任意一个市，都可以显示三级列表，如果有三级列表
    //3.点击区或县，则关闭Popup

    private PopupWindow popupWindow;//默认显示省份，点击之后，如果有区县列表，一次进行显示
    private RecyclerView recyclerAddress1;
    private RecyclerView recyclerAddress2;
    private RecyclerViewAddressAdapter1 recyclerViewAddressAdapter;
    private RecyclerViewAddressAdapter2 recyclerViewAddressAdapter2;
    private RecyclerView recyclerAddress3;
    private RecyclerViewAddressAdapter3 recyclerViewAddressAdapter3;

    //0：显示省，1：显示市，2：显示区县
    private int addressLevel = 0;

    /**
     * text, text2 and text3 hold the names picked at each level; they are joined with single
     * spaces, e.g. "A", "B" and "C" give "A B C".
     */
    private String text;
    private String text2;
    private String text3;

    /**
     * Id of the address being edited, taken from the incoming bean and sent back unchanged with
     * the update.
     */
    private String id;


    @Override
    public void initView() {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // registering here also delivers any pending sticky EventAddressBean at once.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        linearUpdateShippingAddress = (LinearLayout) findViewById(R.id.linearUpdateShippingAddress);
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");//获取状态栏的高度
        // If the platform dimen is not found, result stays 0 and no top padding is added.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        linearUpdateShippingAddress.setPadding(0, result, 0, 0);

        imgBackUpdateShippingAddress = (ImageView) findViewById(R.id.imgBackUpdateShippingAddress);
        etNameUpdateShippingAddress = (EditText) findViewById(R.id.etNameUpdateShippingAddress);
        etPhoneUpdateShippingAddress = (EditText) findViewById(R.id.etPhoneUpdateShippingAddress);
        tvUpdateShippingAddress = (TextView) findViewById(R.id.tvUpdateShippingAddress);
        tvUpdateShippingAddressDetails = (TextView) findViewById(R.id.tvUpdateShippingAddressDetails);
        etUpdateShippingAddressDetails = (EditText) findViewById(R.id.etUpdateShippingAddressDetails);
        tvSaveUpdateShippingAddress = (TextView) findViewById(R.id.tvSaveUpdateShippingAddress);
        linearSelectUpdateShippingAddress = (LinearLayout) findViewById(R.id.linearSelectUpdateShippingAddress);

    }

    @Override
    public void initListener() {
        imgBackUpdateShippingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linearSelectUpdateShippingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1.获取最开始的省级地址
                addressLevel = 0;
                presenter.getFindProvince("");
                //2.弹出对话框，显示省级地址列表
                initPopAddressWindow();
            }
        });
        tvSaveUpdateShippingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order name, phone, region, details; trimming makes
                // whitespace-only input count as empty, and the first empty one shows its toast
                // and stops. E.g. a name with a blank phone gives the phone toast and sends
                // nothing.
                String name = etNameUpdateShippingAddress.getText().toString().trim();
                if (name != null && !"".equals(name)) {
                    String phone = etPhoneUpdateShippingAddress.getText().toString().trim();
                    if (phone != null && !"".equals(phone)) {
                        String address = tvUpdateShippingAddress.getText().toString().trim();
                        // An untouched region row still shows this exact prompt text, so saving is
                        // blocked until a region is picked or one was filled in by initData.
                        if (address != null && !"省-市-区或直辖市".equals(address)) {
                            String details = etUpdateShippingAddressDetails.getText().toString().trim();

                            if (details != null && !"".equals(details)) {
                                //1.提交数据
                                presenter.getUpdateAddress(id, name, phone, address, details);
                            } else {
                                Toast.makeText(UpdateShippingAddressActivity.this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(UpdateShippingAddressActivity.this, "请选择所在地区", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(UpdateShippingAddressActivity.this, "请输入收货人手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UpdateShippingAddressActivity.this, "请输入收货人信息", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        ShippingAddressBean shippingAddressBean = (ShippingAddressBean) extras.getSerializable("shippingAddressBean");
        id = shippingAddressBean.getId();
        String name = shippingAddressBean.getName();
        String phone = shippingAddressBean.getPhone();
        String address = shippingAddressBean.getAddress();
        String detail_address = shippingAddressBean.getDetail_address();


        etNameUpdateShippingAddress.setText(name);
        etPhoneUpdateShippingAddress.setText(phone);
        tvUpdateShippingAddress.setText(address);
        // Prefilled text gets the same #333333 colour that a picked region gets in getEvent2Data.
        tvUpdateShippingAddress.setTextColor(Color.parseColor("#333333"));
        etUpdateShippingAddressDetails.setText(detail_address);
    }


    @Override
    public UpdateAddressPresenter initPresenter() {
        return new UpdateAddressPresenter();
    }

    public void initPopAddressWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_pop_address, null, false);
        LinearLayout linearAddressGone = contentView.findViewById(R.id.linearAddressGone);
        recyclerAddress1 = contentView.findViewById(R.id.recyclerAddress1);
        recyclerAddress2 = contentView.findViewById(R.id.recyclerAddress2);
        recyclerAddress3 = contentView.findViewById(R.id.recyclerAddress3);
        //利用布局管理器，为RecyclerView进行设置
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAddress1.setLayoutManager(manager);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAddress2.setLayoutManager(manager2);
        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        manager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAddress3.setLayoutManager(manager3);
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);//设置进入退出动画
        popupWindow.setTouchable(true);
        // Focusable lets the popup take the back key; the transparent background together with
        // outside touch lets a touch outside the content close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(linearUpdateShippingAddress, Gravity.CENTER, 0, 0);

        linearAddressGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the level on close means the next opening starts again from the first
                // list.
                addressLevel = 0;//选中省级后点击其他区域,隐藏
                popupWindow.dismiss();
            }
        });



    }


    @Override
    public void onFindProvinceSuccess(FindProvince findProvince) {
        List<FindProvinceResult> data = findProvince.getData();
        // A null or empty list is ignored, leaving whatever the target list already shows. E.g.
        // with addressLevel 2 after a city pick, the reply goes to the third list.
        if (data != null && data.size() != 0) {
            if (addressLevel == 2) {
                recyclerViewAddressAdapter3 = new RecyclerViewAddressAdapter3(this, data);
                recyclerAddress3.setAdapter(recyclerViewAddressAdapter3);
            } else if (addressLevel == 1) {
                recyclerViewAddressAdapter2 = new RecyclerViewAddressAdapter2(this, data);
                recyclerAddress2.setAdapter(recyclerViewAddressAdapter2);
            } else {
                recyclerViewAddressAdapter = new RecyclerViewAddressAdapter1(this, data);
                recyclerAddress1.setAdapter(recyclerViewAddressAdapter);
            }
        }
    }

    @Override
    public void onFindProvinceError(String message) {

    }

    @Override
    public void onUpdateAddressSuccess(CommonData commonData) {
        // The refresh event is posted sticky with code 1 so that a subscriber registering after
        // this screen closes still receives it.
        Toast.makeText(this, commonData.getMessage(), Toast.LENGTH_SHORT).show();
        EventAddressRefreshBean eventAddressRefreshBean = new EventAddressRefreshBean();
        eventAddressRefreshBean.setCode(1);
        EventBus.getDefault().postSticky(eventAddressRefreshBean);
        finish();
    }

    @Override
    public void onUpdateAddressError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEvent2Data(EventAddressBean eventAddressBean) {
        String message1 = eventAddressBean.getMessage();
        // A non-empty first message means a first-level pick: deeper lists are emptied so stale
        // entries from an earlier pick do not stay visible, and the second level is requested with
        // this message.
        if (message1 != null && !"".equals(message1)) {
            if (recyclerViewAddressAdapter2 != null) {
                recyclerViewAddressAdapter2.clearData();
            }
            if (recyclerViewAddressAdapter3 != null) {
                recyclerViewAddressAdapter3.clearData();
            }

            text = eventAddressBean.getText();
            tvUpdateShippingAddress.setText(text);
            tvUpdateShippingAddress.setTextColor(Color.parseColor("#333333"));

            addressLevel = 1;
            presenter.getFindProvince(message1);
            eventAddressBean.setMessage("");
            eventAddressBean.setSecondMessage("");

        }


        String thirdMessage = eventAddressBean.getThirdMessage();
        // A non-empty third message means a second-level pick: only the third list is emptied, the
        // region shows the first and second names, and the third level is requested.
        if (thirdMessage != null && !"".equals(thirdMessage)) {
            if (recyclerViewAddressAdapter3 != null) {
                recyclerViewAddressAdapter3.clearData();
            }
            text2 = eventAddressBean.getText2();
            tvUpdateShippingAddress.setText(text + " " + text2);
            tvUpdateShippingAddress.setTextColor(Color.parseColor("#333333"));
            addressLevel = 2;
            presenter.getFindProvince(thirdMessage);
            eventAddressBean.setThirdMessage("");
            eventAddressBean.setFourthMessage("");

        }

        //区域
        if (eventAddressBean.getaCode() == 100) {
            text3 = eventAddressBean.getText3();
            tvUpdateShippingAddress.setText(text + " " + text2 + " " + text3);
            popupWindow.dismiss();
            addressLevel = 0;
            eventAddressBean.setaCode(-1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy stops events from reaching a finished activity; the guard
        // avoids an error when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_update_shipping_address;
    }
}
