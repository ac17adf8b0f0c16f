/*
 * Reads and edits the user's account: it fetches profile data, updates profile fields and uploads
 * a new head image as a multipart form. Only the upload builds its request locally; the other
 * methods delegate directly to the shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.entity.HeadImgBean;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.MyAccountContract;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyAccountModel extends BaseModel implements MyAccountContract.Model {
    @Override
    public Observable<BaseHttpResult<MyUserInfoEntity>> getAccount() {
        return RetrofitUtils.getHttpService().getUserInfo();
    }

    @Override
    public Observable<BaseHttpResult<MyUserInfoEntity>> updateUserInfo(String nickName, String sex, String birthday, String email, String phone, String description) {
        return RetrofitUtils.getHttpService().updateUserInfo(nickName, sex, birthday, email, phone, description);
    }

    @Override
    public Observable<BaseHttpResult<HeadImgBean>> uploadHead(File file) {
        // file must be non-null, because file.getName() is used directly on the next line, unlike
        // the optional photo in FeedbackModel.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestBody);
        // The ids come from AppConfig at call time, and the user and device parts come before the
        // photo in the service call.
        MultipartBody.Part userId = MultipartBody.Part.createFormData("user_id", AppConfig.USER_ID);
        MultipartBody.Part deviceId = MultipartBody.Part.createFormData("_deviceid", AppConfig.DEVICE_ID);
        return RetrofitUtils.getHttpService().uploadHead(userId, deviceId, body);
    }
}
