package com.daldador.rzf.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.mvp.IView;
import com.daldador.rzf.statistics.HFEventAgent;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments with a presenter. The presenter is made in onCreate; each time the
 * view is made (layout of getLayoutId(), ButterKnife bound) the presenter is attached and
 * initView(), initListener() and initData() run in this order; when the view goes the presenter
 * is detached (its requests end) and the views unbound. With useEventBus() the fragment is on
 * the EventBus while its view exists. A fragment that sets pageName (the main tabs) logs its
 * page views: resumed or shown, paused or hidden.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView {

    protected P mPresenter;
    /** The page name of the usage log; null logs nothing. */
    protected String pageName;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        initListener();
        initData();
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract int getLayoutId();

    /** The presenter of this fragment; null for one that needs none. */
    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /** True puts this fragment on the EventBus while its view exists. */
    protected boolean useEventBus() {
        return false;
    }

    /** The activity this fragment is in; null while detached. */
    protected Activity getBaseActivity() {
        return getActivity();
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg) && getContext() != null) {
            Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /** Starts the screen with the bundle's entries as extras (none if null). */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            logPageView(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            logPageView(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            logPageView(!hidden);
        }
    }

    private void logPageView(boolean resume) {
        if (TextUtils.isEmpty(pageName) || getContext() == null) {
            return;
        }
        if (resume) {
            HFEventAgent.getInstance().onResumePageView(getContext(), pageName, "0");
        } else {
            HFEventAgent.getInstance().onPausePageView(getContext(), pageName, "0");
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
