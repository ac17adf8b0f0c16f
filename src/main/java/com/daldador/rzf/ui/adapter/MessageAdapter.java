/*
 * Binds message rows. Title, content and creation time go into three text views, and the content
 * is drawn in fake bold when the status string is exactly "0".
 */
package com.daldador.rzf.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.MessageEntity;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder>{

    public MessageAdapter(int layoutResId, @Nullable List<MessageEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {
        helper.setText(R.id.message_type, item.getTitle());
        helper.setText(R.id.message_content, item.getContent());
        helper.setText(R.id.time_content, item.getCreatetime());
        TextView textView = helper.getView(R.id.message_content);

        // The else branch resets bold so that a reused row does not keep it. A null or empty
        // status, or any value other than "0", shows normal text.
        if (!TextUtils.isEmpty(item.getStatus()) && "0".equals(item.getStatus())){
            textView.getPaint().setFakeBoldText(true);
        }else{
            textView.getPaint().setFakeBoldText(false);
        }
    }
}
