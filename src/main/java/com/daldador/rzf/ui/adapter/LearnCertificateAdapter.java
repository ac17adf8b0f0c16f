/*
 * Binds each certificate entry to a list row that shows a rounded cover image and the course name.
 * Tapping the row's gocer_tv text opens a full-screen popup with that entry's certificate image.
 * The adapter keeps one PopupWindow for all rows: it is created on the first tap and reused after
 * that, and a tap while it is showing dismisses it instead.
 */
package com.daldador.rzf.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.LearnCertificateEntity;

import java.util.List;

public class LearnCertificateAdapter extends BaseQuickAdapter<LearnCertificateEntity, BaseViewHolder> {

    public LearnCertificateAdapter( int layoutResId, @Nullable List<LearnCertificateEntity> data) {
        super( layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LearnCertificateEntity item) {
        ImageView ivPoster = (ImageView) helper.getView(R.id.watch_history_coverpic);

        GlideUtils.loadRoundImage(mContext, ivPoster, item.getCoverpic(), R.drawable.bg_placeholder_corn);

        helper.setText(R.id.watch_history_coursename, item.getCoursename());
        TextView textView = helper.getView(R.id.gocer_tv);

        // item is final, so the listener captures this row's entity. A recycled row gets a new
        // listener on its next bind, so a tap always opens the entity most recently bound to that
        // row.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(v,item);
            }
        });

    }

    /**
     * Created lazily by showPopWindow and shared by every row, so at most one certificate popup
     * exists at a time.
     */
    private PopupWindow popupBigPhoto;

    public void showPopWindow(View view, LearnCertificateEntity item) {
        View contentView =  LayoutInflater.from(mContext).inflate(R.layout.certificate_layout, null);
        ImageView close = (ImageView) contentView.findViewById(R.id.closeIcon);

        ImageView iv = (ImageView) contentView.findViewById(R.id.certificateImage);

        GlideUtils.loadImage(mContext, iv, item.getCertificateUrl(), R.drawable.bg_placeholder_corn);

        // The listener reads the field when the close icon is clicked, and by then the field has
        // been assigned below.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBigPhoto.dismiss();
            }
        });

        if (popupBigPhoto == null) {
            popupBigPhoto = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupBigPhoto.setOutsideTouchable(true);
        }
        if (popupBigPhoto.isShowing()) {
            //如果对话框显示，点击弹窗类似于menu效果
            popupBigPhoto.dismiss();
        } else {
            // The window keeps the content view it was first built with, so swapping it in here
            // makes a reused window show this item's freshly inflated view.
            popupBigPhoto.setContentView(contentView);
            //点击默认消失
            popupBigPhoto.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupBigPhoto.setOutsideTouchable(true);
            popupBigPhoto.setTouchable(true);
            popupBigPhoto.showAtLocation(view, Gravity.TOP, 0, 0);
        }

    }
}
