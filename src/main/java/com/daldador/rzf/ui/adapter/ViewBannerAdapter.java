package com.daldador.rzf.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.BannerInfo;

/**
 * Banner page of the view (article) tab: one rounded picture per banner (layout item_view_banner);
 * clicks are handled by the banner's item listener.
 */
public class ViewBannerAdapter extends Holder<BannerInfo> {

    private ImageView imageView;

    public ViewBannerAdapter(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.imageView);
    }

    @Override
    public void updateUI(BannerInfo data) {
        if (data != null && !TextUtils.isEmpty(data.getPic())) {
            GlideUtils.loadRoundImage(imageView.getContext(), imageView, data.getPic(), R.drawable.ic_placeholder_banner);
        } else {
            imageView.setImageResource(R.drawable.ic_placeholder_banner);
        }
    }
}
