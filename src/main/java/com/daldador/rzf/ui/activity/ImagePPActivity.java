/*
 * Full-screen image carousel: a ViewPager is backed by ImagelandPPtAdapter and filled from the
 * serializable "pptList" intent extra, and a back image closes the screen.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.daldador.rzf.R;
import com.daldador.rzf.ui.adapter.ImagelandPPtAdapter;
import com.daldador.rzf.ui.base.BaseActivity;

import java.util.List;

/**
 * 图片轮播图
 */

public class ImagePPActivity extends BaseActivity {

    private ViewPager ppt_view_pager;

    private ImagelandPPtAdapter pptAdapter;
    private ImageView back;

    @Override
    protected int getLayoutId() {
        // Android requires requestWindowFeature to be called before content is added to the
        // window, so the no-title and full-screen settings are applied here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_imageppt;
    }

    @Override
    protected void initView() {
        ppt_view_pager = (ViewPager) findViewById(R.id.ppt_view_pager);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        pptAdapter = new ImagelandPPtAdapter(this);
        ppt_view_pager.setAdapter(pptAdapter);

        // The extra is read as a raw List; when it is missing or empty, the pager keeps the
        // adapter's initial contents.
        List pptList = (List) getIntent().getSerializableExtra("pptList");
        if (pptList != null && pptList.size() > 0) {
            pptAdapter.setPPTList(pptList);
            pptAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void getIntent(Intent intent) {

    }
}
