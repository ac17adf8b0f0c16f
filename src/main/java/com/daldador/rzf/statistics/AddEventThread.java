/*
 * Sends one statistics event to the HTTP log endpoint. The constructor only stores the page,
 * action and course fields. run() resolves the member identity from stored user info at run time,
 * falling back to AppConfig.DEVICE_ID and "0". It then enqueues an asynchronous Retrofit call
 * whose outcome is only logged.
 */
package com.daldador.rzf.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.data.repository.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEventThread implements Runnable{

    /**
     * The initial "0" is always overwritten in run(); every branch there assigns memberId.
     */
    private String memberId = "0";
    private String memberkey;
    private String pageName;  //事件页面
    private String actionName;  //事件类型   pageView videoView
    private String actionKey;
    private String courseId;  //主课程id
    private String episodeId;  //子课程id(如果是主课程事件，id为0)
    private Context context;

    public AddEventThread(Context context, String pageName, String actionName, String actionKey, String courseId, String episodeId) {
        this.context = context;
        this.pageName = pageName;
        this.actionName = actionName;
        this.actionKey = actionKey;
        this.courseId = courseId;
        this.episodeId = episodeId;
    }

    @Override
    public void run() {
        // User info is read when the task runs, not when it is created, so a login between the two
        // is reflected.
        UserInfo userInfo = UserPrefManager.getUserInfo();
        if (userInfo != null) {
            memberkey = userInfo.getUnionid();
            // With no union id, the device id stands in as memberkey; anonymous users get the
            // same.
            if (TextUtils.isEmpty(memberkey)){
                memberkey = AppConfig.DEVICE_ID;
            }

            // An empty or null id becomes "0". For example, id "" with unionid "abc" sends
            // memberId "0" and memberkey "abc".
            memberId = userInfo.getId();
            if (TextUtils.isEmpty(memberId)) {
                memberId = "0";
            }

        } else {
            memberkey = AppConfig.DEVICE_ID;
            memberId = "0";
        }
        // enqueue returns at once, so run() finishes before the upload does, and a failed upload
        // is not retried.
        RetrofitUtils.getHttpService().log("HiFinance-APPNewAndroid", pageName, actionName, actionKey, memberId,
                memberkey, courseId, episodeId)
                .enqueue(new Callback<BaseHttpResult>() {
                    @Override
                    public void onResponse(Call<BaseHttpResult> call, Response<BaseHttpResult> response) {
                        // A non-2xx HTTP status counts as a failed upload; onFailure covers calls
                        // that got no response at all.
                        if (response.isSuccessful()){
                            LogUtils.d("该条数据统计上传成功---："+pageName);
                        }else {
                            LogUtils.d("该条数据统计上传失败---："+pageName);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseHttpResult> call, Throwable t) {
                        LogUtils.d("该条数据统计上传失败---："+pageName);
                    }
                });
    }
}
