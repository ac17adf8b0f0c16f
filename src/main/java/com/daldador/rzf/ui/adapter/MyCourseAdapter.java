/*
 * Binds course rows in one of three modes chosen at construction. "system" and "course" show a
 * name and the expiry time with the selection icon hidden. "collect" shows the registration date
 * and, once updata(true) has turned on edit mode, a tappable selection icon. A tap flips the
 * item's select flag, redraws the icon, and reports the position and item through the isSelect
 * callback given to the constructor.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.MyCourseEntity;

import java.util.List;

public class MyCourseAdapter extends BaseQuickAdapter<MyCourseEntity, BaseViewHolder> {
    private Context context;
    private String mode;
    /**
     * Edit-mode flag for "collect" rows. Only updata changes it, and it is read during binding, so
     * a change shows only on rows bound afterwards.
     */
    private boolean isAdmin = false;

    private isSelect isSelect;

    public MyCourseAdapter(Context context, int layoutResId, @Nullable List<MyCourseEntity> data, String mode, isSelect isSelect) {
        super(layoutResId, data);
        this.context = context;
        this.mode = mode;
        this.isSelect = isSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseEntity item) {
        ImageView img = helper.getView(R.id.my_course_img);
        GlideUtils.loadRoundImage(mContext, img, item.getCoverpic(), R.drawable.bg_placeholder_corn);
        // A null description gives empty text. Any other description is parsed as HTML before it
        // is shown.
        helper.setText(R.id.my_course_content, item.getDescription() != null ? Html.fromHtml(item.getDescription()) : "");
        ImageView imageView = helper.getView(R.id.cb_select_tree);

        // mode must not be null, since a switch on a null String throws NullPointerException. Any
        // value other than the three cases sets neither the title, the time nor the icon's
        // visibility.
        switch (mode) {
            case "system":
                helper.setText(R.id.my_course_title, item.getSname());
                helper.setText(R.id.my_course_time, item.getExpiretime());
                imageView.setVisibility(View.GONE);
                break;
            case "course":
                helper.setText(R.id.my_course_title, item.getCoursename());
                helper.setText(R.id.my_course_time, item.getExpiretime());
                imageView.setVisibility(View.GONE);
                break;
            case "collect":
                helper.setText(R.id.my_course_title, item.getCoursename());
                helper.setText(R.id.my_course_time, item.getRegdate());
                imageView.setVisibility(View.VISIBLE);
                if (isAdmin) {
                    imageView.setVisibility(View.VISIBLE);
                    setIcoBg(imageView, item);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // A new listener is set on every bind. It reads and flips the item's own flag, so
                // the selection lives in the data rather than in the view and survives recycling.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean select = item.isSelect();
                        imageView.setSelected(!select);
                        item.setSelect(!select);
                        MyCourseAdapter.this.isSelect.setSelect(helper.getPosition(), item);
                        setIcoBg(imageView, item);
                    }
                });
                break;
        }
    }


    public void setIcoBg(ImageView imageView, MyCourseEntity item) {
        if (item.isSelect()) {
            imageView.setImageResource(R.drawable.video_down_check);
        } else {
            imageView.setImageResource(R.drawable.video_chrdown_normal);
        }
    }

    public void updata(boolean isRefreshState) {
        isAdmin = isRefreshState;
    }


    public interface isSelect {
        void setSelect(int position, MyCourseEntity item);
    }

}
