package com.daldador.baselibs.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base presenter: holds the view between attachView and detachView, and the model made by
 * createModel (built on first use).
 * <p>
 * Lifecycle: getLifecycleProvider() returns this presenter's CompositeDisposable. Requests pass it
 * to RxSchedulers.applySchedulers, which adds each subscription to it; detachView (called by the
 * screen when it is destroyed) clears it, so no reply reaches a view that is gone. Other
 * subscriptions can be tied to the same lifecycle with addDispose.
 */
public abstract class BasePresenter<M extends IModel, V extends IView> {

    protected V mView;
    private M mModel;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Makes the model this presenter talks to.
     */
    protected abstract M createModel();

    public void attachView(V view) {
        mView = view;
    }

    /**
     * Ends every request and subscription still running and lets go of the view.
     */
    public void detachView() {
        mDisposables.clear();
        mView = null;
    }

    public V getView() {
        return mView;
    }

    protected M getModel() {
        if (mModel == null) {
            mModel = createModel();
        }
        return mModel;
    }

    /**
     * The object whose end (detachView) ends the requests composed with
     * RxSchedulers.applySchedulers.
     */
    protected CompositeDisposable getLifecycleProvider() {
        return mDisposables;
    }

    /**
     * Ties a subscription to this presenter's lifecycle: it is disposed in detachView.
     */
    public void addDispose(Disposable disposable) {
        if (disposable != null) {
            mDisposables.add(disposable);
        }
    }
}
