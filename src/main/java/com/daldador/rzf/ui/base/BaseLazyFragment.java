package com.daldador.rzf.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.daldador.baselibs.mvp.BasePresenter;

/**
 * A BaseFragment for pages of a ViewPager that loads its data only when first shown to the user:
 * onLazyLoad() runs once the view exists and the page is visible, once per view (a page whose
 * view was destroyed and made again loads again).
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P> {

    private boolean isViewCreated;
    private boolean isLoaded;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isViewCreated && !isLoaded && getUserVisibleHint() && !isHidden()) {
            isLoaded = true;
            onLazyLoad();
        }
    }

    /** Loads the page's data; called the first time the page is shown. */
    public abstract void onLazyLoad();

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        isLoaded = false;
        super.onDestroyView();
    }
}
