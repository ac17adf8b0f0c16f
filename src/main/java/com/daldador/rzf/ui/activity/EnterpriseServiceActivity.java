/*
 * Shows a fixed layout under an enterprise-service toolbar title, reading no intent data and
 * setting up no listeners or data loading.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;

import com.daldador.rzf.R;
import com.daldador.rzf.ui.base.BaseActivity;

public class EnterpriseServiceActivity extends BaseActivity {


    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_service;
    }

    @Override
    protected void initView() {
        setToolBarTitle("企业级服务");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

}
