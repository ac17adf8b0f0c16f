package com.daldador.plyaer.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldador.plyaer.R;
import com.daldador.plyaer.view.IjkVideoView;

/**
 * Controller for playing downloaded files: the standard controls plus previous and next buttons,
 * which ask the screen (OnVideoItemClick) for the neighbouring file, and a speed button that steps
 * through 1.0x, 1.25x, 1.5x and 2.0x on the video view given to setSpeedVideoView.
 */
public class LocalVideoController extends StandardVideoController {

    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    private ImageView nextButton;
    private ImageView lastButton;
    private TextView speedButton;
    private int speedIndex;
    private IjkVideoView videoView;
    private OnVideoItemClick onVideoItemClick;

    public LocalVideoController(@NonNull Context context) {
        super(context);
    }

    public LocalVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_local_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        nextButton = (ImageView) controllerView.findViewById(R.id.iv_next);
        lastButton = (ImageView) controllerView.findViewById(R.id.iv_last);
        speedButton = (TextView) controllerView.findViewById(R.id.tv_multi_speed);
        nextButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        speedButton.setText("1.0x");
    }

    /** The view whose speed the speed button changes. */
    public void setSpeedVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    public void setOnVideoItemClick(OnVideoItemClick onVideoItemClick) {
        this.onVideoItemClick = onVideoItemClick;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_next) {
            if (onVideoItemClick != null) {
                onVideoItemClick.goToNext();
            }
        } else if (id == R.id.iv_last) {
            if (onVideoItemClick != null) {
                onVideoItemClick.goToLast();
            }
        } else if (id == R.id.tv_multi_speed) {
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            speedButton.setText(SPEEDS[speedIndex] + "x");
            if (videoView != null) {
                videoView.setSpeed(SPEEDS[speedIndex]);
            }
        }
    }

    /** The screen's answer to the previous and next buttons. */
    public interface OnVideoItemClick {
        void goToNext();

        void goToLast();
    }
}
