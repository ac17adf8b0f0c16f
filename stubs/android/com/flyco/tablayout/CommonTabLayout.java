/*
 * Small working replacement of FlycoTabLayout (com.flyco.tablayout), written for this project. A row
 * of equal-width tabs, each an icon (when the entity has one) above a title; the chosen tab shows its
 * selected icon and colour, and text-only tabs get an underline. A tap on a tab chooses it and tells
 * the OnTabSelectListener; setCurrentTab chooses one without telling it.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    /**
     * The tab colours and title sizes are fixed in this stub. FlycoTabLayout reads them from
     * attributes such as tl_textSelectColor, tl_textUnselectColor and tl_textsize.
     */
    static final int SELECTED_COLOR = 0xFF2B98F0;
    static final int UNSELECTED_COLOR = 0xFF666666;

    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        tabsContainer.removeAllViews();
        for (int i = 0; i < this.tabEntities.size(); i++) {
            tabsContainer.addView(createTab(i), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= this.tabEntities.size()) {
            currentTab = 0;
        }
        updateTabSelection();
    }

    private View createTab(final int position) {
        CustomTabEntity entity = tabEntities.get(position);
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        int size = dp(23);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(size, size);
        iconLp.bottomMargin = dp(2);
        // Here the icon shows only when the entity has an icon id. FlycoTabLayout instead decides
        // by its tl_iconVisible attribute.
        icon.setVisibility(entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0 ? VISIBLE : GONE);
        tab.addView(icon, iconLp);
        TextView title = new TextView(getContext());
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, icon.getVisibility() == VISIBLE ? 12 : 15);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        tab.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(v -> {
            if (currentTab != position) {
                setCurrentTab(position);
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            } else if (listener != null) {
                listener.onTabReselect(position);
            }
        });
        return tab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (icon.getVisibility() == VISIBLE && iconRes != 0) {
                icon.setImageResource(iconRes);
            }
            TextView title = (TextView) tab.getChildAt(1);
            title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || (!tabEntities.isEmpty() && currentTab >= tabEntities.size())) {
            return;
        }
        this.currentTab = currentTab;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Underlines the chosen tab when the tabs are text only. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(currentTab);
        // Tabs that show an icon get no underline here. FlycoTabLayout draws its indicator as its
        // tl_indicator_style and tl_indicator_height attributes set, whether or not icons show.
        if (tab.getChildAt(0).getVisibility() == VISIBLE) {
            return;
        }
        View title = tab.getChildAt(1);
        float center = tabsContainer.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
        float half = Math.max(dp(10), title.getWidth() / 2f);
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - half, bottom - dp(2), center + half, bottom, indicatorPaint);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
