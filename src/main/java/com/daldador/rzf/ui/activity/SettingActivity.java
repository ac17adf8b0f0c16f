/*
 * A settings screen with two Wi-Fi-only switches kept in shared preferences, a cache-size readout
 * with a confirm-then-clear dialog, and links to feedback and privacy screens. initData restores
 * both switches from SPUtils before attaching listeners, and onCheckedChanged then writes every
 * toggle back under the same key. The "HiFinanceCache" cache size is measured on a background pool
 * and posted to the UI thread, both at start and after a clear.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldador.baselibs.utils.FileUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.ui.base.BaseActivity;
import com.daldador.rzf.utils.SPUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.switch_play)
    Switch switchPlay;
    @BindView(R.id.switch_down)
    Switch switchDown;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.layout_privacy)
    TextView privacyTv;


    @Override
    protected void initView() {
        setToolBarTitle("设置");
    }

    @Override
    protected void initData() {
        setCacheSize();
        // Both preferences default to false when never stored; the cast assumes a Boolean is saved
        // under each key.
        boolean playWithWifi = (boolean) SPUtils.get(this, "playwithwifi", false);
        boolean downloadWithWifi = (boolean) SPUtils.get(this, "downloadWithWifi", false);
        switchDown.setChecked(downloadWithWifi);
        switchPlay.setChecked(playWithWifi);

        // Listeners are attached only after setChecked, so restoring the saved state does not
        // trigger a write back to preferences.
        switchDown.setOnCheckedChangeListener(this);
        switchPlay.setOnCheckedChangeListener(this);

        privacyTv.setOnClickListener(v -> {
            startActivity(PrivacyActivity.class);
        });
    }


    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    private void showCleanDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确定要清除缓存吗？");
        dialog.setNegativeButton("取消", (di, i) -> {
            di.dismiss();
        });
        dialog.setPositiveButton("确定", (di, i) -> {
            // After the clear, setCacheSize measures the directory again, so the text shows the
            // size that is left rather than assuming zero.
            FileUtils.cleanCache(App.getContext(), "HiFinanceCache");
            showToast("清除成功");
            setCacheSize();
        });
        dialog.show();
    }

    private void setCacheSize() {
        // Measuring the directory can be slow, so it runs on AsyncTask's shared pool; the result
        // is posted back with runOnUiThread because the TextView may only be touched on the main
        // thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String cacheSize = FileUtils.getCacheSize(App.getContext(), "HiFinanceCache");
            runOnUiThread(() -> {
                tvCacheSize.setText(cacheSize);
            });
        });
    }

    /**
     * ButterKnife routes clicks on both layouts here; the id picks the action.
     */
    @OnClick({R.id.layout_clear_cache, R.id.layout_feedback})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.layout_clear_cache:
                showCleanDialog();
                break;
            case R.id.layout_feedback:
                startActivity(FeedbackActivity.class);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // One listener serves both switches, so the view id picks which preference key is written.
        if (buttonView.getId() == R.id.switch_down) {
            SPUtils.put(this, "downloadWithWifi", isChecked);
        } else if (buttonView.getId() == R.id.switch_play) {
            SPUtils.put(this, "playwithwifi", isChecked);
        }
    }
}
