/*
 * Renders a study ranking: nickname, accumulated study hours, a circular avatar, a VIP badge and a
 * rank marker. The first three layout positions show medal images and every later one shows its
 * 1-based rank as text. The period label reads monthly when the item type is "2" and weekly
 * otherwise.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.RankBean;
import com.daldador.rzf.widget.CircleImage;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<RankBean.RanklistBean, BaseViewHolder> {
    private Context context;

    public RankAdapter(Context context, int layoutResId, @Nullable List<RankBean.RanklistBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.RanklistBean item) {

        TextView userName =  helper.getView(R.id.tv_nickname);
        TextView userLessin =  helper.getView(R.id.tv_studytime);
        ImageView mImageView = helper.getView(R.id.iv_rankicon);
        CircleImage userImage = helper.getView(R.id.iv_avatar);
        TextView tv_vip = helper.getView(R.id.tv_vip);
        TextView tv_ranking =  helper.getView(R.id.tv_ranking);


        userName.setText(item.getNickname());
        // Writing "2".equals keeps a null type from throwing; null or any other value gets the
        // weekly label.
        userLessin.setText(("2".equals(item.getType())?"本月累计学习时间:":"本周累计学习时间:")+item.getDuration()+"小时");


        // Both views are reset before the branch because rows are recycled; without this, a former
        // top-three row reused further down would keep its medal and hide its number.
        mImageView.setVisibility(View.VISIBLE);
        tv_ranking.setVisibility(View.GONE);

        if(helper.getLayoutPosition()==0)
            mImageView.setImageResource(R.drawable.ic_rank1);
        else if (helper.getLayoutPosition()==1)
            mImageView.setImageResource(R.drawable.ic_rank2);
        else if (helper.getLayoutPosition()==2)
            mImageView.setImageResource(R.drawable.ic_rank3);
        else {
            mImageView.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
            // From position 3 on the text is position plus one, e.g. layout position 3 shows "4".
            tv_ranking.setText((helper.getLayoutPosition()+1)+"");
        }

        // An isvip value of "0" shows the badge; any other value, including null, hides it.
        if("0".equals(item.getIsvip())){
            tv_vip.setVisibility(View.VISIBLE);
        }else{
            tv_vip.setVisibility(View.GONE);
        }

        GlideUtils.loadCircleImage(mContext,userImage,item.getHeadimgurl(),R.drawable.rank_default_avatar);


    }
}
