package com.daldador.baselibs.mvp;

/**
 * What every MVP screen offers its presenter besides its contract's own methods.
 */
public interface IView {

    /** Shows the screen's busy indicator (BaseObserver calls it for requests made with true). */
    void showLoading();

    /** Hides the busy indicator again. */
    void hideLoading();

    /** Shows a message, usually the failure text of a request. */
    void showError(String msg);
}
