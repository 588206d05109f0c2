/*
 * Sends six requests through the Retrofit service from RetrofitUtil: a file token, a multipart
 * photo upload, a binding request, two region lookups and a user-info update. Each method asks
 * RetrofitUtil whether a network is available, shows a short toast and returns if not. Otherwise
 * it runs the service call on the IO scheduler and receives the result on the Android main thread.
 * The reply or the error message goes to a callback type declared in PersonPostPhotoContract,
 * which is the only route back to the caller. The class has no fields, so calls share no state and
 * may come in any order.
 */
package com.fz.healtharrive.mvp.model;

import android.widget.Toast;

import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.findprovince.FindProvince;
import com.fz.healtharrive.bean.qiniuyuntoken.QiNiuYunTokenBean;
import com.fz.healtharrive.mvp.contract.PersonPostPhotoContract;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonPostPhotoModel implements PersonPostPhotoContract.Model{
    /**
     * Takes no arguments; a parsed QiNiuYunTokenBean goes to onQiNiuFileTokenSuccess and any
     * failure's message goes to onQiNiuFileTokenError.
     */
    @Override
    public void getQiNiuFileToken(final QiNiuFileTokenCallBack qiNiuFileTokenCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        // When net() returns false the method ends after the toast, so neither callback runs, and
        // a caller that shows a loading state gets no callback to clear it for this case.
        if (!retrofitUtil.net()){
            // Toast.makeText needs a thread with a Looper, so this branch expects to be called
            // from one, usually the main thread; App.context is used so no Activity reference is
            // needed.
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
            // subscribeOn(Schedulers.io()) keeps the network call off the caller's thread, and
            // observeOn(AndroidSchedulers.mainThread()) moves onNext and onError back to the main
            // thread so callbacks may touch views.
            retrofitUtil.createService()
                    .getQiNiuFileToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QiNiuYunTokenBean>() {
                        // The Disposable is not stored, so once subscribed the request runs until
                        // it succeeds or fails.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(QiNiuYunTokenBean qiNiuYunTokenBean) {
                            qiNiuFileTokenCallBack.onQiNiuFileTokenSuccess(qiNiuYunTokenBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the message text is passed on and the exception type is
                            // dropped; getMessage() returns null for a Throwable built without a
                            // message.
                            qiNiuFileTokenCallBack.onQiNiuFileTokenError(e.getMessage());
                        }

                        // Nothing is left to do here because any reply was already passed on in
                        // onNext.
                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Sends the MultipartBody.Part as given, so the form field name, file name and media type
     * inside it are whatever the caller built.
     */
    @Override
    public void getPostPhoto(MultipartBody.Part file, final PostPhotoCallBack postPhotoCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
            retrofitUtil.createService()
                    .getPostPhoto(file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            // The CommonData reply is passed on without inspection, so any failure
                            // the server reports inside it still arrives through onSuccess.
                            postPhotoCallBack.onSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            postPhotoCallBack.onError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Sends requestBody unchanged; its media type and content come from the caller, and the reply
     * is handed on as CommonData.
     */
    @Override
    public void getBindWeChat(RequestBody requestBody, final BindWeChatCallBack bindWeChatCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
            retrofitUtil.createService()
                    .getBindWeChat(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            bindWeChatCallBack.onBindWeChatSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            bindWeChatCallBack.onBindWeChatError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Calls getGetShipping with the parentId and parses the reply as FindProvince, the same bean
     * that getFindProvince uses.
     */
    @Override
    public void getAddress(String parentId, final GetAddressCallBack getAddressCallBack) {
        // The offline branch here works as in the other methods: it shows the toast and skips
        // getAddressCallBack entirely.
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
           retrofitUtil.createService()
                   .getGetShipping(parentId)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Observer<FindProvince>() {
                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       @Override
                       public void onNext(FindProvince findProvince) {
                           // Because getAddress and getFindProvince both deliver FindProvince, a
                           // caller can run either result through the same handling code.
                           getAddressCallBack.onGetAddressSuccess(findProvince);
                       }

                       @Override
                       public void onError(Throwable e) {
                           getAddressCallBack.onGetAddressError(e.getMessage());
                       }

                       @Override
                       public void onComplete() {

                       }
                   });
        }
    }

    /**
     * Looks up regions by code. The code is passed through without any check.
     */
    @Override
    public void getFindProvince(String code, final FindProvinceCallBack findProvinceCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
            retrofitUtil.createService()
                    .getFindProvince(code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FindProvince>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FindProvince findProvince) {
                            findProvinceCallBack.onFindProvinceSuccess(findProvince);
                        }

                        @Override
                        public void onError(Throwable e) {
                            findProvinceCallBack.onFindProvinceError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * name, pic, region and phone go to the service in this order; swapping two of these String
     * arguments would still compile, so the order must match the service method.
     */
    @Override
    public void getUpdateUserInfo(String name, String pic, String region, String phone, final UpdateUserInfoCallBack updateUserInfoCallBack) {
        RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
        if (!retrofitUtil.net()){
            Toast.makeText(App.context,"暂无网络", Toast.LENGTH_SHORT).show();
            return;
        }else {
            // None of the four arguments is checked here before sending.
            retrofitUtil.createService()
                    .getUpdateUserInfo(name,pic, region,phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonData commonData) {
                            updateUserInfoCallBack.onUpdateUserInfoSuccess(commonData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            updateUserInfoCallBack.onUpdateUserInfoError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
