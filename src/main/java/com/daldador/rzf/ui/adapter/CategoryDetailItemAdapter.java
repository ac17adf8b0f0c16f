/*
 * Binds a sectioned list for a category detail page. convertHead fills header rows with the
 * section title, and convert fills course rows from the course held in item.t. Each course row
 * shows a cover, name, description, teacher, a free or VIP label chosen by price, a newest or hot
 * tag chosen by course type, and the play count.
 */
package com.daldador.rzf.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.data.entity.CategorySectionBean;

import java.util.List;

/**
 * 分类详情列表适配器
 */
public class CategoryDetailItemAdapter extends BaseSectionQuickAdapter<CategorySectionBean, BaseViewHolder> {

    public CategoryDetailItemAdapter(int layoutResId, int sectionHeadResId, List<CategorySectionBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CategorySectionBean item) {
        // Header rows read only item.header; the course fields in item.t are used only by convert.
        helper.setText(R.id.tv_section_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategorySectionBean item) {
        // An empty cover url skips the load and shows the placeholder instead.
        if (!TextUtils.isEmpty(item.t.getCoverpic())) {
            GlideUtils.loadRoundImage(mContext, (ImageView) helper.getView(R.id.iv_cover_pic), item.t.getCoverpic(), R.drawable.bg_placeholder_corn);
        } else {
            helper.setImageResource(R.id.iv_cover_pic, R.drawable.bg_placeholder_corn);
        }
        helper.setText(R.id.tv_title, item.t.getCoursename());
        helper.setText(R.id.tv_desc, item.t.getDescription());
        helper.setText(R.id.tv_author, item.t.getTeacherName());
        // The status colour is set on every bind, so both the free and the VIP label share it even
        // in recycled rows.
        helper.setTextColor(R.id.tv_status, App.getContext().getResources().getColor(R.color.color_007));
        // Price is compared as a string: only exactly "0" counts as free, so a value such as
        // "0.00" gets the VIP label.
        if (item.t.getPrice().equals("0")) {
            helper.setText(R.id.tv_status, "免费");
        } else {
            try {
                helper.setText(R.id.tv_status, "VIP特权");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Type "1" shows a blue "最新" tag, type "2" a red "热门" tag, and any other value hides the
        // tag. Coursetype must be non-null.
        if (item.t.getCoursetype().equals("1")) {
            helper.setText(R.id.tv_cover_type, "最新");
            helper.setVisible(R.id.tv_cover_type, true);
            helper.setBackgroundRes(R.id.tv_cover_type, R.drawable.bg_tag_type_blue);
        } else if (item.t.getCoursetype().equals("2")) {
            helper.setText(R.id.tv_cover_type, "热门");
            helper.setVisible(R.id.tv_cover_type, true);
            helper.setBackgroundRes(R.id.tv_cover_type, R.drawable.bg_tag_type_red);
        } else {
            helper.setVisible(R.id.tv_cover_type, false);
        }

        //播放次数
        helper.setText(R.id.tv_times, item.t.getTimes());

    }
}
