/*
 * Binds the video detail screen's fourteen views into fields of VideoDetailActivity and later
 * clears them. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches any given root. Utils.findRequiredViewAsType throws if an id is missing from the
 * hierarchy or the view has a different type, so a layout change that drops or retypes one of
 * these ids fails as soon as the binding is created. unbind nulls the stored target first, so a
 * second call throws instead of running again.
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

import com.daldador.plyaer.widget.HiFinanceIjkVideoView;
import com.daldador.rzf.R;
import com.daldador.rzf.audio.AudioPlayView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // The decor view covers the whole window, so the content view must already be set when this
    // runs, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    target.playerVideo = Utils.findRequiredViewAsType(source, R.id.playerVideo, "field 'playerVideo'", HiFinanceIjkVideoView.class);
    target.playerAudio = Utils.findRequiredViewAsType(source, R.id.playerAudio, "field 'playerAudio'", AudioPlayView.class);
    target.lyShareToFriends = Utils.findRequiredViewAsType(source, R.id.ly_share_to_friends, "field 'lyShareToFriends'", LinearLayout.class);
    target.ivShareToFriends = Utils.findRequiredViewAsType(source, R.id.iv_share_to_friends, "field 'ivShareToFriends'", ImageView.class);
    target.tvZimu = Utils.findRequiredViewAsType(source, R.id.tv_zimu, "field 'tvZimu'", TextView.class);
    // The field name and the layout id differ here; only the id decides which view is found.
    target.multiRate = Utils.findRequiredViewAsType(source, R.id.tv_definition, "field 'multiRate'", TextView.class);
    target.multiSpeed = Utils.findRequiredViewAsType(source, R.id.tv_multi_speed, "field 'multiSpeed'", TextView.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    target.layout_fragment = Utils.findRequiredViewAsType(source, R.id.layout_fragment, "field 'layout_fragment'", LinearLayout.class);
    target.rvSelect = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'rvSelect'", RecyclerView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    target.layoutVideoDetail = Utils.findRequiredViewAsType(source, R.id.layout_video_detail, "field 'layoutVideoDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the fields be nulled after this.target is reset, and the reset is
    // what makes a repeat call hit the exception.
    VideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerVideo = null;
    target.playerAudio = null;
    target.lyShareToFriends = null;
    target.ivShareToFriends = null;
    target.tvZimu = null;
    target.multiRate = null;
    target.multiSpeed = null;
    target.layoutSelect = null;
    target.layout_fragment = null;
    target.rvSelect = null;
    target.tvClose = null;
    target.tvAll = null;
    target.tvDown = null;
    target.layoutVideoDetail = null;
  }
}
