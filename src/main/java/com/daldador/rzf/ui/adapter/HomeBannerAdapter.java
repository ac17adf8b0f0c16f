/*
 * Banner page holder for the ConvenientBanner library: initView caches the ImageView from the page
 * layout, and updateUI loads each BannerInfo picture into it. initView must run before updateUI,
 * because imageView is only assigned there.
 */
package com.daldador.rzf.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.BannerInfo;

public class HomeBannerAdapter extends Holder<BannerInfo> {

    private ImageView imageView;

    public HomeBannerAdapter(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.imageView);
    }

    @Override
    public void updateUI(BannerInfo data) {
        // An empty pic shows the placeholder.
        if (!TextUtils.isEmpty(data.getPic())) {
            GlideUtils.loadImage(imageView.getContext(), imageView, data.getPic(), R.drawable.ic_placeholder_banner);
        } else {
            imageView.setImageResource(R.drawable.ic_placeholder_banner);
        }
    }
}
