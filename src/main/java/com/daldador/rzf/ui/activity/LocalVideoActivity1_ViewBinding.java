/*
 * Binds the activity's two @BindView fields, the video view and the audio view, by looking them up
 * under the given root view. unbind clears them and may be called only once.
 */
package com.daldador.rzf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldador.plyaer.widget.HiFinanceIjkVideoView;
import com.daldador.rzf.R;
import com.daldador.rzf.audio.AudioPlayView;

public class LocalVideoActivity1_ViewBinding implements Unbinder {
  private LocalVideoActivity1 target;

  @UiThread
  public LocalVideoActivity1_ViewBinding(LocalVideoActivity1 target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalVideoActivity1_ViewBinding(LocalVideoActivity1 target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the expected type, naming the field in the
    // message.
    target.playerVideo = Utils.findRequiredViewAsType(source, R.id.playerVideo, "field 'playerVideo'", HiFinanceIjkVideoView.class);
    target.playerAudio = Utils.findRequiredViewAsType(source, R.id.playerAudio, "field 'playerAudio'", AudioPlayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoActivity1 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerVideo = null;
    target.playerAudio = null;
  }
}
