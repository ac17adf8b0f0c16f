/*
 * Shows a full-screen, focusable popup that lays a tip image and an acknowledge button over the
 * current screen. A caller picks a mode with setTipsImageLocation, which selects the drawable and
 * a vertical and horizontal placement. The caller then shows or hides the window with
 * showPopupWindow. Except in the rotated full-screen mode, the image is first laid out invisibly.
 * A one-shot global layout listener then reads its measured size and either centres it or posts a
 * runnable that sets margins from the anchor view's on-screen position. Tapping either image
 * dismisses the popup, and only the acknowledge button also notifies the listener.
 */
package com.daldador.rzf.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.daldador.rzf.R;

public class TipsPopWindow extends PopupWindow implements View.OnClickListener{
    /**
     * Mode codes passed to setTipsImageLocation; getImgFromMode maps each one to a drawable and a
     * placement.
     */
    public static final int SPEED_MODE = 1;
    public static final int TEST_MODE = 2;
    public static final int BE_VIP_MODE = 3;
    public static final int SHARE_MODE = 4;
    public static final int CACHE_MODE = 5;
    public static final int HANDOUTS_MODE = 6;
    public static final int FULLSCREEN_PLAY_MODE = 7;
    public static final int FULLSCREEN_MODE = 8;
    public static final int AUDIO_MODE = 9;

    /**
     * Placement codes: TOP, DOWN and CENTER are only compared against position_v, and LEFT and
     * RIGHT only against position_h.
     */
    public static final int POSITION_TOP = 1001;
    public static final int POSITION_DOWN = 1002;
    public static final int POSITION_CENTER = 1003;
    public static final int POSITION_RIGHT = 1004;
    public static final int POSITION_LEFT = 1005;

    /**
     * Set by getImgFromMode and never reset, so a mode that sets only position_v keeps the
     * previous position_h. Before any mode sets it, position_h is 0, which matches neither LEFT
     * nor RIGHT, so the horizontal margins stay 0.
     */
    private int position_v,position_h;
    private ImageView ivIknow,ivTop;
    private Context context;
    /**
     * Anchor view whose screen location and measured size drive the margins computed in runnable.
     */
    private View relativeView;
    /**
     * Measured size of ivTop, captured in the layout listener before any margins are applied.
     */
    private int ivWidth,ivHeight;
    OnIKnowClickListener onIKnowClickListener;

    public void setOnIKnowClickListener(OnIKnowClickListener onIKnowClickListener) {
        this.onIKnowClickListener = onIKnowClickListener;
    }

    public TipsPopWindow(Context context) {
        this.context = context;
        init();
    }

