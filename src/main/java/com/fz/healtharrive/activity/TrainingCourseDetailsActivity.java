/*
 * Shows one paid training course and leads the user into buying one of its practical-training
 * classes. initData fetches the course by the id in the launching Intent with OkHttp, then parses
 * and displays it on the static Handler's thread: header, prices, class list and rich-text body.
 * It also caches the name, price and cover in SpUtil. A sticky EventTrainingBean2 on EventBus
 * carries four messages and a code that are kept in fields. Depending on the stored user level,
 * they go straight to BuyTrainingCourseSXActivity or are first checked by the presenter, whose
 * success callback either opens that screen or shows a popup. The share button builds a web link
 * from the stored access token and the course id.
 */
package com.fz.healtharrive.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.RecyclerTrainingCourseSXAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventTrainingBean2;
import com.fz.healtharrive.bean.checkcoursesx.CheckCourseSXBean;
import com.fz.healtharrive.bean.trainingcourse.TrainingCourseBean;
import com.fz.healtharrive.bean.trainingcourse.TrainingCourseDataBean;
import com.fz.healtharrive.bean.trainingcourse.TrainingCourseDetailsBean;
import com.fz.healtharrive.bean.trainingcourse.TrainingCourseSXClassBean;
import com.fz.healtharrive.mvp.contract.CheckCourseSXContract;
import com.fz.healtharrive.mvp.presenter.CheckCourseSXPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.share.ShareUniversalUtil;
import com.fz.healtharrive.weight.MyTitleShareView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.qiniu.android.utils.LogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//培训课程详情（收费），微信分享
public class TrainingCourseDetailsActivity extends BaseActivity<CheckCourseSXPresenter> implements CheckCourseSXContract.View {
    private  LinearLayout linearTrainingCourseDetails;
    private  MyTitleShareView myTitleTrainingCourseDetails;
    private  ImageView imgTrainingCourseDetails;
    private  TextView tvNameTrainingCourseDetails;
    private  TextView tvSizeTrainingCourseDetails;
    private  TextView tvBodyTrainingCourseDetails;
    private  TextView tvNewPriceTrainingCourseDetails;
    private  TextView tvOldPriceTrainingCourseDetails;
    private  RecyclerView recyclerCourseTrainingCourseDetails;
    private  LinearLayout linearLookAllTrainingCourseDetails;
    private  TextView tvLookAllTrainingCourseDetails;
    private  ImageView imgLookAllTrainingCourseDetails;
    private  RichEditor richEditorTrainingCourseDetails;
    private  TextView tvNoDateTrainingCourseDetails;
    private  WebView webViewTrainingCourseDetails;
    private RecyclerTrainingCourseSXAdapter recyclerTrainingCourseSXAdapter;
    private int pageIndex = 1;
    /**
     * Static, so one instance is shared by every instance of this screen. It moves the OkHttp
     * callback work off the network thread so that views are updated on the handler's looper.
     */
    private static Handler handler = new Handler();
    private String trainingCourseId;
    private String name;
    private String description;
    /**
     * Filled from the detail response and written to SpUtil as SxCoursePrice just before the
     * purchase screen opens, replacing the list price saved after loading. It is still null if the
     * event is handled before the response arrives.
     */
    private String service_price;
    /**
     * This field and the next three are copied from the latest EventTrainingBean2 and forwarded as
     * SxCourseId, SxCourseStart, SxCourseEnd and SxCourseCity. They are fields because
     * onCheckCourseSXSuccess runs later and must send the same values.
     */
    private String message;
    private String secondMessage;
    private String thirdMessage;
    private String fourthMessage;
    /**
     * Forwarded as SxCourseNum along with the four messages.
     */
    private int codeNum;
    @Override
    public int initLayout() {
        return R.layout.activity_training_course_details;
    }
    @Override
    public void initView() {
        //注册事件订阅者
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        linearTrainingCourseDetails=(LinearLayout)findViewById(R.id.linearTrainingCourseDetails);
        //设置状态栏距离顶部距离
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int dimension=0;
        if (resourceId > 0) {
            dimension = getResources().getDimensionPixelSize(resourceId);
        }
        linearTrainingCourseDetails.setPadding(0,dimension,0,0);
        myTitleTrainingCourseDetails=(MyTitleShareView)findViewById(R.id.myTitleTrainingCourseDetails);
        imgTrainingCourseDetails=(ImageView)findViewById(R.id.imgTrainingCourseDetails);
        tvNameTrainingCourseDetails=(TextView)findViewById(R.id.tvNameTrainingCourseDetails);
        tvSizeTrainingCourseDetails=(TextView)findViewById(R.id.tvSizeTrainingCourseDetails);
        tvBodyTrainingCourseDetails=(TextView)findViewById(R.id.tvBodyTrainingCourseDetails);
        tvNewPriceTrainingCourseDetails=(TextView)findViewById(R.id.tvNewPriceTrainingCourseDetails);
        tvOldPriceTrainingCourseDetails=(TextView)findViewById(R.id.tvOldPriceTrainingCourseDetails);
        recyclerCourseTrainingCourseDetails=(RecyclerView)findViewById(R.id.recyclerCourseTrainingCourseDetails);
        linearLookAllTrainingCourseDetails=(LinearLayout)findViewById(R.id.linearLookAllTrainingCourseDetails);
        tvLookAllTrainingCourseDetails=(TextView)findViewById(R.id.tvLookAllTrainingCourseDetails);
        imgLookAllTrainingCourseDetails=(ImageView)findViewById(R.id.imgLookAllTrainingCourseDetails);
        richEditorTrainingCourseDetails=(RichEditor)findViewById(R.id.richEditorTrainingCourseDetails);
        tvNoDateTrainingCourseDetails=(TextView)findViewById(R.id.tvNoDateTrainingCourseDetails);
        recyclerCourseTrainingCourseDetails.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TrainingCourseDetailsActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerCourseTrainingCourseDetails.setHasFixedSize(true);
        // With nested scrolling off, the class list does not scroll on its own; it scrolls with
        // its parent, and auto-measure lets it take the full height of its rows.
        recyclerCourseTrainingCourseDetails.setNestedScrollingEnabled(false);
        recyclerCourseTrainingCourseDetails.setLayoutManager(linearLayoutManager);
        richEditorTrainingCourseDetails.setInputEnabled(false);//使设置微HTML内容，不能编辑

    }

