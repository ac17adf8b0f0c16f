/*
 * Small working replacement of XBanner (com.stx.xhb.xbanner), written for this project. A ViewPager
 * of pages inflated from one layout per data item; the XBannerAdapter given to loadImage fills each
 * page. Page changes go to the page-change listener, page clicks to the item-click listener, both
 * with the data position.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {

    /** Fills one page's view from its data item. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager viewPager;
    private final SparseArray<View> pages = new SparseArray<>();
    private final PagerAdapter pagerAdapter = new XBannerPagerAdapter();
    private List<? extends BaseBannerInfo> models = new ArrayList<>();
    private int layoutResId;
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener onItemClickListener;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One page per item, each inflated from layoutResId. */
    public void setBannerData(@LayoutRes int layoutResId, @NonNull List<? extends BaseBannerInfo> models) {
        this.layoutResId = layoutResId;
        this.models = models;
        pages.clear();
        viewPager.setAdapter(null);
        viewPager.setAdapter(pagerAdapter);
    }

    /** Sets how pages are filled, and fills the pages already made. */
    public void loadImage(XBannerAdapter adapter) {
        this.bannerAdapter = adapter;
        for (int i = 0; i < pages.size(); i++) {
            int position = pages.keyAt(i);
            adapter.loadBanner(this, models.get(position), pages.valueAt(i), position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows the page of the item at that position. */
    public void setBannerCurrentItem(int position) {
        if (position >= 0 && position < models.size()) {
            viewPager.setCurrentItem(position, false);
        }
    }

    private class XBannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return layoutResId == 0 ? 0 : models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final View page = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
            final Object model = models.get(position);
            page.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(XBanner.this, model, page, position);
                }
            });
            container.addView(page);
            pages.put(position, page);
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, page, position);
            }
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            pages.remove(position);
        }
    }
}
