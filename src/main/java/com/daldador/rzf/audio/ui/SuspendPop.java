/*
 * Shows a full-width floating overlay window above other apps that mirrors and controls a media
 * session. createToucher adds the window, wires a MediaSeekBar to the controller with this object
 * as its time listener, and registers an inner callback that swaps the play/pause icon and shows
 * the title and an image from metadata. Tapping the icon toggles playback, dragging moves the
 * window vertically, and two taps within 700 ms remove it. The static currShow flag records
 * whether a window is attached, and both removal paths check it before removing the view,
 * unregistering the callback and disconnecting the seek bar.
 */
package com.daldador.rzf.audio.ui;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldador.baselibs.glide.GlideApp;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.audio.util.AudioTimeFomat;
import com.daldador.rzf.utils.Utils;

/**
 * 悬浮窗口
 */

public class SuspendPop implements SeekBarMediaController.UpdateTimeLister{

    private String TAG = SuspendPop.class.getSimpleName();
    private LinearLayout toucherLayout;

    private Context context;

    public SuspendPop(Context context){
        this.context = context;
    }
    //悬浮窗口的相关属性
    private WindowManager.LayoutParams params;
    private WindowManager windowManager;

    private MediaControllerCompat.Callback callback;
    private MediaControllerCompat controller;

    private MediaSeekBar  mediaSeekBar;
    private TextView currTime;
    private TextView totalTime;
    private TextView currTitle;
    private ImageView currLink;
    private ImageView holdIco;


    /**
     * Static, so it is shared by every instance: set true right after the view is added and false
     * after it is removed.
     */
    public static boolean currShow ;
    /**
     * On API 23+ this returns silently when overlay permission is missing, and it also returns
     * when the controller is null. Once shown, it pauses playback straight away, so the window
     * always opens paused.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void createToucher(final Context context, final MediaControllerCompat mediaController) {

        if (Build.VERSION.SDK_INT >= 23){
            if(Settings.canDrawOverlays(context)){
                //有权限
            }else{
                return;
            }
        }else{
            //直接放开通过，版本兼容处理
        }

        if(context == null || mediaController == null){
            return;
        }

        //赋值WindowManager&LayoutParam.
        params = new WindowManager.LayoutParams();

        // The window manager comes from the application context rather than the passed context,
        // and the same manager is later used to update and remove the view.
        windowManager = (WindowManager)App.getContext().getSystemService(Service.WINDOW_SERVICE);
        //设置type.系统提示型窗口，一般都在应用程序窗口之上.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){//系统版本>=8.0
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//Android8.0进行的适配
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        //设置效果为背景透明.
        params.format = PixelFormat.RGBA_8888;
        //设置flags.不可聚焦,窗口外的触摸事件传给后面的窗口,布局在整个屏幕内.

        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        //设置窗口初始停靠位置.
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        // With BOTTOM gravity, y is the distance from the bottom edge, so the window starts 55 dp
        // above the bottom.
        params.x = 0;
        params.y = Utils.dp2px(context,55);
        //设置悬浮窗口长宽数据.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;


        LayoutInflater inflater = LayoutInflater.from(context);
        //获取浮动窗口视图所在布局.
        toucherLayout = (LinearLayout) inflater.inflate(R.layout.pop_suspend_pop, null);
        //浮动窗口按钮.
        currTime = (TextView) toucherLayout.findViewById(R.id.servier_curr_time);
        totalTime = (TextView) toucherLayout.findViewById(R.id.servier_total_time);
        mediaSeekBar = (MediaSeekBar) toucherLayout.findViewById(R.id.server_seekbar);
        currTitle = (TextView) toucherLayout.findViewById(R.id.service_curr_title);
        currLink = (ImageView) toucherLayout.findViewById(R.id.service_curr_image);
        holdIco = (ImageView) toucherLayout.findViewById(R.id.service_hold_ico);


        // Passing this as the listener makes the seek bar drive updateCurrTime and updateTotalTime
        // below.
        mediaSeekBar.setMediaController(mediaController,this);
        windowManager.addView(toucherLayout, params);

        // Any callback from an earlier call is unregistered before the new one is registered.
        releaseCallback();
        // The constructor takes (ImageView, Context, TextView, ImageView), so the play/pause icon
        // goes into holdIco and metadata images go into currLink.
        callback = new mCallback(holdIco,context,currTitle,currLink);
        controller = mediaController;
        mediaController.registerCallback(callback);

        currShow = true;

        //主动计算悬浮窗口视图尺寸.
        toucherLayout.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        //设置悬浮窗按钮点击事件.
        holdIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mediaController == null){
                    return;

                }

                // Taps are ignored while connecting; any other non-playing state, such as paused
                // or stopped, leads to play().
                if(mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_CONNECTING){
                    return;
                }

                if(mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING){
                    mediaController.getTransportControls().pause();
                }else{
                    mediaController.getTransportControls().play();
                }


            }
        });
        //批评是 播放 还是 暂停 就不要做了吧已经是全部控制了


        PlaybackStateCompat s = mediaController.getPlaybackState();
        MediaMetadataCompat metadataCompat = mediaController.getMetadata();

        //打开就先暂停吧
        mediaController.getTransportControls().pause();

        toucherLayout.setOnClickListener(new View.OnClickListener() {
            // Holds the uptimes of the last two clicks, oldest first; both start at 0.
            long[] hints = new long[2];
            @Override
            public void onClick(View v) {

                Log.i(TAG,"点击了");
                System.arraycopy(hints, 1, hints, 0, hints.length-1);
                hints[hints.length-1] = SystemClock.uptimeMillis();
                // Example: clicks at 1000 and 1500 ms leave hints as [1000, 1500], and 1500 - 1000
                // = 500 < 700 closes the window. A lone first click compares against 0 and
                // normally just shows the toast.
                if (SystemClock.uptimeMillis() - hints[0] >=700) {
                    Log.i(TAG,"要执行");
                    Toast.makeText(context,"连续点击两次以退出",Toast.LENGTH_SHORT).show();
                }else{
                    Log.i(TAG,"即将关闭");
                    // Skips removal if clean already detached the view, since removing a detached
                    // view would fail.
                    if(currShow){
                        windowManager.removeView(toucherLayout);
                        releaseCallback();
                        mediaSeekBar.disconnectController();
                        currShow = false;
                    }
                }
            }
        });



        //设置悬浮图标触摸监听，用以支持拖动.
        toucherLayout.setOnTouchListener(new View.OnTouchListener() {

            // These fields belong to the listener instance, so the values set on DOWN are still
            // there on MOVE and UP.
            float mStartY;
            long mDownTime;//按下的时间
            long mUpTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //布局触碰屏幕时获取到触碰位置的y坐标.
                        mStartY = event.getRawY();
                        mDownTime = System.currentTimeMillis();
                        break;
                    // Because y counts up from the bottom, adding (startY - rawY) moves the window
                    // with the finger. Example: a finger moving from rawY 800 to 780 adds 20 to y
                    // and lifts the window 20 px. Resetting mStartY afterwards makes each step
                    // relative.
                    case MotionEvent.ACTION_MOVE:
                        //布局位置随触碰位置变动.
                        params.y += (mStartY - event.getRawY());
                        if(currShow)
                        windowManager.updateViewLayout(toucherLayout, params);
                        //变化后坐标作为初始位置.
                       mStartY = event.getRawY();
                        break;
                    // A press longer than 200 ms counts as a drag and is consumed, so the click
                    // listener does not fire. Shorter presses fall through to return false, so the
                    // view's normal click handling runs.
                    case MotionEvent.ACTION_UP:
                        //获得抬起手指的时间
                        mUpTime = System.currentTimeMillis();
                        //按下时间过长时视为拖动
                        if( mUpTime-mDownTime > 200){
                           return true;//拖动后不响应点击
                        }
                }
                //响应点击事件.
                return false;
            }
        });

    }
    @Override
    public void updateCurrTime(int curr){
        if(currTime!=null){
            // Widens the int to a long by parsing its decimal string before formatting.
            currTime.setText(AudioTimeFomat.formatTime(Long.parseLong(curr+"")));//设置播的时间
        }
    }
    @Override
    public void updateTotalTime(long total) {
        if(totalTime!=null){
            totalTime.setText(AudioTimeFomat.formatTime(Long.parseLong(total+"")));//设置总时间
        }
    }
    @Override
    public void updateBuffTime(int mSSae, int bufferedPosition) {

    }

    /**
     * Does nothing unless a window is shown. Otherwise it removes the view synchronously,
     * unregisters the callback and disconnects the seek bar, the same teardown as the double-tap
     * path.
     */
    public void clean() {
        Log.d(TAG,"=====>stop1");
        if(!currShow){
            return;
        }

        if (toucherLayout != null && windowManager != null) {
            windowManager.removeViewImmediate(toucherLayout);
            releaseCallback();
            mediaSeekBar.disconnectController();
            Log.d(TAG,"=====>stop2");
            currShow = false;
        }
    }

