/*
 * Shows an about screen with a toolbar title, a version label and a row that opens a fixed web
 * address through any app that handles a VIEW intent. BaseActivity calls getIntent, getLayoutId,
 * initView, initData and initListener, and only initView does any work here. initAssets reads a
 * named asset file into a string for whoever calls it.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daldador.baselibs.utils.AppUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.ui.base.BaseActivity;
import com.daldador.rzf.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.layout_web_address)
    RelativeLayout layoutWebAddress;

    @Override
    protected void getIntent(Intent intent) {

    }

    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setToolBarTitle("关于我们");
        // The label is the Chinese prefix followed directly by the version name, with no separator
        // between them.
        tvVersionName.setText("版本号"+ AppUtils.getVersionName(App.getContext()));
        layoutWebAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://www.company.example");
                mIntent.setData(content_url);
                startActivity(mIntent);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    public String initAssets(String name) {
        // If opening the asset throws an IOException, the stack trace is printed and null is
        // returned, so callers must handle null.
        String contents = null;
        try {
            InputStream is = getAssets().open(name);
            contents = Utils.getString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contents;
    }
}
