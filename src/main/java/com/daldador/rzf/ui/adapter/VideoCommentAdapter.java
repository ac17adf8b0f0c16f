/*
 * Shows video comments with the author's circular avatar, nickname, text and praise count. The
 * praise icon and count are styled by whether the viewer has praised the comment. Clicks on the
 * praise area reach the adapter's item-child click listener, which can read the comment id from
 * the view's tag.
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
import com.daldador.rzf.data.entity.CommentEn;

import java.util.List;

public class VideoCommentAdapter extends BaseQuickAdapter<CommentEn, BaseViewHolder> {
    /**
     * Context passed to the constructor, used only for the praise-count colors; the avatar load
     * uses the library's mContext.
     */
    private Context context;

    public VideoCommentAdapter(Context context, int layoutResId, @Nullable List<CommentEn> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEn item) {
        ImageView imv_coment_head = helper.getView(R.id.imv_coment_head);
        GlideUtils.loadCircleImage(mContext, imv_coment_head, item.getMember().getHeadimgurl(), 0);
        helper.setText(R.id.tv_coment_name, item.getMember().getNickname());
        helper.setText(R.id.tv_coment_content, item.getContent());
        // Appending "" makes the count a String, so the CharSequence setText is used and not the
        // int overload, which treats its argument as a string resource id.
        helper.setText(R.id.tv_coment_parsecount, item.getPraisenumber() + "");
        ImageView imv_self_parse = helper.getView(R.id.imv_self_parse);
        TextView tv_coment_parsecount = helper.getView(R.id.tv_coment_parsecount);
        // Only ispraise 1 counts as praised; any other value gets the unpraised icon and the gray
        // count.
        if (item.getIspraise() == 1) {
            imv_self_parse.setBackgroundResource(R.drawable.video_coment_parse);
            tv_coment_parsecount.setTextColor(context.getResources().getColor(R.color.colorF007AFF));
        } else {
            imv_self_parse.setBackgroundResource(R.drawable.video_coment_selfparse);
            tv_coment_parsecount.setTextColor(context.getResources().getColor(R.color.color9B9B9B));
        }
        View rl_parse = helper.getView(R.id.rl_parse);
        rl_parse.setTag(item.getId());
        helper.addOnClickListener(R.id.rl_parse);
    }

}