    /**
     * Clears both fields even when nothing was registered, so repeated calls are harmless and the
     * next createToucher starts clean.
     */
    private void releaseCallback() {
        if (controller != null && callback != null) {
            controller.unregisterCallback(callback);
        }
        callback = null;
        controller = null;
    }


    /**
     * Keeps the overlay's views in step with the session. Playback changes swap the play/pause
     * drawable and metadata changes set the title text and an image.
     */
    private class mCallback extends MediaControllerCompat.Callback {
        private Context context;
        boolean mIsPlaying;
        private ImageView imageView;
        private TextView title;
        private ImageView holdIco;
        public mCallback(ImageView view, Context context, TextView title, ImageView ico) {
            this.context = context;
            this.imageView = view;
            this.title = title;
            this.holdIco = ico;
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);
            // A null state counts as not playing, so the pause drawable is shown.
            mIsPlaying = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;

            if (mIsPlaying) {
                GlideApp.with(context).load(R.drawable.ic_service_seek_bar_playing).into(imageView);
            } else {
                GlideApp.with(context).load(R.drawable.ic_service_seek_bar_pause).into(imageView);
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            super.onMetadataChanged(metadata);
            if (metadata == null) {
                return;
            }
            title.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            // The genre string is used as the image source for Glide and lands in currLink, given
            // the constructor argument order.
            GlideApp.with(context).load(metadata.getString(MediaMetadataCompat.METADATA_KEY_GENRE)).into(holdIco);
        }
    }

}
