/*
 * Handles app-level work for the main screen: loading the account, comparing the server's version
 * with the installed one, and recording when a deferred upgrade prompt may return. Requests follow
 * the shared pattern of a model call, lifecycle-bound schedulers and a BaseObserver that forwards
 * to mView. The serviceConnection and mContext fields are read only in detachView.
 */
package com.daldador.rzf.mvp.presenter;

import android.content.Context;
import android.content.ServiceConnection;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.baselibs.utils.AppUtils;
import com.daldador.rzf.app.App;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.VersionInfo;
import com.daldador.rzf.mvp.contract.MainContract;
import com.daldador.rzf.mvp.model.MainModel;
import com.daldador.rzf.utils.SPUtils;
import com.daldador.rzf.utils.Utils;

public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {
    /**
     * detachView unbinds this connection through mContext, so mContext must be set whenever this
     * field is non-null.
     */
    private ServiceConnection serviceConnection;
    private Context mContext;

    @Override
    protected MainContract.Model createModel() {
        return new MainModel();
    }
    public void getAccount(){
        getModel().getAccount()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<MyUserInfoEntity>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<MyUserInfoEntity> result) {
                        if (result != null) {
                            // Only the wrapper is checked, so getAccount on the view may receive
                            // null account data.
                            mView.getAccount(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        mView.showError(message);
                    }
                });
    }

    public void requestData() {
    }

    /**
     * 检查app版本信息
     */
    public void checkAppVersion() {
        getModel().checkAppVersion()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<VersionInfo>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<VersionInfo> result) {
                        if (result != null && result.getData() != null) {
                            // The upgrade dialog opens only when Utils.compareVersion returns -1
                            // for the installed version name against the server's version. Any
                            // other result, such as equal versions, shows nothing.
                            if (Utils.compareVersion(AppUtils.getVersionName(App.getContext()), result.getData().getVersion()) == -1) {  // 有更新
                                mView.showUpgradeDialog(result.getData());
                            }
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        mView.showError(message);
                    }
                });
    }

    /**
     * Stores the current time plus 3,600,000 ms (one hour) as a string under the key "timestamp".
     * For example, at 1,000,000 ms it writes "3601000". The int product is added to a long, so the
     * sum does not overflow.
     */
    public void setWaitUpgrade() {
        //当前版本在升级时候显示保持1个小时
        SPUtils.put(App.getContext(), "timestamp", String.valueOf(System.currentTimeMillis() + 1000 * 60 * 60));
    }

    public void downloadApk(Context context, String url) {
    }

    @Override
    public void detachView() {
        // The base detach runs first. The service binding is then released only if one exists.
        super.detachView();
        if (serviceConnection != null) {
            mContext.unbindService(serviceConnection);
        }
    }
}
