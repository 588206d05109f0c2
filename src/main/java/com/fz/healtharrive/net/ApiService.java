/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit turns each method into a
 * request whose verb and path come from its annotation. Depending on the parameter annotations,
 * the arguments go into the query string, a form body, a multipart part, a path segment or a raw
 * body. Every method returns an RxJava Observable that emits the parsed response: mostly the
 * generic CommonData wrapper, and a dedicated bean for a few endpoints. Relative paths resolve
 * against the base URL of the Retrofit instance that creates this interface, while the province
 * lookup gives a full URL and bypasses that base. Several paths appear twice, as an unfiltered
 * "All" method and a status-filtered one, or with two return types.
 */
package com.fz.healtharrive.net;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.checkcalendar.CheckCalendarBean;
import com.fz.healtharrive.bean.checkloginpwd.CheckLoginPwdBean;
import com.fz.healtharrive.bean.findprovince.FindProvince;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.bean.qrcode.QRCodeBean;
import com.fz.healtharrive.bean.systemconfiginfo.SystemConfigInfoBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * API接口文件
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("code")
    Observable<CommonData> getGetPhoneCode(@Field("phone") String phone);

    /**
     * No parameters, so the request is always the bare path. As with every method here, the
     * returned Observable is cold: nothing is sent until something subscribes, and each
     * subscription sends its own request.
     */
    @GET("open/screen/advertising")
    Observable<CommonData> getGuide();

    /**
     * Both values go into the form body under the snake_case keys given in the annotations.
     * Retrofit leaves out a field whose value is null instead of sending it empty, so a missing
     * token produces a body with only openid.
     */
    @FormUrlEncoded
    @POST("socials/wechat/auth")
    Observable<CommonData> getWxChatLogin(@Field("openid") String openid,@Field("access_token") String access_token);

    /**
     * A POST with no parameters and no form encoding, so Retrofit sends an empty body. The
     * response is parsed straight into CheckCalendarBean, not CommonData, so callers read typed
     * fields without unwrapping.
     */
    @POST("check/course/calendar")
    Observable<CheckCalendarBean> getCheckCalendar();

    /**
     * Same bodiless POST pattern as the calendar check. The result is decoded into
     * CheckLoginPwdBean, so a change in the server's reply shape must be mirrored in that class
     * and not in CommonData.
     */
    @POST("auth/check")
    Observable<CheckLoginPwdBean> getCheckLoginPwd();

    /**
     * The argument order is code, key, phone, then invite code. The first Java parameter is named
     * phone_code but holds the verification code, so callers must not put the phone number first.
     */
    @FormUrlEncoded
    @POST("auth/code")
    Observable<CommonData> getLoginPhoneCode(@Field("verification_code") String phone_code,@Field("verification_key") String verification_key,@Field("phone") String phone,@Field("invite_code") String invite_code);

    /**
     * Logout is a POST without parameters, so the body sent is empty. The server identifies the
     * session from whatever headers the shared HTTP client adds, not from anything passed here.
     */
    @POST("auth/logout")
    Observable<CommonData> getLogout();

    @Multipart
    @POST("api/file/upload")
    Observable<CommonData> getPostPhoto(@Part MultipartBody.Part file);

    /**
     * A plain GET with no arguments. The user is identified only by the request headers the client
     * adds, so the same call returns different data for different logged-in users.
     */
    @GET("user/info")
    Observable<CommonData> getUserInfo();

    /**
     * Paging goes in the query string. For example, getInteractionMessage(2, 10) requests
     * user/notification?current_page=2&per_page=10. The key is current_page here, while many other
     * list endpoints in this interface use page.
     */
    @GET("user/notification")
    Observable<CommonData> getInteractionMessage(@Query("current_page") int current_page, @Query("per_page") int per_page);

    /**
     * Shares path and query keys with getSystemInfo below but decodes into SystemConfigInfoBean. A
     * change to this endpoint's path or keys has to be made in both methods.
     */
    @GET("system/config/info")
    Observable<SystemConfigInfoBean> getSystemConfigInfo(@Query("config_tab_id") int config_tab_id, @Query("name") String name);

    /**
     * Identical request to getSystemConfigInfo. Only the response type differs: the generic
     * CommonData wrapper, for callers that don't need the typed bean.
     */
    @GET("system/config/info")
    Observable<CommonData> getSystemInfo(@Query("config_tab_id") int config_tab_id, @Query("name") String name);

    //信息通知
    @GET("notification/examination")
    Observable<CommonData> getSystemMessage(@Query("type") int type, @Query("current_page") int current_page, @Query("per_page") int per_page);

    //系统消息
    @GET("system/notification")
    Observable<CommonData> getMessageList();

    //消息批量已读
    @POST("notification/batch/read")
    Observable<CommonData> getNotificationBatchRead();

    //推荐课程
    @GET("course/recommend")
    Observable<CommonData> getHomeRecommend();

    //创业学院列表
    @GET("home/entrepreneurship")
    Observable<CommonData> getHomeEntrepreneurship();

    //精选营销日历
    @GET("home/learn")
    Observable<CommonData> getHomeLearn();

    //学员分享
    @GET("student/sharing")
    Observable<CommonData> getHomeStudentShare();

    //直播热课
    @GET("home/live")
    Observable<CommonData> getHomeLive();

    /**
     * 首页数据
     */
    @GET("home/course")
    Observable<CommonData> getHomePageRecommendation();

    /**
     * A GET with no arguments. The statistics returned depend on the logged-in user identified by
     * the client's headers, not on any value passed here.
     */
    @GET("my/revenue/statistics")
    Observable<CommonData> getMyRevenueStatistics();

    /**
     * 比多消费者
     */
    @GET("mine/more/consume")
    Observable<CommonData> getMyMoreConsumption();

    //获取银行卡列表信息
    @GET("bankcard")
    Observable<CommonData> getBankCardList();

    //获取课程详情
    @GET("my/class/detail")
    Observable<CommonData> getCourseTeacherQRCode(@Query("id") String id, @Query("course_type") int courseType);

    //获取用户个人资料
    @GET("mine/info")
    Observable<CommonData> getUserVIPInfo();

    //家庭网点申请前的验证
    @FormUrlEncoded
    @POST("user/check/apply")
    Observable<CommonData> getUserCheckApply(@Field("type") int type);

    //收支明细
    @GET("transfer/list")
    Observable<CommonData> getTransfer(@Query("type") int type, @Query("current_page") int current_page, @Query("per_page") int per_page);

    //提现明细
    @FormUrlEncoded
    @POST("withdrawal")
    Observable<CommonData> getWithdrawDepositDetails(@Field("type") int type, @Field("page") int page, @Field("per_page") int per_page);

    /**
     * calendar_time is sent as a string and URL-encoded into the query as given. Whatever date
     * format the caller builds is what the server receives, with no conversion here.
     */
    @GET("course/calendar/detail")
    Observable<CommonData> getCalendarDetails(@Query("calendar_time") String calendar_time);

    /**
     * Paged with page and per_page as query values, unlike the notification endpoints, which use
     * current_page. Each endpoint has its own key, so copy the key from the matching method when
     * adding a new list call.
     */
    @GET("course/list")
    Observable<CommonData> getCourseList(@Query("course_type_id") int course_type_id, @Query("page") int page, @Query("per_page") int per_page);

    //商城
    //商品分类
    @GET("shop/category")
    Observable<CommonData> getHomeGoodsClass();

    //商品列表
    @GET("shop/goods")
    Observable<CommonData> getHomeGoodsList();

    //按分类分页获取商品列表
    @GET("shop/goods")
    Observable<CommonData> getMainGoodsList(@Query("category_id") int category_id, @Query("page") int page, @Query("perPage") int perPage);

    //商品详情
    @GET("shop/goods/detail/{id}")
    Observable<CommonData> getHomeGoodsDetails(@Path("id") String id);

    //获取订单列表信息
    @GET("my/subjects")
    Observable<CommonData> getExaminationList();

    //购买时获取订单报名信息
    @GET("rz/exam/regist/list")
    Observable<CommonData> getExaminationApplyList(@Query("one_category") int one_category, @Query("test_course_id") String test_course_id, @Query("two_category") String two_category);

    //提交购买订单信息
    @FormUrlEncoded
    @POST("course/signup/submit")
    Observable<CommonData> getBuyExamination(@Field("address_id") String address_id, @Field("one_category") int one_category, @Field("pay_type") String pay_type, @Field("course_id") String course_id, @Field("test_course_id") String test_course_id, @Field("coupon_id") String coupon_id, @Field("coupon_price") String coupon_price, @Field("total_price") Float total_price, @Field("price") Float price, @Field("pay_price") Float pay_price, @Field("province") String province, @Field("apply_info") String apply_info, @Field("nickname") String nickname, @Field("sex") int sex, @Field("id_card") String id_card, @Field("phone") String phone, @Field("city_id") int city_id, @Field("level") String level, @Field("education") String education, @Field("major") String major, @Field("school") String school, @Field("order_id") String order_id);

    //提交购买订单信息 -- 需要传入two_category
    @FormUrlEncoded
    @POST("course/signup/submit")
    Observable<CommonData> getBuyExaminationNeed(@Field("address_id") String address_id, @Field("one_category") int one_category, @Field("pay_type") String pay_type, @Field("course_id") String course_id, @Field("test_course_id") String test_course_id, @Field("coupon_id") String coupon_id, @Field("coupon_price") String coupon_price, @Field("total_price") Float total_price, @Field("price") Float price, @Field("pay_price") Float pay_price, @Field("province") String province, @Field("apply_info") String apply_info, @Field("nickname") String nickname, @Field("sex") int sex, @Field("id_card") String id_card, @Field("phone") String phone, @Field("two_category") int two_category, @Field("city_id") int city_id, @Field("level") String level, @Field("education") String education, @Field("major") String major, @Field("school") String school, @Field("order_id") String order_id);

    //测评订单列表
    @GET("signup/order/list")
    Observable<CommonData> getOrderExamListAll(@Query("page") int page, @Query("per_page") int per_page);

    /**
     * Status-filtered twin of getOrderExamListAll. It has the same path and paging, plus a status
     * query value. The course, goods, offline and other order lists below follow the same pair
     * pattern, with status omitted for the "All" variant.
     */
    @GET("signup/order/list")
    Observable<CommonData> getOrderExamList(@Query("status") int status, @Query("page") int page, @Query("per_page") int per_page);

    //重新提交测评信息
    @FormUrlEncoded
    @POST("course/signup/resubmit")
    Observable<CommonData> getResubmitExamination(@Field("apply_info") String apply_info, @Field("order_id") String order_id);

    //校验提现密码
    @FormUrlEncoded
    @POST("my/check/password")
    Observable<CommonData> getCheckPwd(@Field("withdrawal_password") String withdrawal_password);

    /**
     * 获取用户收益明细
     * page 页码
     * per_page 一页显示多少条
     */
    @GET("revenue")
    Observable<CommonData> getRevenue(@Query("page") int page, @Query("per_page") int per_page, @Query("start_time") String start_time, @Query("end_time") String end_time);

    //获取七牛云文件上传token
    @GET("file/token")
    Observable<QiNiuYunTokenBean> getQiNiuFileToken();

    //绑定手机号码
    @FormUrlEncoded
    @POST("user/bind/phone")
    Observable<CommonData> getBindPhone(@Field("phone") String phone, @Field("verification_code") String verification_code, @Field("verification_key") String verification_key);

    /**
     * 设置/修改提现密码
     * withdrawal_password 提现密码
     */
    @PUT("set/password")
    Observable<CommonData> getSetMeWithdrawDepositPwd(@Query("withdrawal_password") String withdrawal_password);

    /**
     * 添加银行卡
     * name 银行账户姓名
     * card 银行账户卡号
     * bank 银行卡开户行名称
     * card_type 银行卡类型
     * verification_code 验证码
     * verification_key 验证码key
     */
    @FormUrlEncoded
    @POST("add/card")
    Observable<CommonData> getAddBankCard(@Field("name") String name, @Field("card") String card, @Field("bank") String bank, @Field("card_type") String card_type, @Field("verification_code") String verification_code, @Field("verification_key") String verification_key);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("cash/out")
    Observable<CommonData> getWithdrawDeposit(@Field("money") String money, @Field("type") int type, @Field("card_id") String card_id, @Field("withdrawal_password") String withdrawal_password);

    /**
     * 我的学习
     */
    //全部课程订单
    @GET("purchased/course")
    Observable<CommonData> getOrderCourseListAll(@Query("page") int page, @Query("per_page") int per_page);

    //我的课程订单
    @GET("purchased/course")
    Observable<CommonData> getOrderCourseList(@Query("status") int status, @Query("page") int page, @Query("per_page") int per_page);

    //全部商品订单
    @GET("goods/order")
    Observable<CommonData> getOrderGoodsListAll(@Query("page") int page, @Query("per_page") int per_page);

    //我的商品订单
    @GET("goods/order")
    Observable<CommonData> getOrderGoodsList(@Query("status") int status, @Query("page") int page, @Query("per_page") int per_page);

    //全部线下订单
    @GET("service/fee/order/list")
    Observable<CommonData> getOrderOfflineListAll(@Query("page") int page, @Query("per_page") int per_page);

    //线下订单
    @GET("service/fee/order/list")
    Observable<CommonData> getOrderOfflineList(@Query("status") int status, @Query("page") int page, @Query("per_page") int per_page);

    //全部其他订单
    @GET("purchased/other")
    Observable<CommonData> getOrderElseListAll(@Query("page") int page, @Query("perPage") int perPage);

    //其他订单
    @GET("purchased/other")
    Observable<CommonData> getOrderElseList(@Query("status") int status, @Query("page") int page, @Query("perPage") int perPage);

    //获取收货地址列表
    @GET("address")
    Observable<CommonData> getShippingAddress();

    /**
     * 获取收货地址三级联动数据源
     */
    @FormUrlEncoded
    @POST("address/getaddress")
    Observable<FindProvince> getGetShipping(@Field("parent_id") String parent_id);

    /**
     * 修改地址
     */
    @FormUrlEncoded
    @POST("update/address")
    Observable<CommonData> getUpdateAddress(@Field("id") String id, @Field("name") String name, @Field("phone") String phone, @Field("address") String address, @Field("detail_address") String detail_address);

    //删除收获地址
    @FormUrlEncoded
    @POST("address/deleteaddress")
    Observable<CommonData> getDeleteShippingAddress(@Field("id") String id);

    /**
     * 查找确定省市区
     */
    @GET("http://203.0.113.10:9000/provinceCityArea/getMessageByParentId")
    Observable<FindProvince> getFindProvince(@Query("code") String code);

    /**
     * 修改订单收货地址
     */
    @PUT("update/order/address")
    Observable<CommonData> getUpdateOrderAddress(@Query("address_id") String address_id, @Query("goods_order_id") String goods_order_id, @Query("apply_user_order_id") String apply_user_order_id, @Query("course_order_id") String course_order_id);

    /**
     * 确认收货地址
     */
    @PUT("confirm/address")
    Observable<CommonData> getConfirmAddress(@Query("apply_user_order_id") String apply_user_order_id);


    //新增商品订单地址
    @GET("new/address")
    Observable<CommonData> getNewAddress();

    /**
     * The wire names come from the annotations, not the Java names. Rename the annotations only if
     * the server keys change.
     */
    @FormUrlEncoded
    @POST("address/saveaddress")
    Observable<CommonData> getSaveShippingAddress(@Field("name") String name, @Field("phone") String phone, @Field("address") String address, @Field("detail_address") String detail_address);

    /**
     * 生成二维码
     */
    @FormUrlEncoded
    @POST("qrcode")
    Observable<QRCodeBean> getQRCode(@Field("url") String url);

    /**
     * 问题反馈
     */
    @POST("question/feedback")
    Observable<CommonData> getProblemFeedback(@Body RequestBody requestBody);

    /**
     * 完善用户标签
     */
    @PUT("user/label/update")
    Observable<CommonData> getPerfectAddLabel(@Body RequestBody requestBody);

    /**
     * 获取用户标签
     */
    @GET("user/label")
    Observable<CommonData> getPerfectUserLabel();

    /**
     * 获取六大功能页面课程
     * course_base_id 六大功能id
     * page
     * per_page
     */
    @GET("course/yxkc/dykc")
    Observable<CommonData> getCourseYXKCDYKC(@Query("course_base_id") String course_base_id, @Query("sort") int sort, @Query("page") int page, @Query("per_page") int per_page);


    /**
     * Paging travels in the form body of a POST here, while getCourseYXKCDYKC sends its paging as
     * GET query values. Swapping the two styles would put the values where the server doesn't read
     * them.
     */
    @FormUrlEncoded
    @POST("course/yxkc")
    Observable<CommonData> getCourseYXKC(@Field("page") int page, @Field("per_page") int per_page);

    /**
     * The same GET path and return type as getCommunityClassification below, so both methods
     * produce the identical request and either can be used.
     */
    @GET("community/classification")
    Observable<CommonData> getCommunityClass();

    /**
     * Duplicates getCommunityClass. A path change must be applied to both methods to keep them in
     * step.
     */
    @GET("community/classification")
    Observable<CommonData> getCommunityClassification();

    /**
     * 课程
     */
    @GET("course/type")
    Observable<CommonData> getCourseType();

    /**
     * Query-string paging under page and per_page. For example, (3, 1, 20) requests
     * course/sx/list?course_type_id=3&page=1&per_page=20.
     */
    @GET("course/sx/list")
    Observable<CommonData> getCourseSX(@Query("course_type_id") int course_type_id, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * course_type_id is an int and becomes its decimal text in the form body. sort_type and type
     * are passed as strings, and a null one is left out of the body.
     */
    @FormUrlEncoded
    @POST("course/jtkd/sort")
    Observable<CommonData> getJTKDSort(@Field("course_type_id") int course_type_id, @Field("sort_type") String sort_type, @Field("type") String type);

    /**
     * A GET with no arguments that returns the type list, used alongside getJTKDSort, whose
     * course_type_id parameter takes a type id.
     */
    @GET("course/jtkd/type")
    Observable<CommonData> getJTKDType();

    /**
     * The query key is camelCase courseDykcId, unlike the snake_case keys used elsewhere. It must
     * match the server's key exactly, so don't normalise it.
     */
    @GET("course/handover/audio")
    Observable<CommonData> getLockHandover(@Query("courseDykcId") String courseDykcId);

    /**
     * 社区
     */
    @GET("community/conversation")
    Observable<CommonData> getCommunityConversation();

    @POST("community/dynamic")
    Observable<CommonData> getCommunityDynamic(@Body RequestBody requestBody);

    /**
     * Same raw-body pattern as getCommunityDynamic. Whatever the caller puts in the RequestBody,
     * including multipart or JSON, is sent as is.
     */
    @POST("community/release")
    Observable<CommonData> getCommunityRelease(@Body RequestBody requestBody);

    /**
     * 题库
     */
    @FormUrlEncoded
    @POST("question/bank")
    Observable<CommonData> getQuestionBank(@Field("dykc_id") String dykc_id, @Field("course_type") int course_type);

    /**
     * 试听课
     */
    @GET("course/sx/hot")
    Observable<CommonData> getSXHot();

    /**
     * 社区
     */
    @FormUrlEncoded
    @POST("comment/release")
    Observable<CommonData> getCommentRelease(@Field("community_management_id") String community_management_id, @Field("details") String details, @Field("from_user_id") String from_user_id, @Field("pid") String pid);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("dynamic/like")
    Observable<CommonData> getDynamicLike(@Field("community_id") String community_id);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("give/like")
    Observable<CommonData> getGiveLike(@Field("comment_id") String comment_id);

    /**
     * 实体课程下单
     */
    @FormUrlEncoded
    @POST("course/order/store")
    Observable<CommonData> getBuyCourseOrder(@Field("address_id") String address_id, @Field("pay_type") String pay_type, @Field("course_id") String course_id, @Field("coupon_id") String coupon_id, @Field("coupon_price") Float coupon_price, @Field("total_price") Float total_price, @Field("pay_price") Float pay_price, @Field("apply_info") String apply_info, @Field("sx_class_id") String sx_class_id, @Field("order_id") String order_id);

    /**
     * 检查试听课
     */
    @FormUrlEncoded
    @POST("check/course/sx")
    Observable<CommonData> getCheckCourseSX(@Field("id") String id);

    /**
     * 近期面授
     */
    @GET("course/sx/recent/face")
    Observable<CommonData> getSXFace(@Query("page") int page, @Query("per_page") int per_page);

    /**
     * 购买商品
     */
    @FormUrlEncoded
    @POST("goods/order/store")
    Observable<CommonData> getBuyGoodsOrder(@Field("address_id") String address_id, @Field("pay_type") String pay_type, @Field("goods_id") String goods_id, @Field("num") int num, @Field("remark") String remark, @Field("coupon_id") String coupon_id, @Field("coupon_price") Float coupon_price, @Field("total_price") Float total_price, @Field("pay_price") Float pay_price, @Field("order_id") String order_id);

    /**
     * 购买品服务费
     */
    @FormUrlEncoded
    @POST("other/order/store")
    Observable<CommonData> getBuyRenewService(@Field("pay_type") String pay_type, @Field("address_id") String address_id, @Field("membership_id") String membership_id, @Field("coupon_id") String coupon_id, @Field("coupon_price") Float coupon_price, @Field("total_price") Float total_price, @Field("pay_price") Float pay_price, @Field("order_id") String order_id);

    /**
     * 购买服务费
     */
    @POST("field/service/pay")
    Observable<CommonData> getBuySXCourse(@Body RequestBody requestBody);

    /**
     * 线下订单支付
     */
    @PUT("field/service/pay")
    Observable<CommonData> getOfflineOrderPay(@Query("id") String id);

    /**
     * 线下订单申请退款
     */
    @PUT("order/refund")
    Observable<CommonData> getOfflineOrderRefund(@Query("service_fee_order_id") String service_fee_order_id, @Query("refund_reason_wap") String refund_reason_wap, @Query("refund_reason_wap_img") String refund_reason_wap_img, @Query("refund_price") Float refund_price);

    /**
     * 我的优惠券
     */
    @FormUrlEncoded
    @POST("coupon/mycoupon")
    Observable<CommonData> getMyCouponList2(@Field("status") int status, @Field("course_id") String course_id, @Field("good_id") String good_id, @Field("user_level") String user_level, @Field("page") int page, @Field("per_page") int per_page);

    /**
     * 我的优惠券
     */
    @FormUrlEncoded
    @POST("coupon/mycoupon")
    Observable<CommonData> getMyCouponList(@Field("course_id") String course_id, @Field("good_id") String good_id, @Field("user_level") String user_level, @Field("page") int page, @Field("per_page") int per_page);

    /**
     * 是否存在提现密码
     */
    @GET("withdrawal/password")
    Observable<CommonData> getWhetherExistPwd();

    /**
     * 找回密码
     */
    @PUT("user/edit/password")
    Observable<CommonData> getCodeEditPwd(@Query("password") String password, @Query("confirm_password") String confirm_password, @Query("phone") String phone, @Query("verification_code") String verification_code, @Query("verification_key") String verification_key);

    /**
     * 搜索
     */
    @GET("search")
    Observable<CommonData> getSearch(@Query("keywords") String keywords);

    /**
     * 获取搜索热词
     */
    @GET("search/hot")
    Observable<CommonData> getSearchHot();

    /**
     * 获取搜索历史记录
     */
    @GET("search/history")
    Observable<CommonData> getSearchHistory();

    /**
     * 删除某一条搜索记录
     */
    @DELETE("search/history/destroy")
    Observable<CommonData> getSearchDeleteHistory(@Query("keywords") String keywords);

    /**
     * 删除全部历史记录
     */
    @DELETE("search/history/all/destroy")
    Observable<CommonData> getSearchDeleteAllHistory();

    //注册/登录
    @POST("auth/login")
    Observable<CommonData> getLogin(@Body RequestBody requestBody);

    /**
     * Like getLogin, the whole payload is a caller-built RequestBody, so the field names and
     * content type sent for registration are set where that body is created, not here.
     */
    @POST("auth/register")
    Observable<CommonData> getRegister(@Body RequestBody requestBody);

    //手机验证码
    @GET("check/code")
    Observable<CommonData> getCheckCode(@Query("verification_code") String verification_code, @Query("verification_key") String verification_key, @Query("phone") String phone);

    //绑定微信
    @POST("user/bind/app/wechat")
    Observable<CommonData> getBindWeChat(@Body RequestBody requestBody);

    //修改用户信息
    @PUT("update/userinfo")
    Observable<CommonData> getUpdateUserInfo(@Query("name") String name, @Query("pic") String pic, @Query("region") String region, @Query("phone") String phone);

    /**
     * 轮播图
     */
    @GET("banner")
    Observable<CommonData> getHomeXBanner(@Query("type") int type);

    /**
     * 取消课程
     * course_order_id
     * other_order_id
     */
    @FormUrlEncoded
    @POST("order/cancel")
    Observable<CommonData> getCourseOrderCancel(@Field("course_order_id") String course_order_id, @Field("other_order_id") String other_order_id);

    /**
     * 取消线下课程订单
     */
    @FormUrlEncoded
    @POST("order/cancel")
    Observable<CommonData> getOfflineOrderCancel(@Field("service_fee_order_id") String service_fee_order_id);

    /**
     * 确认订单
     */
    @FormUrlEncoded
    @POST("order/confirm")
    Observable<CommonData> getOrderConfirm(@Field("good_order_id") String good_order_id, @Field("course_order_id") String course_order_id, @Field("apply_user_order_id") String apply_user_order_id, @Field("other_order_id") String other_order_id);

    /**
     * 申请退款
     */
    @PUT("order/refund")
    Observable<CommonData> getOrderRefund(@Query("course_order_id") String course_order_id, @Query("other_order_id") String other_order_id, @Query("refund_reason_wap") String refund_reason_wap, @Query("refund_reason_wap_img") String refund_reason_wap_img, @Query("refund_price") Float refund_price);

    /**
     * 获取已购课程
     */
    @GET("order/course/purchase/list")
    Observable<CommonData> getCoursePurChased(@Query("page") int page, @Query("per_page") int per_page);

    /**
     * 获取已购商品
     */
    @FormUrlEncoded
    @POST("purchased/goods")
    Observable<CommonData> getPurChased(@Field("page") int page, @Field("perPage") int perPage);

}
