/*
 * Binds the six quiz views, including the counter, question text, options list and result overlay,
 * into fields of VideoQuestionActivity, and clears them in unbind. A required id that is missing
 * or of the wrong view type makes the constructor throw, so layout changes to these ids fail as
 * soon as the binding is created.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldador.rzf.R;

public class VideoQuestionActivity_ViewBinding implements Unbinder {
  private VideoQuestionActivity target;

  @UiThread
  public VideoQuestionActivity_ViewBinding(VideoQuestionActivity target) {
    // The decor view spans the whole window, so the activity's content view must be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoQuestionActivity_ViewBinding(VideoQuestionActivity target, View source) {
    this.target = target;

    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.successImageView = Utils.findRequiredViewAsType(source, R.id.quest_success, "field 'successImageView'", ImageView.class);
    target.watchTV = Utils.findRequiredViewAsType(source, R.id.watch_cer, "field 'watchTV'", TextView.class);
    target.resultLinerLayout = Utils.findRequiredViewAsType(source, R.id.resultlayout, "field 'resultLinerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoQuestionActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws here instead
    // of clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrent = null;
    target.tvQuestion = null;
    target.mRecyclerView = null;
    target.successImageView = null;
    target.watchTV = null;
    target.resultLinerLayout = null;
  }
}
