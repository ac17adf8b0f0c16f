package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.VideoDetailsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen handout pages of ImagePPActivity: one picture per page on black.
 */
public class ImagelandPPtAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<VideoDetailsEntity.EpisodeListBean.PptBean> mPPTList = new ArrayList<>();

    public ImagelandPPtAdapter(Context context) {
        mContext = context;
    }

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
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GlideUtils.loadImage(mContext, imageView, mPPTList.get(position).getUrl(), R.drawable.bg_placeholder_corn);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
