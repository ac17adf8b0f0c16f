/*
 * Renders a two-level course tree in a RecyclerView, drawing each Node as a child row when its
 * icon is -1 and as a parent row otherwise. Parent rows show the node's icon, an expand or
 * collapse caption and a group checkbox. Child rows show a checkbox, a download-progress text and
 * a player icon, all taken from a DownInfo attached to the node. Clicks on either checkbox go to
 * setChecked, inherited from TreeRecyclerAdapter, and each bind copies the node's checked state
 * back into the boxes. VideoTreeHoder looks up a row's views once, so a bind only reassigns them.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldador.plyaer.treelist.Node;
import com.daldador.plyaer.treelist.TreeRecyclerAdapter;
import com.daldador.rzf.R;
import com.daldador.rzf.down.DownInfo;
import com.daldador.rzf.utils.Utils;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.List;

public class VideoTreeRecyclerAdapter extends TreeRecyclerAdapter {

    /**
     * Passes the tree view, data and expand settings straight to the base adapter; this form also
     * supplies the expanded and collapsed icon resources.
     */
    public VideoTreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datats, int defaultExpandLevel, int expandedIconId, int collapsedIconId) {
        super(mTree, context, datats, defaultExpandLevel, expandedIconId, collapsedIconId);

    }

    /**
     * Same as the other constructor but gives the base adapter no icon resource ids.
     */
    public VideoTreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datats, int defaultExpandLevel) {
        super(mTree, context, datats, defaultExpandLevel);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so the layout parameters declared on the root of
        // item_video_tree are not applied and RecyclerView gives the row default ones.
        return new VideoTreeHoder(View.inflate(mContext, R.layout.item_video_tree, null));
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VideoTreeHoder instances.
        final VideoTreeHoder hoder = (VideoTreeHoder) holder;

        // Holders are recycled, so both listeners are replaced on every bind to point at the node
        // now shown; each passes the box's new checked state for that node.
        hoder.cb_select_tree.setOnClickListener(view -> {
            setChecked(node, hoder.cb_select_tree.isChecked());
        });

        hoder.cb_select_partree.setOnClickListener(view -> {
            setChecked(node, hoder.cb_select_partree.isChecked());
        });

        // Both boxes are set even though only one is visible, so a recycled holder never keeps the
        // other row kind's state.
        if (node.isChecked()) {
            hoder.cb_select_tree.setChecked(true);
            hoder.cb_select_partree.setChecked(true);
        } else {
            hoder.cb_select_tree.setChecked(false);
            hoder.cb_select_partree.setChecked(false);
        }

        // An icon of -1 selects the child-row look: no icon or expand caption, plain 13sp grey
        // label, and the child layout in place of the parent layout.
        if (node.getIcon() == -1) {
            hoder.icon.setVisibility(View.INVISIBLE);
            hoder.tv_take_updown.setVisibility(View.INVISIBLE);
            hoder.label.getPaint().setFakeBoldText(false);
            hoder.label.setTextColor(mContext.getResources().getColor(R.color.colorFF666666));
            hoder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            // Builds new params from the divider's current ones, moves it 50 pixels right and down
            // by its own height, and pins it to the row bottom; e.g. a 1 px line gains 1 px of top
            // margin.
            RelativeLayout.LayoutParams linearParams =   new RelativeLayout.LayoutParams(hoder.viewline.getLayoutParams());
            linearParams.setMargins(linearParams.leftMargin+50, linearParams.topMargin+linearParams.height, linearParams.rightMargin, linearParams.bottomMargin);
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hoder.viewline.setLayoutParams(linearParams);
            hoder.cb_select_tree.setVisibility(View.VISIBLE);
            hoder.cb_select_partree.setVisibility(View.GONE);
            hoder.ll_parent.setVisibility(View.GONE);
            hoder.ll_child.setVisibility(View.VISIBLE);

            if (node.bean instanceof DownInfo) {

                DownInfo bean = (DownInfo) node.bean;
                if (bean != null) {
                    // Downloaded bytes become megabytes by dividing twice by 1024; e.g. 3,145,728
                    // bytes gives 3.0.
                    float mb = bean.getDownloadLocation() / 1024f / 1024f;
                    // Status 46 shows only the downloaded amount; every other status shows
                    // downloaded over total.
                    if (bean.getDownloadStatus() == 46) {
                        hoder.tv_take_downlen.setText(Utils.getTwoDecimalsStr(mb) + "M");
                    } else {
                        float size = bean.getSize() / 1024f / 1024f;
                        String ss = Utils.getTwoDecimalsStr(mb) + "M/" + Utils.getTwoDecimalsStr(size) + "M";
                        SpannableString ss1 = new SpannableString(ss);//需要设置显示的字体
                        // Only the text before "/" (the downloaded amount) gets the highlight
                        // colour; the total keeps the label's default colour.
                        ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color2f7cf6)), 0, ss.indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        hoder.tv_take_downlen.setText(ss1);
                    }

                    // A paused task shows the play icon, one in progress the down icon, and every
                    // other status the in-progress icon.
                    if (bean.getDownloadStatus() == FileDownloadStatus.paused) {
                        hoder.imv_player.setBackgroundResource(R.drawable.player_play);
                    } else if (bean.getDownloadStatus() == FileDownloadStatus.progress) {
                        hoder.imv_player.setBackgroundResource(R.drawable.player_down);
                    } else {
                        hoder.imv_player.setBackgroundResource(R.drawable.player_doing);
                    }
                }
            }

        } else {
            // Parent rows rebuild the divider params the same way but without the extra 50-pixel
            // left indent.
            RelativeLayout.LayoutParams linearParams =   new RelativeLayout.LayoutParams(hoder.viewline.getLayoutParams());
            linearParams.setMargins(linearParams.leftMargin, linearParams.topMargin+linearParams.height, linearParams.rightMargin, linearParams.bottomMargin);
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hoder.viewline.setLayoutParams(linearParams);

            hoder.label.getPaint().setFakeBoldText(true);
            hoder.icon.setVisibility(View.VISIBLE);
            // The node's icon value is used directly as a drawable resource id here, which is why
            // -1 is kept for rows that have none.
            hoder.icon.setImageResource(node.getIcon());
            hoder.tv_take_updown.setVisibility(View.VISIBLE);
            // The caption reads "收起" (collapse) while the node is expanded and "展开" (expand) while
            // it is collapsed.
            if (node.isExpand()) {
                hoder.tv_take_updown.setText("收起");
            } else {
                hoder.tv_take_updown.setText("展开");
            }
            hoder.label.setTextColor(mContext.getResources().getColor(R.color.colorFF333333));
            hoder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            hoder.cb_select_tree.setVisibility(View.GONE);
            hoder.cb_select_partree.setVisibility(View.VISIBLE);
            hoder.ll_parent.setVisibility(View.VISIBLE);
            hoder.ll_child.setVisibility(View.GONE);

        }

        // Set for both row kinds, after the branch has fixed the label's weight, colour and size.
        hoder.label.setText(node.getName());

    }


    /**
     * Holds the row's views, found once by id when the holder is created, so that binds only
     * change their content and visibility.
     */
    class VideoTreeHoder extends RecyclerView.ViewHolder {

        public CheckBox cb_select_tree;
        public TextView label;
        public TextView tv_take_updown;
        public ImageView icon;
        public ImageView imv_player;
        public View viewline;
        public LinearLayout ll_parent,ll_child;
        public CheckBox cb_select_partree;
        public TextView tv_take_downlen;

        public VideoTreeHoder(View itemView) {
            super(itemView);

            cb_select_partree = itemView.findViewById(R.id.cb_select_partree);
            cb_select_tree = itemView.findViewById(R.id.cb_select_tree);
            label = itemView.findViewById(R.id.id_treenode_label);
            tv_take_updown = itemView.findViewById(R.id.tv_take_updown);
            icon = itemView.findViewById(R.id.icon);
            imv_player = itemView.findViewById(R.id.imv_player);
            viewline = itemView.findViewById(R.id.viewline);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            ll_child = itemView.findViewById(R.id.ll_child);
            tv_take_downlen = itemView.findViewById(R.id.tv_take_downlen);
        }
    }

}
