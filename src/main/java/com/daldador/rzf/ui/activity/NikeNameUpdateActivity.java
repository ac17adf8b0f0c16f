/*
 * Lets the user change their nickname. The current name comes from the "name" extra and is shown
 * as the input hint. Tapping the update button sends the typed text to the presenter. On success,
 * updata notifies listeners with a UserCenterEvent, writes the new nickname into the cached user
 * object, saves it and closes the page.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldador.baselibs.utils.cache.CacheManager;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.event.UserCenterEvent;
import com.daldador.rzf.mvp.contract.NikeNameUpdateContrat;
import com.daldador.rzf.mvp.presenter.NikeNameUpdatePresenter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称
 */

public class NikeNameUpdateActivity extends BaseMvpActivity<NikeNameUpdatePresenter> implements View.OnClickListener, NikeNameUpdateContrat.View {

    @BindView(R.id.name_edt)
    EditText nameEdt;

    /**
     * Replaced by the extra in getIntent; that is null if the extra is absent, and the hint is
     * then empty.
     */
    private String name = "";

    @Override
    protected NikeNameUpdatePresenter createPresenter() {
        return new NikeNameUpdatePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updata_name_layout;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    protected void getIntent(Intent intent) {
        // Reads the activity's own intent rather than the intent parameter.
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void initView() {
        setToolBarTitle("修改昵称");
        nameEdt.setHint(name);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.updata_name})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updata_name:
                //更新
                mPresenter.updataName(nameEdt.getText().toString());
                break;
        }
    }

    @Override
    public void updata(Object result) {
        showToast("修改成功");
        EventBus.getDefault().post(new UserCenterEvent());
        // Relies on a UserInfo object being cached under "user_obj". The nickname is read from the
        // input again, so the saved name is whatever the field holds when success arrives.
        UserInfo userInfo = (UserInfo) CacheManager.getObject("user_obj");
        userInfo.setNickname(nameEdt.getText().toString());
        UserPrefManager.saveUserInfo(userInfo);
        finish();
    }
}
