/*
 * Shows the user and privacy agreement text, read from the hifixy.txt asset into a single TextView
 * when the view is set up.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.daldador.rzf.R;
import com.daldador.rzf.ui.base.BaseActivity;
import com.daldador.rzf.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.privacytv)
    TextView privacyTv;


    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("HiFinance用户协议与隐私协议");
        String privary = initAssets("hifixy.txt");

        privacyTv.setText(privary);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    /**
     * Reads a whole asset into one string through Utils.getString. When the asset cannot be opened
     * or read, it prints the stack trace and returns null, and the TextView is then given null.
     */
    public String initAssets(String fileName) {
        String Result = null;
        try {
            InputStream is = getAssets().open(fileName);
            Result = Utils.getString(is);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return Result;
    }
}