    @Override
    public void initData() {
        // Requires the launching Intent to carry extras. If the trainingCourseId key is absent, no
        // request is made and the views keep their layout defaults.
        trainingCourseId=getIntent().getExtras().getString("trainingCourseId");
        if(trainingCourseId!=null){
            //接口
            String url="https://sys.training.example/api/course/sx/detail/"+trainingCourseId;
            Request request=new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call=NetUtil.getInstance().getHttpClient().newCall(request);
            // enqueue runs both callbacks on an OkHttp worker thread, so each one posts its UI
            // work to the handler instead of touching views directly.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TrainingCourseDetailsActivity.this,"加载失败，请检查网络后重试",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here, on the worker thread, because string() performs I/O
                    // and can be consumed only once. The final copy is then handed to the posted
                    // Runnable.
                    final String body=response.body().string();
                    Log.d("ddd", "onResponse: "+body);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                         TrainingCourseBean trainingCourseBean;
                         // Malformed JSON returns silently and leaves the screen unfilled. Gson
                         // returns null for an empty body, which the null check below absorbs.
                         try{
                             trainingCourseBean=new Gson().fromJson(body,TrainingCourseBean.class);
                         }catch (JsonParseException e){
                             return;
                         }
                         // Only a 200 code fills the screen; any other code is ignored without a
                         // message. Both data and course are read without null checks.
                         if(trainingCourseBean!=null&&trainingCourseBean.getCode()==200){
                             TrainingCourseDataBean dataBean=trainingCourseBean.getData();
                             TrainingCourseDetailsBean trainingCourseDetailsBean=dataBean.getCourse();
                             //课程详情
                             name=trainingCourseDetailsBean.getName();
                             myTitleTrainingCourseDetails.SetTxt(name);
                             tvNameTrainingCourseDetails.setText(name);
                             String photo=trainingCourseDetailsBean.getCover_url();
                             // Only a null cover URL hides the image; any other value, including
                             // an empty string, is handed to ImageUtil.
                             if(photo!=null){
                                 imgTrainingCourseDetails.setVisibility(View.VISIBLE);
                                 ImageUtil.getInstance().loadImageView(TrainingCourseDetailsActivity.this,photo,imgTrainingCourseDetails);
                             }else{
                                 imgTrainingCourseDetails.setVisibility(View.GONE);
                             }
                             description=trainingCourseDetailsBean.getDescription();
                             tvBodyTrainingCourseDetails.setText(description);
                             //新价格
                             String price=trainingCourseDetailsBean.getPrice();
                             tvNewPriceTrainingCourseDetails.setText(price);
                             //旧价格
                             String cPrice=trainingCourseDetailsBean.getDiscount_price();
                             tvOldPriceTrainingCourseDetails.setText(cPrice);
                             // The strike-through flag is added to the paint's existing flags.
                             tvOldPriceTrainingCourseDetails.getPaint().setFlags(tvOldPriceTrainingCourseDetails.getPaint().getFlags()|Paint. STRIKE_THRU_TEXT_FLAG);//画中划线
                             service_price=trainingCourseDetailsBean.getService_price();
                             //实训班级
                             List<TrainingCourseSXClassBean> sxClassBeanList=dataBean.getSx_class();
                             // A null or empty class list hides the "look all" row and leaves the
                             // RecyclerView without an adapter.
                             if(sxClassBeanList==null||sxClassBeanList.size()==0){
                                 //隐藏
                                 linearLookAllTrainingCourseDetails.setVisibility(View.GONE);
                             }else{
                                 recyclerTrainingCourseSXAdapter=new RecyclerTrainingCourseSXAdapter(TrainingCourseDetailsActivity.this,sxClassBeanList);
                                 recyclerCourseTrainingCourseDetails.setAdapter(recyclerTrainingCourseSXAdapter);
                             }
                             //富文本
                             String htmlData=trainingCourseDetailsBean.getDetails();
                             if(htmlData==null||"".equals(htmlData)){
                                 richEditorTrainingCourseDetails.setVisibility(View.GONE);
                                 tvNoDateTrainingCourseDetails.setVisibility(View.VISIBLE);
                             }else{
                                 richEditorTrainingCourseDetails.setVisibility(View.VISIBLE);
                                 tvNoDateTrainingCourseDetails.setVisibility(View.GONE);
                                 // Every "<img" gets an inline style so that images shrink to the
                                 // editor width and keep their aspect ratio. For example, <img
                                 // src="a.png"> becomes <img style=max-width:100%;height:auto
                                 // src="a.png">.
                                 richEditorTrainingCourseDetails.setHtml(htmlData.replace("<img","<img style=max-width:100%;height:auto"));

                             }

                             // These keys are cached for later screens; photo may be stored as
                             // null. SxCoursePrice is overwritten with service_price before the
                             // purchase screen opens.
                             SpUtil.getInstance().saveString("SxCourseName",name);
                             SpUtil.getInstance().saveString("SxCoursePrice",price);
                             SpUtil.getInstance().saveString("SxCoursePic",photo);
                         }

                        }
                    });

                }
            });

        }
    }

    @Override
    public void initListener() {
        myTitleTrainingCourseDetails.setShareClick(new MyTitleShareView.ShareClick() {
            @Override
            public void onShareClick() {
                // The share thumbnail is always the bundled app drawable, not the course cover.
                Bitmap bitmap = BitmapFactory.decodeResource(TrainingCourseDetailsActivity.this.getResources(),R.drawable.health_arrive);
                // The second argument, 2, is passed to ShareUniversalUtil as is; the link depends
                // on the stored access token and the course id.
                String url=ShareUniversalUtil.getUrl(SpUtil.getInstance().getSpString("access_token"),2,trainingCourseId);;
                UMWeb web=new UMWeb(url);
                Log.d("url====",url);
                // Title and description are set only when non-empty. A tap before the detail
                // response arrives therefore shares the link with neither of them set.
                if(name!=null&&!"".equals(name)){
                    web.setTitle(name);
                }
                web.setThumb(new UMImage(TrainingCourseDetailsActivity.this,bitmap));
                if(description!=null&&!"".equals(description)){
                    web.setDescription(description);
                }
                // The share board offers only the three WEIXIN targets, and every outcome is
                // reported to shareListener.
                new ShareAction(TrainingCourseDetailsActivity.this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE)
                        .setCallback(shareListener).open();
            }
        });

    }

    /**
     * Every callback only writes a log line; the user gets no on-screen feedback for success,
     * failure or cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("yes", "分享成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("yes", "分享失败了");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d("yes", "分享取消了");
        }
    };

    //定义处理接收的订阅方法
    @Subscribe(threadMode = ThreadMode.POSTING,sticky = true)
    public void getEventTraining(EventTrainingBean2 eventBusBean){
        //获得EvenBus传递过来的数据
        message=eventBusBean.getMessage();
        // POSTING mode runs this on the poster's thread; for a sticky event replayed during
        // register, that is the thread calling initView.
        secondMessage=eventBusBean.getSecondMessage();
        thirdMessage=eventBusBean.getThirdMessage();
        fourthMessage=eventBusBean.getFourthMessage();
        codeNum=eventBusBean.getCode();
        // A non-empty message is what triggers the purchase flow. After handling, the event is
        // blanked, so a replay of the same sticky object does nothing.
        if(message!=null&&!"".equals(message)){
            SpUtil spUtil=SpUtil.getInstance();
            int level=spUtil.getSpInt("level");
            // Users at levels 3 to 6 skip the server check and go straight to purchase. Every
            // other level goes through presenter.getCheckCourseSX(message), whose answer arrives
            // in onCheckCourseSXSuccess.
            if(level==3||level==4||level==5||level==6){
                spUtil.saveString("SxCoursePrice",service_price);
                //直接进入购买实训课程页面
                Intent intent=new Intent(TrainingCourseDetailsActivity.this,BuyTrainingCourseSXActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("SxCourseId",message);
                bundle.putString("SxCourseStart",secondMessage);
                bundle.putString("SxCourseEnd",thirdMessage);
                bundle.putString("SxCourseCity",fourthMessage);
                bundle.putInt("SxCourseNum",codeNum);
                intent.putExtras(bundle);
                startActivity(intent);
            }else{
                //判断是否可以购买实训课程
                presenter.getCheckCourseSX(message);
            }

            //置空
            eventBusBean.setMessage("");
            // The event object is cleared in place. EventBus keeps this same instance as the
            // sticky event, so a later registration, for example when this screen is opened again,
            // receives the blanked copy and the message check stops it.
            eventBusBean.setSecondMessage("");
            eventBusBean.setThirdMessage("");
            eventBusBean.setFourthMessage("");
            eventBusBean.setCode(-1);
            return;
        }



    }

    @Override
    public CheckCourseSXPresenter initPresenter() {
        return new CheckCourseSXPresenter();
    }

    /**
     * Wraps an HTML fragment in a full document whose viewport matches the device width and whose
     * styles pad the page by 15px, use 13px text and cap images at the container width. For
     * example, "<p>x</p>" becomes the fixed head, then "<p>x</p>", then "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>html{padding:15px;} body{word-wrap:break-word;font-size:13px;padding:0px;margin:0px} p{padding:0px;margin:0px;font-size:13px;color:#222222;line-height:1.3;} img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Only a 200 response is handled. is_buy true launches the same purchase screen as the level
     * shortcut, using the event fields saved before the request; false shows the refusal popup.
     * Any other code does nothing.
     */
    @Override
    public void onCheckCourseSXSuccess(CommonData commonData) {
        if(commonData.getCode()==200){
            CheckCourseSXBean checkCourseSXBean=commonData.getObject(CheckCourseSXBean.class);
            boolean is_buy=checkCourseSXBean.is_buy();
            if(is_buy){
                SpUtil.getInstance().saveString("SxCoursePrice",service_price);
                //满足条件，进入购买实训课程
                Intent intent=new Intent(TrainingCourseDetailsActivity.this,BuyTrainingCourseSXActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("SxCourseId",message);
                bundle.putString("SxCourseStart",secondMessage);
                bundle.putString("SxCourseEnd",thirdMessage);
                bundle.putString("SxCourseCity",fourthMessage);
                bundle.putInt("SxCourseNum",codeNum);
                intent.putExtras(bundle);
                startActivity(intent);
            }else{
                //不满足条件，弹框提示
                initPopCheckCourseSX();
            }

        }

    }

    @Override
    public void onCheckCourseSXError(String error) {

    }

    //弹框提示：不能购买实训课程
    private void initPopCheckCourseSX() {
        // The popup fills the whole window and is shown centred on the root layout. Both cancel
        // controls only dismiss it.
        View view= LayoutInflater.from(TrainingCourseDetailsActivity.this).inflate(R.layout.item_pop_check_course_sx,null,false);
        ImageView imgPopCheckCourseSXCancel=(ImageView)view.findViewById(R.id.imgPopCheckCourseSXCancel);
        TextView tvPopCheckCourseSXCancel=(TextView)view.findViewById(R.id.tvPopCheckCourseSXCancel);
        TextView tvPopCheckCourseSXOk=(TextView)view.findViewById(R.id.tvPopCheckCourseSXOk);
        final PopupWindow popupWindow=new PopupWindow(TrainingCourseDetailsActivity.this);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup. It is transparent so that the inflated layout provides all the visuals.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(linearTrainingCourseDetails, Gravity.CENTER, 0, 0);
        imgPopCheckCourseSXCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvPopCheckCourseSXCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Confirming dismisses the popup and opens CourseDetailsActivity, passing this screen's
        // trainingCourseId under the key "courseId".
        tvPopCheckCourseSXOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //点击确定,进入课程详情
                Intent intent=new Intent(TrainingCourseDetailsActivity.this,CourseDetailsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("courseId",trainingCourseId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


    /**
     * Keeps every navigation inside the WebView: each requested URL is logged, loaded into the
     * same view, and true is returned so the system does not open it elsewhere. Certificate errors
     * stop the load.
     */
    static class  MyWebViewClient extends WebViewClient {

        private  Activity activity;

        public MyWebViewClient(Activity activity){
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时取消加载
            handler.cancel();
        }
    }
    /**
     * Unregistering releases EventBus's reference to this activity, so later posts cannot reach a
     * destroyed screen. The guard avoids unregistering a subscriber that was never registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
