/*
 * Drives the player overlay on top of StandardVideoController. initView binds the extra views.
 * setPlayerState and showAllViewsInVertical choose which controls show in normal or full-screen
 * mode, and onClick forwards taps to a MediaUiControlLister or opens the speed and definition
 * pop-ups. The current speed is kept as a Float tag on multiSpeed, shared by onSpend and
 * changeSpeed, and is applied to the IjkVideoView passed to setSpeedVideoView. Definitions come
 * from the media player cast to DefinitionMediaPlayerControl: setProgress builds the definition
 * menu from that map on the first tick that has data, and the menu's click listener switches
 * source by index. setSpeedVideoView and setMediaUiControlLister must be called before the
 * handlers that use them run.
 */
package com.daldador.plyaer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldador.baselibs.utils.DisplayUtils;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.plyaer.R;
import com.daldador.plyaer.interf.DefinitionMediaPlayerControl;
import com.daldador.plyaer.listener.MediaUiControlLister;
import com.daldador.plyaer.view.IjkVideoView;
import com.daldador.plyaer.widget.BaseListView;
import com.daldador.plyaer.widget.SelectorPopWindow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

//标准的视频播放控制器，目前有顶部、底部各标题和控制按钮，播放按钮和手势控制部分
public class HiFinanceVidoController extends StandardVideoController {
    protected TextView multiSpeed;
    private ImageView rl_back;
    private RelativeLayout rlNovip;
    private TextView curr_Title;
    private TextView cut_vip;
    /**
     * Speeds in ascending order; onSpend steps through this array by position, so the order sets
     * the cycle 1.0, 1.2, 1.5, 2.0, then back to 1.0.
     */
    private float[] speedArr = {1.f, 1.2f, 1.5f, 2.0f};
    protected TextView multiRate;
    private SelectorPopWindow speedPop;
    private SelectorPopWindow ratePop;
    public ImageView iv_download;
    public ImageView iv_luvoice;
    private ImageView iv_addmy;
    private ImageView iv_share;
    private LinearLayout rl_alpha;
    protected TextView tv_multi_choose;
    private BaseListView mlistview;
    private RelativeLayout rlistview;
    private RelativeLayout rlNoWifi;
    private TextView conwifiTv;
    private TextView currwifi_Title;
    public MediaUiControlLister onItemClickListener;
    private ImageView rl_wifiback;
    private IjkVideoView videoView;
    /**
     * Labels shown in the speed pop-up; changeSpeed strips the trailing "x" and parses the rest,
     * so each label must be a number followed by "x".
     */
    public String[] speedItems = {"2.0x", "1.5x", "1.2x", "1.0x",};
    /**
     * Labels handed to the definition pop-up when it is sized in initView.
     */
    public String[] rateItems = {"流畅", "标准", "高清",};
    private TextView tvSubtitle;
    protected TextView tvPlayerZimu;//视频详情播放器字幕
    private LinearLayout ll_difition;
    private boolean hasSubTitle = false;
    /**
     * Definition names in the order setProgress added them; a definition view's Integer tag is an
     * index into this list.
     */
    private List<String> mRateStr;
    private Context context;

