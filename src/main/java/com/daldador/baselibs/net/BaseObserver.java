package com.daldador.baselibs.net;

import android.net.ParseException;

import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.utils.LogUtils;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one backend request. A reply whose code is success goes to onSuccess; a reply with
 * another code goes to onFailure with the server's message; a thrown error goes to onFailure with
 * a readable message, isNetError telling whether the network (connection, timeout, HTTP status)
 * failed. Made with showLoading true, it also shows the view's loading indicator while the request
 * runs.
 */
public abstract class BaseObserver<T> implements Observer<BaseHttpResult<T>> {

    private final IView mView;
    private final boolean mShowLoading;

    public BaseObserver(IView view) {
        this(view, false);
    }

    public BaseObserver(IView view, boolean showLoading) {
        mView = view;
        mShowLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mShowLoading && mView != null) {
            mView.showLoading();
        }
    }

    @Override
    public void onNext(BaseHttpResult<T> result) {
        if (result != null && !result.isSuccess()) {
            String msg = result.getMsg();
            onFailure(msg == null || msg.isEmpty() ? "请求失败(" + result.getCode() + ")" : msg, false);
        } else {
            onSuccess(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        LogUtils.e("request failed: " + e);
        if (e instanceof HttpException) {
            onFailure("服务器异常(" + ((HttpException) e).code() + ")", true);
        } else if (e instanceof SocketTimeoutException) {
            onFailure("网络连接超时", true);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onFailure("网络连接失败，请检查网络", true);
        } else if (e instanceof IOException) {
            onFailure("网络异常", true);
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            onFailure("数据解析错误", false);
        } else {
            onFailure(e.getMessage() == null ? "未知错误" : e.getMessage(), false);
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        if (mShowLoading && mView != null) {
            mView.hideLoading();
        }
    }

    /**
     * A reply whose code is success.
     */
    public abstract void onSuccess(BaseHttpResult<T> result);

    /**
     * A failed request: the server's or a readable message, and whether the network failed.
     */
    public abstract void onFailure(String message, boolean isNetError);
}