    /**
     * Builds the content from the pop_tips layout and sizes the window to fill the screen; both
     * images use this class as click listener, so every tap on them goes to onClick.
     */
    private View init(){
        View view = View.inflate(context, R.layout.pop_tips,null);
        ivIknow = (ImageView) view.findViewById(R.id.iv_iknow);
        ivIknow.setOnClickListener(this);

        ivTop = (ImageView) view.findViewById(R.id.ivTop);
        ivTop.setOnClickListener(this);

        setContentView(view);
        setOutsideTouchable(true);//设置外部可以被触摸，这样底下的PopupWindow才能接受到 Touch 事件
        setFocusable(true);
        // Clipping is off so the window is not confined to the screen bounds; placement relies on
        // the window starting at screen (0,0) while margins are computed in screen coordinates.
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());// 必须设置背景，否则 setOutsideTouchable 不起作用
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    /**
     * Works as a toggle: when hidden it shows the window at the top-left using view's window, and
     * when already showing it dismisses it.
     */
    public void showPopupWindow(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        } else {
            dismiss();
        }
    }

    /**
     * Returns the drawable for tipsMode and, as a side effect, sets the placement fields.
     * BE_VIP_MODE and any unknown code keep the default img_to_be_vip drawable, and an unknown
     * code also leaves both placement fields unchanged.
     */
    private int getImgFromMode(int tipsMode){
        int id = R.drawable.img_to_be_vip;
        switch (tipsMode){
            case TipsPopWindow.SPEED_MODE:
                id = R.drawable.img_tips_speed;
                position_v = POSITION_TOP;
                position_h = POSITION_LEFT;
                break;
            case TipsPopWindow.TEST_MODE:
                id = R.drawable.img_tips_test;
                position_v = POSITION_CENTER;
                break;
            case TipsPopWindow.HANDOUTS_MODE:
                id = R.drawable.img_tips_handouts;
                position_v = POSITION_CENTER;
                break;
            case TipsPopWindow.SHARE_MODE:
                id = R.drawable.img_tips_share;
                position_v = POSITION_TOP;
                position_h = POSITION_RIGHT;
                break;
            case TipsPopWindow.BE_VIP_MODE:
                position_v = POSITION_CENTER;
                break;
            case TipsPopWindow.CACHE_MODE:
                id = R.drawable.img_tips_cache;
                position_v = POSITION_DOWN;
                position_h = POSITION_LEFT;
                break;
            case TipsPopWindow.FULLSCREEN_MODE:
                id = R.drawable.img_tips_fullscreen;
                position_v = POSITION_CENTER;
                break;
            case TipsPopWindow.FULLSCREEN_PLAY_MODE:
                id = R.drawable.img_tips_fullscreen_play;
                position_v = POSITION_TOP;
                position_h = POSITION_LEFT;
                break;
            case TipsPopWindow.AUDIO_MODE:
                id = R.drawable.img_tips_audio;
                position_v = POSITION_DOWN;
                position_h = POSITION_LEFT;
                break;
        }
        return id;
    }

    /**
     * Returns a new bitmap rotated by degree with filtering; for a quarter turn the width and
     * height swap, so 400x300 becomes 300x400. A null input is returned as null.
     */
    public static Bitmap rotateBitmap(Bitmap bmp, int degree) {
        if (bmp != null) {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            Matrix m = new Matrix();
            m.postRotate(degree);
            Bitmap bmpRotated = Bitmap.createBitmap(bmp, 0, 0, width, height, m, true);
            return bmpRotated;
        } else {
            return bmp;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Stores the anchor and resolves the mode. It then either shows the rotated full-screen image
     * at once or arms the layout listener that positions the image after it is measured.
     */
    public void setTipsImageLocation(View relativeView, int mode) {
        this.relativeView = relativeView;
        int id = getImgFromMode(mode);
        // Full-screen tip: the image is turned a quarter turn counter-clockwise and centred
        // unscaled, and the acknowledge button is removed, so only tapping the image dismisses.
        // The drawable must be a BitmapDrawable or the cast fails.
        if (mode == TipsPopWindow.FULLSCREEN_MODE){
            Resources resources = getContentView().getResources();
            Drawable drawable = resources.getDrawable(id);
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();
            bitmap = rotateBitmap(bitmap,-90);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ivTop.setLayoutParams(layoutParams);
            ivTop.setImageBitmap(bitmap);
            ivTop.setScaleType(ImageView.ScaleType.CENTER);
            ivTop.setVisibility(View.VISIBLE);
            ivIknow.setVisibility(View.GONE);
        }else {
            ivTop.setImageResource(id);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ivTop.setLayoutParams(layoutParams);
            // The listener is added on every call and removes itself on its first run, so each
            // call gets exactly one placement pass.
            ivTop.getViewTreeObserver().addOnGlobalLayoutListener(ivTopGlobLayoutListener);
            // INVISIBLE rather than GONE, so the image is still measured but is not seen at its
            // unpositioned spot.
            ivTop.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Dismisses first, then notifies the optional listener; with no listener set it only
            // dismisses.
            case R.id.iv_iknow:
                dismiss();
                if (onIKnowClickListener != null){
                    onIKnowClickListener.IKnowClicked();
                }
                break;
            case R.id.ivTop:
                dismiss();
                break;
        }
    }

    ViewTreeObserver.OnGlobalLayoutListener ivTopGlobLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {//观察矩阵背景图加载
        @Override
        public void onGlobalLayout() {
            // Removed first so later layout passes, including the one that setLayoutParams below
            // triggers, do not run this placement again.
            ivTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ivWidth = ivTop.getMeasuredWidth();
            ivHeight= ivTop.getMeasuredHeight();
            if (position_v == POSITION_CENTER){
                int screenWidth = ScreenUtil.getScreenWidth(getContentView().getContext());
                int screenHeight = ScreenUtil.getScreenHeight(getContentView().getContext());
                // Centres with equal side margins: with a 1080 px screen and a 600 px image, each
                // side gets 240 px, and the top gap is a fixed 60 dp.
                int hMargin = (screenWidth - ivWidth)/2;
                int distanceTop = ScreenUtil.dip2px(getContentView().getContext(),60);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(hMargin,distanceTop,hMargin,0);
                ivTop.setLayoutParams(layoutParams);
                ivTop.setVisibility(View.VISIBLE);
            }else {
                // Anchored placement is posted to the anchor's queue, so it reads location and
                // size after the current layout pass.
                relativeView.post(runnable);
            }
        }
    };
    /**
     * Converts the anchor's screen position into margins for ivTop; any margin whose placement
     * code is not handled here stays 0.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int[] location = new int[2];
            relativeView.getLocationOnScreen(location);
            int x=0,y=0,margin_l=0,margin_r=0,margin_t=0,margin_b=0;
            x = location[0];
            y = location[1];
            int screenWidth = ScreenUtil.getScreenWidth(getContentView().getContext());
            int screenHeight = ScreenUtil.getScreenHeight(getContentView().getContext());

            // LEFT aligns the image's right edge with the anchor's right edge: anchor x=100, width
            // 50 and image width 120 give margin_l 30, so the image spans 30 to 150.
            if (position_h == POSITION_LEFT){
                margin_l = x+relativeView.getMeasuredWidth()-ivWidth;
                margin_r = screenWidth-(x+relativeView.getMeasuredWidth());
            }else if (position_h == POSITION_RIGHT){
                // RIGHT aligns the image's left edge with the anchor's left edge.
                margin_l = x;
                margin_r = screenWidth-x-ivWidth-relativeView.getMeasuredWidth();
            }
            // TOP aligns the image's bottom with the anchor's bottom: y=400, anchor height 40 and
            // image height 300 give margin_t 140, so the image spans 140 to 440.
            if (position_v == POSITION_TOP){
                margin_t = y-ivHeight+relativeView.getMeasuredHeight();
                margin_b = screenHeight-y-ivHeight;
            }else if (position_v == POSITION_DOWN){
                // DOWN aligns the image's top with the anchor's top.
                margin_t = y;
                margin_b = screenHeight-y-relativeView.getMeasuredHeight()-ivHeight;
            }
            layoutParams.setMargins(margin_l,margin_t,margin_r,margin_b);

            // FIT_XY stretches the image to fill the area the margins leave.
            ivTop.setScaleType(ImageView.ScaleType.FIT_XY);
            ivTop.setLayoutParams(layoutParams);
            ivTop.setVisibility(View.VISIBLE);
        }
    };

    ViewTreeObserver.OnGlobalLayoutListener relativeViewListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

        }
    };

    /**
     * Callback fired after the acknowledge button dismisses the popup, but not when the image or
     * the outside is tapped.
     */
    public interface OnIKnowClickListener{
        void IKnowClicked();
    }
}