    /**
     * Shared by all definition views; the tag read here is the index setProgress assigned, so this
     * only works after setProgress has filled mRateStr.
     */
    private OnClickListener rateOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            // The label is updated first, then the listener is told, then the player switches to
            // the chosen definition's source.
            rateClicked(mRateStr.get(index));
            onItemClickListener.rateType(mRateStr.get(index));
            ((DefinitionMediaPlayerControl) mediaPlayer).switchDefinition(mRateStr.get(index));
        }
    };


    public HiFinanceVidoController(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public HiFinanceVidoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HiFinanceVidoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void initView() {
        super.initView();
        // Both pop-ups are created here but stay uninitialised until their anchor views have been
        // measured below.
        speedPop = new SelectorPopWindow(getContext());
        ratePop = new SelectorPopWindow(getContext());
        multiSpeed = (TextView) controllerView.findViewById(R.id.tv_multi_speed);
        // The Float tag holds the current speed; onSpend looks it up in speedArr, so it must start
        // at a value that is in the array.
        multiSpeed.setTag(1.f);
        multiSpeed.setText("1.0x");
        multiSpeed.setOnClickListener(this);
        multiSpeed.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The size can still be zero on early layout passes; the listener is removed only
                // once both sides are non-zero, so the pop-up is initialised exactly once at 1.2
                // times the anchor's size.
                if (multiSpeed.getMeasuredHeight() > 0 && multiSpeed.getMeasuredWidth() > 0) {
                    multiSpeed.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    speedPop.init((int) (multiSpeed.getMeasuredWidth() * 1.2), (int) (multiSpeed.getMeasuredHeight() * 1.2), speedItems);
                }
            }
        });
        multiRate = (TextView) controllerView.findViewById(R.id.tv_definition);
        multiRate.setOnClickListener(this);
        multiRate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (multiRate.getMeasuredHeight() > 0 && multiRate.getMeasuredWidth() > 0) {
                    multiRate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ratePop.init((int) (multiRate.getMeasuredWidth() * 1.2), (int) (multiRate.getMeasuredHeight() * 1.2), rateItems);
                }
            }
        });
        iv_download = (ImageView) controllerView.findViewById(R.id.iv_download);
        iv_luvoice = (ImageView) controllerView.findViewById(R.id.iv_luvoice);
        iv_share = (ImageView) controllerView.findViewById(R.id.iv_share);
        iv_addmy = (ImageView) controllerView.findViewById(R.id.iv_addmy);
        rl_alpha = (LinearLayout) controllerView.findViewById(R.id.rl_alpha);
        rl_alpha.setOnClickListener(this);


        tv_multi_choose = (TextView) controllerView.findViewById(R.id.tv_multi_choose);
        tv_multi_choose.setOnClickListener(this);

        mlistview = (BaseListView) controllerView.findViewById(R.id.mlistview);
        rlistview = (RelativeLayout) controllerView.findViewById(R.id.rlistview);
        rl_back = (ImageView) controllerView.findViewById(R.id.rl_back);
        rlNovip = (RelativeLayout) controllerView.findViewById(R.id.rlNovip);
        curr_Title = (TextView) controllerView.findViewById(R.id.curr_Title);
        currwifi_Title = (TextView) controllerView.findViewById(R.id.currwifi_Title);
        conwifiTv = (TextView) controllerView.findViewById(R.id.cutwifi_vip);
        cut_vip = (TextView) controllerView.findViewById(R.id.cut_vip);
        rlNoWifi = (RelativeLayout) controllerView.findViewById(R.id.rlNoWifi);

        rl_wifiback = (ImageView) controllerView.findViewById(R.id.rlwifi_back);

        ll_difition = (LinearLayout) controllerView.findViewById(R.id.ll_difition);
        // The definition menu starts hidden; showRateMenu and hide toggle it.
        ll_difition.setVisibility(GONE);
        tvSubtitle = (TextView) controllerView.findViewById(R.id.tv_subtitle);
        tvPlayerZimu = (TextView) controllerView.findViewById(R.id.tv_player_zimu);
        tvPlayerZimu.setOnClickListener(this);
        // Hidden until setPlayerState enters full screen with hasSubTitle set.
        tvPlayerZimu.setVisibility(GONE);

        // Tapping the non-VIP overlay just dismisses it.
        rlNovip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rlNovip.setVisibility(GONE);
            }
        });
        // Runs last because it uses the icon and text views bound above.
        showDrawable();
    }

    public void showFengMian() {
        fengmView.setVisibility(VISIBLE);
    }


    /**
     * For a non-VIP user this shows the overlay with the title and wires the buy button; each call
     * replaces the button's previous listener.
     */
    public void setVipStatus(boolean isvip, String titile) {
        if (isvip == true) {
            rlNovip.setVisibility(GONE);
        } else {
            rl_back.setVisibility(View.VISIBLE);
            rlNovip.setVisibility(VISIBLE);
            curr_Title.setText(titile);
            cut_vip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.isBuy();
                    }
                }
            });
        }
    }

    /**
     * Without Wi-Fi the play buttons are hidden and an overlay offers two choices: back, which
     * finishes the hosting screen, or continue, which calls goContinueVideo and removes the
     * overlay.
     */
    public void setWifiStatus(boolean isWifi, String titile) {
        if (isWifi == true) {
            rlNoWifi.setVisibility(GONE);
        } else {
            rl_wifiback.setVisibility(View.VISIBLE);
            startPlayButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            currwifi_Title.setText(titile);

            rl_wifiback.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast assumes the controller was built with an Activity context.
                    Activity activity = (Activity) context;
                    activity.finish();
                }
            });

            rlNoWifi.setVisibility(View.VISIBLE);

            conwifiTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.goContinueVideo();
                    rlNoWifi.setVisibility(View.GONE);
                }
            });
        }
    }

    public void setBackHidden() {
        backButton.setVisibility(GONE);
        backButtonrl.setVisibility(GONE);
    }

    public RelativeLayout getVipStatusView() {
        return rlNovip;
    }


    public MediaPlayerControl getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 显示字幕信息
     */
    public void showSubtitle(String content) {
        // Null or empty content hides the line with INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (TextUtils.isEmpty(content)) {
            tvSubtitle.setVisibility(INVISIBLE);
            return;
        }
        tvSubtitle.setVisibility(VISIBLE);
        tvSubtitle.setText(content);
    }

    /**
     * 设置视频控制器相关资源
     */
    public void showDrawable() {
        tv_multi_choose.setText("选集");
        iv_download.setBackgroundResource(R.drawable.ic_action_download);
        iv_download.setOnClickListener(this);
        iv_luvoice.setBackgroundResource(R.drawable.ic_action_voice);
        iv_luvoice.setOnClickListener(this);
        iv_share.setBackgroundResource(R.drawable.ic_action_share);
        iv_share.setOnClickListener(this);
        iv_addmy.setBackgroundResource(R.drawable.iv_addmy);
        iv_addmy.setOnClickListener(this);
    }

    /**
     * Hides the tool icons, the thumbnail, the speed control and the full-screen button, leaving
     * only the base controls.
     */
    public void hideToolView() {
        iv_download.setVisibility(GONE);
        iv_share.setVisibility(GONE);
        iv_addmy.setVisibility(GONE);
        getThumb().setVisibility(GONE);
        multiSpeed.setVisibility(GONE);
        iv_luvoice.setVisibility(GONE);
        fullScreenButton.setVisibility(GONE);
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        // The normal player hides the top controls. Full screen shows them again, and the subtitle button only
        // if hasSubtitleButton(true) was called before.
        switch (playerState) {
            case IjkVideoView.PLAYER_NORMAL:

                tv_multi_choose.setVisibility(GONE);
                multiRate.setVisibility(GONE);
                title.setVisibility(GONE);
                multiSpeed.setVisibility(GONE);
                tvPlayerZimu.setVisibility(GONE);
                break;
            case IjkVideoView.PLAYER_FULL_SCREEN:
                // hasSubTitle is read only at this moment, so hasSubtitleButton must be called
                // before the switch to full screen for it to take effect.
                tvPlayerZimu.setVisibility(hasSubTitle ? VISIBLE : GONE);
                tv_multi_choose.setVisibility(VISIBLE);
                multiRate.setVisibility(VISIBLE);
                title.setVisibility(VISIBLE);
                multiSpeed.setVisibility(VISIBLE);
                break;
        }
    }


    @Override
    protected void onTaped() {
        super.onTaped();
        // Every tap is also reported to the listener after the base class handles it.
        onItemClickListener.onTapped();
    }

    /**
     * Shows both control bars in portrait while hiding the controls that setPlayerState shows only
     * in full screen.
     */
    public void showAllViewsInVertical() {
        bottomContainer.setVisibility(VISIBLE);
        topContainer.setVisibility(VISIBLE);
        tv_multi_choose.setVisibility(GONE);
        multiRate.setVisibility(GONE);
        tvPlayerZimu.setVisibility(GONE);
        title.setVisibility(GONE);
        multiSpeed.setVisibility(GONE);
        fullScreenButton.setVisibility(VISIBLE);
    }


    @Override
    public void onClick(View view) {
        // The base class handles its own buttons first; the ids below belong to views added by
        // this controller.
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.iv_download) {
            onItemClickListener.downLoad(videoView.getMediaId());
        } else if (i == R.id.iv_luvoice) {
            // Leaves full screen first, forcing portrait, before asking the listener to switch to
            // the other mode, which is given the media id and current position.
            if (mediaPlayer.isFullScreen()) {
                DisplayUtils.scanForActivity(getContext()).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mediaPlayer.stopFullScreen();
            }
            onItemClickListener.cutModle("VIDEO", videoView.getMediaId(), videoView.getCurrentPosition());
        } else if (i == R.id.iv_share) {
            onItemClickListener.share(videoView.getMediaId());
        } else if (i == R.id.iv_addmy) {
            onItemClickListener.collect(videoView.getMediaId());
        } else if (i == R.id.tv_definition) {
            if (ratePop != null) {
                // The choice updates the label, notifies the listener and switches the player's
                // definition, in the same order as rateOnClickListener.
                ratePop.showPopupWindow(multiRate, new SelectorPopWindow.SelectListener() {
                    @Override
                    public void selectType(String type) {
                        multiRate.setText(type);
                        onItemClickListener.rateType(type);
                        ((DefinitionMediaPlayerControl) mediaPlayer).switchDefinition(type);
                    }
                });
            }
        } else if (i == R.id.tv_multi_speed) {
            if (speedPop != null) {
                speedPop.showPopupWindow(multiSpeed, new SelectorPopWindow.SelectListener() {
                    @Override
                    public void selectType(String type) {
                        multiSpeed.setText(type);
                        changeSpeed(type);
                    }
                });
            }
        } else if (i == R.id.rl_alpha) {
            onRlAlphaGone();
        } else if (i == R.id.tv_multi_choose) {
            // Acts as a toggle: a second tap hides the episode list and its backdrop again.
            if (rl_alpha.getVisibility() == View.VISIBLE) {
                onRlAlphaGone();
            } else {
                rl_alpha.setVisibility(View.VISIBLE);
                rlistview.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.tv_player_zimu) {
            onItemClickListener.showSubTitle();
        }
    }


    public void onRlAlphaGone() {
        rl_alpha.setVisibility(View.GONE);
        rlistview.setVisibility(View.GONE);
    }

    /**
     * Moves to the next speed in speedArr and returns the new label. With tag 1.5f the match is
     * index 2, so 2.0 is applied. With tag 2.0f the index 3 is reset to -1, so index + 1 wraps to
     * 1.0. A tag not found leaves index 0, giving 1.2.
     */
    public String onSpend() {
        int index = 0;
        for (int i = 0; i < speedArr.length; i++) {
            if (speedArr[i] == (float) multiSpeed.getTag())
                index = i;
        }
        if (index == 3)
            index = -1;
        // Without a video view the tag and label stay unchanged, but the listener below is still
        // given the computed speed.
        if (videoView != null) {
            videoView.setSpeed(speedArr[index + 1]);
            multiSpeed.setTag(speedArr[index + 1]);
            multiSpeed.setText(speedArr[index + 1] + "x");
        }
        onItemClickListener.currentSpeed(speedArr[index + 1]);
        return multiSpeed.getText().toString();
    }


    public void changeSpeed(String percent) {
        multiSpeed.setText(percent);
        // "1.5x" becomes 1.5f; storing it as the tag keeps onSpend in step when the value matches
        // an entry of speedArr.
        float speed = Float.valueOf(percent.replace("x", ""));
        multiSpeed.setTag(speed);
        videoView.setSpeed(speed);
        onItemClickListener.currentSpeed(speed);
    }

    /**
     * 重试播放
     */
    public void tryReplay() {
        mediaPlayer.refresh();
    }


    @Override
    public void hide() {
        super.hide();
        // Also closes the definition menu whenever the controls hide.
        ll_difition.setVisibility(GONE);
    }

    private void showRateMenu() {
        ll_difition.setVisibility(VISIBLE);
    }


    /**
     * 获取切换清晰度的数据（key：清晰度的文字描述，value：对应的视频url）
     */
    public LinkedHashMap<String, String> getDefinitionData() {
        // Keys are definition names and values are their video URLs, as the Javadoc above states.
        return ((DefinitionMediaPlayerControl) mediaPlayer).getDefinitionData();
    }

    @Override
    protected int setProgress() {
        TextView rateView;
        // The menu is built only while the definition label is still empty; after the first run
        // sets the label this block is skipped on every later tick.
        if (multiRate != null && TextUtils.isEmpty(multiRate.getText())) {
            LogUtils.d("multiRate");
            LinkedHashMap<String, String> definitionData = ((DefinitionMediaPlayerControl) mediaPlayer).getDefinitionData();
            // With no definition data yet, the build is retried on the next progress tick.
            if (definitionData == null || definitionData.isEmpty())
                return super.setProgress();
            int i = 0;
            mRateStr = new ArrayList<>();
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(definitionData.entrySet());
            // Walks the map from its last entry to its first. For a map ordered 流畅, 标准, 高清,
            // mRateStr becomes 高清, 标准, 流畅, with view tags 0, 1, 2.
            for (ListIterator<Map.Entry<String, String>> iter = infoIds.listIterator(definitionData.size()); iter.hasPrevious(); ) {
                Map.Entry<String, String> sd = iter.previous();
                mRateStr.add(sd.getKey());

                rateView = null;
                // Each known name has its own fixed view in the layout.
                if (sd.getKey().equals("超清")) {
                    rateView = (TextView) controllerView.findViewById(R.id.tv_video_superhight);
                } else if (sd.getKey().equals("高清")) {
                    rateView = (TextView) controllerView.findViewById(R.id.tv_video_hight);
                } else if (sd.getKey().equals("标准")) {
                    rateView = (TextView) controllerView.findViewById(R.id.tv_video_contact);
                } else if (sd.getKey().equals("流畅")) {
                    rateView = (TextView) controllerView.findViewById(R.id.tv_video_low);
                }
                rateView.setText(sd.getKey());
                rateView.setTag(i++);
                rateView.setOnClickListener(rateOnClickListener);
            }
            if (i == 0) {
                multiRate.setText(mRateStr.get(0));
            } else {
                // The last name added is the map's first entry, so in the example above the label
                // shows 流畅.
                multiRate.setText(mRateStr.get(i - 1));
            }

            onItemClickListener.rateType(multiRate.getText().toString());
        }
        if (onItemClickListener != null) {
            // Reports the playback position to the listener on every tick, whether or not the menu
            // was built.
            onItemClickListener.setRecordProgress((int) mediaPlayer.getCurrentPosition());
        }
        return super.setProgress();
    }


    public void rateClicked(String currentRate) {
        multiRate.setText(currentRate);
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        videoView.resume();
    }


    public void setBaseAdapter(BaseAdapter adapter) {
        mlistview.setAdapter(adapter);
    }

    public void setSpeedVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
    }


    /**
     * Applies the scale to the view passed in, not to the stored videoView.
     */
    public void setScreenScale(IjkVideoView videoView, int screenScaleType) {
        videoView.setScreenScale(screenScaleType);
    }

    /**
     * Counts mirror toggles for this controller, whichever view they were applied to.
     */
    int mirror = 0;

    public void setMirrorRotate(IjkVideoView videoView) {
        // Alternates on each call: the first call passes true (count 0), the second false (count
        // 1), and so on.
        videoView.setMirrorRotation(mirror % 2 == 0);
        mirror++;
    }

    /**
     * Only the colour changes: the theme colour when isShow is true, white otherwise; visibility
     * is left to setPlayerState.
     */
    public void showSubTitleButton(boolean isShow) {
        if (isShow) {
            tvPlayerZimu.setTextColor(getResources().getColor(R.color.player_theme_color));
        } else {
            tvPlayerZimu.setTextColor(Color.WHITE);
        }
    }

    public void hasSubtitleButton(boolean isShow) {
        hasSubTitle = isShow;
    }

    public void setMediaUiControlLister(MediaUiControlLister onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only 1 counts as a favourite; the Boolean tag stores the state for getFavirte.
     */
    public void setFavirte(int isFavirte) {
        if (isFavirte == 1) {
            iv_addmy.setTag(true);
            iv_addmy.setBackgroundResource(R.drawable.addmy_checked);
        } else {
            iv_addmy.setTag(false);
            iv_addmy.setBackgroundResource(R.drawable.iv_addmy);
        }
    }

    public boolean getFavirte() {
        // Reads the Boolean tag set by setFavirte, so setFavirte must have been called first.
        return (boolean) iv_addmy.getTag();
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Besides the base handling, an error state is reported to the listener.
        if (playState == IjkVideoView.STATE_ERROR) {
            onItemClickListener.onVideoEroor();
        }
    }

    /**
     * 根据视频url后去它的清晰度
     */
    public String getQxd(String videoUrl) {
        // Returns an empty string when no URL matches.
        String qxd = "";
        LinkedHashMap<String, String> definitionData = ((DefinitionMediaPlayerControl) mediaPlayer).getDefinitionData();
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(definitionData.entrySet());
        // Walks the map from its last entry to its first and keeps overwriting qxd, so if several
        // names map to the same URL, the one earliest in the map wins.
        for (ListIterator<Map.Entry<String, String>> iter = infoIds.listIterator(definitionData.size()); iter.hasPrevious(); ) {
            Map.Entry<String, String> sd = iter.previous();

            if (sd.getValue().equals(videoUrl)) {
                qxd = sd.getKey();
            }
        }
        return qxd;
    }
}
