/*
 * Submits user feedback, either as plain text or as a multipart form with an optional photo, and
 * loads pages of the activity center list. Every method delegates to the shared HTTP service, and
 * only submitNewOpinion builds its request body here.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.entity.ActivityCenterEntity;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.FeedbackContract;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Desc: 意见反馈
 */
public class FeedbackModel extends BaseModel implements FeedbackContract.Model {


    @Override
    public Observable<BaseHttpResult<String>> submitOpinion(String opinionContent) {
        return RetrofitUtils.getHttpService().submitOpinion(opinionContent);
    }

    @Override
    public Observable<BaseHttpResult<String>> submitNewOpinion(File file, String content, String email) {
        // Both branches assign a photo part, so the service always receives five parts, with the
        // photo last.
        MultipartBody.Part part;
        if (file != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            part = MultipartBody.Part.createFormData("photo", file.getName(), requestBody);
        } else {
            // With no file, an empty body still goes out under the same field name and media type,
            // with an empty filename.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), "");
            part = MultipartBody.Part.createFormData("photo", "", requestBody);
        }
        // The user and device ids come from AppConfig static values as they stand at call time,
        // not from the caller.
        MultipartBody.Part userId = MultipartBody.Part.createFormData("user_id", AppConfig.USER_ID);
        MultipartBody.Part deviceId = MultipartBody.Part.createFormData("_deviceid", AppConfig.DEVICE_ID);
        MultipartBody.Part cotnentPart = MultipartBody.Part.createFormData("content", content);
        MultipartBody.Part emailPart = MultipartBody.Part.createFormData("email", email);
        return RetrofitUtils.getHttpService().submitNewOpinion(userId, deviceId, cotnentPart, emailPart, part);
    }

    @Override
    public Observable<BaseHttpResult<List<ActivityCenterEntity>>> getActivityCenterList(int page) {
        return RetrofitUtils.getHttpService().getActivityCenterList(page);
    }
}
