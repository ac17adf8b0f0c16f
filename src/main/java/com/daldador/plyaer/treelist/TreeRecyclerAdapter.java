package com.daldador.plyaer.treelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a tree of Nodes given as a flat list (each parent before or after its
 * children, linked by pId). Only the nodes whose ancestors are all expanded are shown, rows are
 * indented by depth, and a tap on a row expands or collapses it before the click listener is told.
 * Subclasses create the holders and bind a node with onBindViewHolder(Node, holder, position).
 */
public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int INDENT_PX = 30;

    protected Context mContext;
    protected RecyclerView mTree;
    /** The shown nodes, in list order. */
    protected List<Node> mNodes = new ArrayList<>();
    /** All nodes, parents first, each followed by its subtree. */
    protected List<Node> mAllNodes = new ArrayList<>();

    private int iconExpand;
    private int iconNoExpand;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand) {
        this.mTree = mTree;
        this.mContext = context;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        buildTree(datas, defaultExpandLevel);
    }

    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        this(mTree, context, datas, defaultExpandLevel, -1, -1);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * Replaces the whole tree; nodes at a depth below defaultExpandLevel start expanded. The list
     * passed in is copied, not kept.
     */
    public void addDataAll(List<Node> datas, int defaultExpandLevel) {
        buildTree(datas, defaultExpandLevel);
        notifyDataSetChanged();
    }

    public List<Node> getAllNodes() {
        return mAllNodes;
    }

    /** Checks or unchecks a node with its subtree, then brings the ancestors' boxes in line. */
    public void setChecked(Node node, boolean checked) {
        node.setChecked(checked);
        checkSubtree(node, checked);
        Node parent = node.getParent();
        while (parent != null) {
            boolean all = true;
            for (Object child : parent.getChildren()) {
                if (!((Node) child).isChecked()) {
                    all = false;
                }
            }
            parent.setChecked(all);
            parent = parent.getParent();
        }
        notifyDataSetChanged();
    }

    /** Checks every node. */
    public void setAllChecked() {
        for (Node node : mAllNodes) {
            node.setChecked(true);
        }
        notifyDataSetChanged();
    }

    /** Expands a collapsed node or collapses an expanded one; leaves are left alone. */
    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);
        if (node != null && !node.isLeaf()) {
            node.setExpand(!node.isExpand());
            updateIcons();
            mNodes = filterVisible(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Node node = mNodes.get(position);
        holder.itemView.setPadding(node.getLevel() * INDENT_PX, holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandOrCollapse(position);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });
        onBindViewHolder(node, holder, position);
    }

    public abstract void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    private void buildTree(List<Node> datas, int defaultExpandLevel) {
        List<Node> nodes = datas == null ? new ArrayList<Node>() : new ArrayList<>(datas);
        for (Node node : nodes) {
            node.setParent(null);
            node.getChildren().clear();
        }
        for (Node parent : nodes) {
            for (Node child : nodes) {
                if (child != parent && child.getpId() != null && child.getpId().equals(parent.getId())
                        && child.getParent() == null) {
                    child.setParent(parent);
                    parent.getChildren().add(child);
                }
            }
        }
        List<Node> sorted = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot()) {
                addSubtree(sorted, node);
            }
        }
        for (Node node : sorted) {
            node.setExpand(node.getLevel() < defaultExpandLevel);
        }
        mAllNodes = sorted;
        updateIcons();
        mNodes = filterVisible(mAllNodes);
    }

    private static void addSubtree(List<Node> out, Node node) {
        out.add(node);
        for (Object child : node.getChildren()) {
            addSubtree(out, (Node) child);
        }
    }

    private static void checkSubtree(Node node, boolean checked) {
        for (Object child : node.getChildren()) {
            ((Node) child).setChecked(checked);
            checkSubtree((Node) child, checked);
        }
    }

    private void updateIcons() {
        for (Node node : mAllNodes) {
            if (node.isLeaf()) {
                node.setIcon(-1);
            } else {
                node.setIcon(node.isExpand() ? iconExpand : iconNoExpand);
            }
        }
    }

    private static List<Node> filterVisible(List<Node> nodes) {
        List<Node> visible = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isParentExpand()) {
                visible.add(node);
            }
        }
        return visible;
    }
}
