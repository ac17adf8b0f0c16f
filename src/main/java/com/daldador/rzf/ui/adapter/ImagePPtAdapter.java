/*
 * Pages through the handout pictures. instantiateItem builds one ImageView per page, loads that
 * page's URL with a placeholder, and then calls the onPageCreated hook before adding the view. In
 * this class the hook opens the full-screen handout; subclasses can replace it. Because
 * getItemPosition returns POSITION_NONE, all pages are rebuilt on notifyDataSetChanged.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.VideoDetailsEntity;
import com.daldador.rzf.ui.activity.ImagePPActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Handout (PPT) pages under a lesson: one picture per page; tapping a page opens the handout
 * full screen (ImagePPActivity, extra "pptList").
 */
public class ImagePPtAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * The adapter holds its own copy, so later changes to the caller's list do not affect the
     * pages.
     */
    private final List<VideoDetailsEntity.EpisodeListBean.PptBean> mPPTList = new ArrayList<>();

    public ImagePPtAdapter(Context context) {
        mContext = context;
    }

    /**
     * This does not notify the pager. The caller must call notifyDataSetChanged afterwards.
     */
    public void setPPTList(List<VideoDetailsEntity.EpisodeListBean.PptBean> pptList) {
        mPPTList.clear();
        if (pptList != null) {
            mPPTList.addAll(pptList);
        }
    }

    @Override
    public int getCount() {
        return mPPTList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the ImageView itself, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GlideUtils.loadImage(mContext, imageView, mPPTList.get(position).getUrl(), R.drawable.bg_placeholder_corn);
        // The hook runs before the view is attached. A subclass override replaces the click
        // behaviour.
        onPageCreated(imageView);
        container.addView(imageView);
        return imageView;
    }

    /** Tapping a page opens the handout full screen. */
    protected void onPageCreated(ImageView page) {
        page.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ImagePPActivity.class);
            // The copy passes every page, not just the tapped one, as a snapshot taken at the
            // moment of the tap.
            intent.putExtra("pptList", new ArrayList<>(mPPTList));
            mContext.startActivity(intent);
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This removes the same view that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after setPPTList + notifyDataSetChanged.
        return POSITION_NONE;
    }
}
