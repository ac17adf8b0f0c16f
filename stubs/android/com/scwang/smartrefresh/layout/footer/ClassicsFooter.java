/*
 * Small working replacement of SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for
 * this project: the classic pull-up footer, a title that follows the pull and the "no more data" end.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Unlike the library's ClassicsFooter, which also shows an arrow image beside its title, this stub
 * shows only a spinner and a title, which reads the no-more-data text whenever mNoMoreData is set.
 */
public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        show(REFRESH_FOOTER_PULLING, false);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        show(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_PULLING, false);
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (mNoMoreData) {
            show(REFRESH_FOOTER_NOTHING, false);
            return;
        }
        switch (newState) {
            case ReleaseToLoad:
                show(REFRESH_FOOTER_RELEASE, false);
                break;
            case Loading:
                show(REFRESH_FOOTER_LOADING, true);
                break;
            case LoadFinish:
                show(REFRESH_FOOTER_FINISH, false);
                break;
            case None:
            case PullUpToLoad:
                show(REFRESH_FOOTER_PULLING, false);
                break;
            default:
                break;
        }
    }
}
