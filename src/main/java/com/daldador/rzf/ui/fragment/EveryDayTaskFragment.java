/*
 * Shows the daily task list and a sign-in button for the current user. initData asks the presenter
 * for data, and showData fills the adapter, enables the button from the sign-in flag, refreshes
 * the dialog and shows the finished count. Tapping the button opens the sign-in dialog, whose
 * callback calls the presenter's signIn; signInSuccess then closes the dialog and reloads the
 * data, so showData runs again. Tapping a task row finds that row's position by action name and
 * hands it to the outside listener.
 */
package com.daldador.rzf.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.SignInBean;
import com.daldador.rzf.dialog.SignInDialog;
import com.daldador.rzf.mvp.contract.EveryDayTaskContrat;
import com.daldador.rzf.mvp.presenter.EveryDayTaskPresenter;
import com.daldador.rzf.ui.adapter.EveryDayTaskAdapter;
import com.daldador.rzf.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EveryDayTaskFragment extends BaseFragment<EveryDayTaskPresenter> implements EveryDayTaskContrat.View,View.OnClickListener{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.follow)
    TextView follow;
    @BindView(R.id.pointfinish)
    TextView pointFinishTv;

    private EveryDayTaskAdapter adapter;
    /**
     * Backing data for the adapter; showData replaces this reference, and the row-click lookup
     * reads the field at click time, so it searches the latest list.
     */
    private List<SignInBean.ActionsBean> list = new ArrayList<>();
    private SignInDialog signInDialog;
    /**
     * Receives the index of a tapped task; it must be set through setOnListener before any row is
     * tapped, since the click handler calls it directly.
     */
    public OnListener onListener;

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    public interface OnListener {
        void OnListener(int index);
    }


    /**
     * The arguments bundle is attached but holds no values.
     */
    public static EveryDayTaskFragment getInstance() {
        EveryDayTaskFragment everyDayTaskFragment = new EveryDayTaskFragment();
        Bundle bundle = new Bundle();
        everyDayTaskFragment.setArguments(bundle);
        return everyDayTaskFragment;
    }

    @Override
    protected EveryDayTaskPresenter createPresenter() {
        return new EveryDayTaskPresenter();
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EveryDayTaskAdapter(getContext(), R.layout.item_every_day_task, list, new EveryDayTaskAdapter.OnItemListener() {
            @Override
            public void OnListener(SignInBean.ActionsBean info) {
                // Reports the index of the first action whose name equals the tapped one; with
                // actions A, B, C, tapping B reports 1. If two actions share a name, the earlier
                // index is the one reported.
                for (int i = 0; i < list.size(); i++) {
                    SignInBean.ActionsBean info1 = list.get(i);
                    if (info.getActionName().equals(info1.getActionName())){
                        LogUtils.v("TAG","123");
                        onListener.OnListener(i);
                        break;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        signInDialog = new SignInDialog(getBaseActivity());
        signInDialog.setOnSignInClickListener(new SignInDialog.OnSignInClickListener() {
            @Override
            public void onSignIn() {
                // Signing in goes through the presenter, which answers with signInSuccess or
                // showError.
                mPresenter.signIn();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_every_day_task;
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showData(SignInBean data) {
        // The list is stored before the view check, so row clicks still match against current
        // data.
        list = data.getActions();
        // The view may be gone when data arrives, so nothing after this line may touch views.
        if (recyclerView == null)  return;

        // The sign-in button is usable only while the data says signing in is allowed.
        if (data.isCanSign()){
            follow.setEnabled(true);
        }else {
            follow.setEnabled(false);
        }

        //设置RecyclerView动画
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.recycle_animation);
        recyclerView.setLayoutAnimation(animationController);

        // New rows are set before the layout animation is scheduled, so the animation plays over
        // them.
        adapter.setNewData(list);
        recyclerView.scheduleLayoutAnimation();

        if (signInDialog != null) {
            // While the dialog is open its data is left as is, and this early return also skips
            // the finished-count text below.
            if (signInDialog.isShowing())
                return;
            signInDialog.setData(data);
        }

        pointFinishTv.setText("已完成"+data.getFinishTask()+"项");
    }

    @Override
    public void signInSuccess(Object data) {
        showToast("签到成功");
        // Dismissing first means the reload's showData finds the dialog closed and passes it fresh
        // data.
        if (signInDialog != null && signInDialog.isShowing())
            signInDialog.dismiss();

        mPresenter.getData();
    }

    @OnClick({R.id.follow})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow:
                signInDialog.show();
                break;
        }
    }
}
