/*
 * Centered, wrap-content sign-in dialog showing the current date, a consecutive-day count, a
 * seven-column grid and a task list. The constructor inflates the layout, builds both
 * RecyclerViews with their adapters and fills in today's date. setData then pushes a SignInBean
 * into the count text, the sign button's enabled state and both adapters. Pressing the sign button
 * only notifies the OnSignInClickListener; closing or refreshing the dialog is left to the caller.
 */
package com.daldador.rzf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldador.baselibs.utils.DateUtils;
import com.daldador.baselibs.utils.DisplayUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.SignInBean;
import com.daldador.rzf.ui.adapter.SignInAdapter;
import com.daldador.rzf.ui.adapter.SignInTaskAdapter;
import com.daldador.rzf.widget.diveritem.GridDividerItemDecoration;

import java.util.Date;

public class SignInDialog extends Dialog {

    private TextView mTextView;
    private TextView mCurrentDate;
    private Button mBtnSign;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerTask;

    private SignInAdapter signInAdapter;
    private SignInTaskAdapter signInTaskAdapter;

    private OnSignInClickListener onSignInClickListener;

    public SignInDialog(@NonNull Context context) {
        super(context, R.style.NewGiftDialog);
        setContentView(R.layout.dialog_sign_in);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            int width = DisplayUtils.getScreenWidth(getContext());
            int height = DisplayUtils.getScreenHeight(getContext());

            //横竖屏适配的时候，都是取屏幕宽高的最小值显示dialog
            params.width = width >= height ? height : width;
            getWindow().setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initView(Context context) {
        ImageView imageView = (ImageView) findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerTask = (RecyclerView) findViewById(R.id.mRecyclerTask);
        mBtnSign = (Button) findViewById(R.id.btn_sign);
        mTextView = findViewById(R.id.tv_series_day);
        mCurrentDate = findViewById(R.id.tv_current_date);
        signInAdapter = new SignInAdapter(R.layout.item_sign_in);
        // The day grid lays items out in 7 columns, and the decoration is built with 12 and white.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(12, Color.WHITE));
        mRecyclerView.setAdapter(signInAdapter);
        signInTaskAdapter = new SignInTaskAdapter(R.layout.item_sign_task);
        mRecyclerTask.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerTask.setAdapter(signInTaskAdapter);

        // The button does not dismiss the dialog, so after signing in the caller must call setData
        // again or close the dialog itself.
        mBtnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSignInClickListener != null) {
                    onSignInClickListener.onSignIn();
                }
            }
        });

        // Today's date is read once, when the dialog is built, as year.month.day followed by the
        // weekday from DateUtils. A dialog kept open past midnight keeps showing the earlier day.
        String currentDate = DateUtils.getCurDateStr("yyyy.MM.dd");
        mCurrentDate.setText(currentDate + " " + DateUtils.getWeekOfDate(new Date()));
    }

    public void setData(SignInBean signInBean) {
        mTextView.setText(signInBean.getSignDays());
        // The sign button is enabled only when the bean reports that signing is allowed.
        mBtnSign.setEnabled(signInBean.isCanSign());
        // The constructor always creates both adapters in initView, so these checks pass for any
        // constructed dialog.
        if (signInAdapter != null) {
            signInAdapter.setSignInBean(signInBean);
        }
        if (signInTaskAdapter != null) {
            // setNewData replaces the whole task list with the bean's actions rather than
            // appending to it.
            signInTaskAdapter.setNewData(signInBean.getActions());
        }
    }

    public void setOnSignInClickListener(OnSignInClickListener onSignInClickListener) {
        this.onSignInClickListener = onSignInClickListener;
    }

    public interface OnSignInClickListener {
        void onSignIn();
    }
}
