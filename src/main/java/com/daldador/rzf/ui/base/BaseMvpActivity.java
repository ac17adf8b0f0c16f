package com.daldador.rzf.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.mvp.IView;

/**
 * Base of the screens with a presenter: createPresenter() is called and the presenter attached
 * to this screen before the layout and the init steps run, so initView and initData can use
 * mPresenter; it is detached in onDestroy, which ends its running requests. showLoading and
 * hideLoading of IView show the loading dialog.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IView {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    /** The presenter of this screen; null for a screen that needs none. */
    protected abstract P createPresenter();

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
