/*
 * Draws a two-level tree of videos. Nodes with icon -1 are leaf rows carrying a DownInfo, and all
 * others are group rows that can expand. Tree state, expansion and checking come from
 * TreeRecyclerAdapter; this class inflates item_video_tree, styles each row by its kind and
 * forwards checkbox clicks to setChecked. Both checkboxes mirror node.isChecked(), and the row's
 * kind decides which one is shown.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

import java.util.List;

public class VideoTreeEdRecyclerAdapter extends TreeRecyclerAdapter {

    public VideoTreeEdRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int openIcon, int closeIcon) {
        super(mTree, context, datas, defaultExpandLevel, openIcon, closeIcon);
    }

    public VideoTreeEdRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Inflating with a null parent means the root's layout_ attributes in item_video_tree are
       // not applied.
       return new VideoTreeHoder(View.inflate(mContext, R.layout.item_video_tree, null));
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder hoder1, int position) {
        VideoTreeHoder hoder= (VideoTreeHoder) hoder1;
        // Listeners are reset on every bind, so a recycled holder calls setChecked with the node
        // it now shows and passes the box's new checked state.
        hoder.cb_select_tree.setOnClickListener(v -> setChecked(node,hoder.cb_select_tree.isChecked()));
        hoder.cb_select_partree.setOnClickListener(v -> setChecked(node,hoder.cb_select_partree.isChecked()));
        if (node.isChecked()) {
            hoder.cb_select_tree.setChecked(true);
            hoder.cb_select_partree.setChecked(true);
        }else {
            hoder.cb_select_tree.setChecked(false);
            hoder.cb_select_partree.setChecked(false);
        }

        // Leaf row: smaller gray non-bold label, and the icon and expand text are hidden with
        // INVISIBLE, so their space stays. The child checkbox and child layout are shown.
        if (node.getIcon() == -1) {
               hoder.icon.setVisibility(View.INVISIBLE);
            hoder.tv_take_updown.setVisibility(View.INVISIBLE);
            hoder.label.getPaint().setFakeBoldText(false);
            hoder.label.setTextColor(mContext.getResources().getColor(R.color.colorFF666666));
            hoder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            // The copy is built from the static type ViewGroup.LayoutParams, so only width and
            // height are kept and margins and rules start empty on each bind; margins therefore
            // never pile up across rebinds. Leaf dividers get a 50-pixel left margin and a top
            // margin equal to the height, and ALIGN_PARENT_BOTTOM must be added again because
            // rules are not copied.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(hoder.viewline.getLayoutParams());
            params.setMargins(params.leftMargin + 50, params.topMargin+params.height, params.rightMargin,params.bottomMargin);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hoder.viewline.setLayoutParams(params);
            hoder.cb_select_tree.setVisibility(View.VISIBLE);
            hoder.cb_select_partree.setVisibility(View.GONE);
            hoder.ll_parent.setVisibility(View.GONE);
            hoder.ll_child.setVisibility(View.VISIBLE);
            // Leaf nodes must carry a DownInfo in bean, or the cast fails. The size is divided by
            // 1024 twice before formatting, so 3145728 becomes 3.0 and is shown with an M suffix.
            DownInfo downInfo= (DownInfo) node.bean;
            hoder.tv_take_downlen.setText(Utils.getTwoDecimalsStr(downInfo.getSize()/1024f/1024f)+"M");
            hoder.imv_player.setVisibility(View.GONE);
        } else {
            // Group row: the same divider without the extra left indent, a bold 14sp darker label,
            // its icon, and the parent checkbox and layout.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(hoder.viewline.getLayoutParams());
            params.setMargins(params.leftMargin, params.topMargin+params.height, params.rightMargin,params.bottomMargin);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hoder.viewline.setLayoutParams(params);
            hoder.label.getPaint().setFakeBoldText(true);
            hoder.icon.setVisibility(View.VISIBLE);
            hoder.icon.setImageResource(node.getIcon());
            hoder.tv_take_updown.setVisibility(View.VISIBLE);
            // The toggle text shows the collapse label for an expanded node and the expand label
            // otherwise.
            if (node.isExpand()){
                hoder.tv_take_updown.setText("收起");
            }else {
                hoder.tv_take_updown.setText("展开");
            }
            hoder.label.setTextColor(mContext.getResources().getColor(R.color.colorFF333333));
            hoder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            hoder.cb_select_tree.setVisibility(View.GONE);
            hoder.cb_select_partree.setVisibility(View.VISIBLE);
            hoder.ll_parent.setVisibility(View.VISIBLE);
            hoder.ll_child.setVisibility(View.GONE);
        }
        hoder.label.setText(node.getName());
    }

    /**
     * Looks up the row's views once per holder, so binding needs no findViewById calls.
     */
    class VideoTreeHoder extends RecyclerView.ViewHolder {
        public CheckBox cb_select_tree;
        public CheckBox cb_select_partree;
        public TextView label;
        public ImageView icon;
        public TextView tv_take_updown;
        public TextView tv_take_downlen;
        public ImageView imv_player;
        public View viewline;
        public LinearLayout ll_parent;
        public LinearLayout ll_child;
        public VideoTreeHoder(View itemView) {
            super(itemView);
            cb_select_partree = (CheckBox) itemView.findViewById(R.id.cb_select_partree);
            cb_select_tree = (CheckBox) itemView.findViewById(R.id.cb_select_tree);
            label = (TextView) itemView
                    .findViewById(R.id.id_treenode_label);
            tv_take_updown= (TextView) itemView.findViewById(R.id.tv_take_updown);
            tv_take_downlen= (TextView) itemView.findViewById(R.id.tv_take_downlen);
            icon= (ImageView) itemView.findViewById(R.id.icon);
            imv_player= (ImageView) itemView.findViewById(R.id.imv_player);
            viewline= itemView.findViewById(R.id.viewline);
            ll_parent= (LinearLayout) itemView.findViewById(R.id.ll_parent);
            ll_child= (LinearLayout) itemView.findViewById(R.id.ll_child);
        }
    }
}
