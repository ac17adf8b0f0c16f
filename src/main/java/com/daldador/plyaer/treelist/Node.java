package com.daldador.plyaer.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a tree list. A node hangs under the node whose id equals its pId (ids are compared
 * with equals, so they may be strings or numbers); a node whose pId matches no id is a root. The
 * payload is the public field bean. The tree links, icon and expanded state are set by
 * TreeRecyclerAdapter when it is given the nodes.
 */
public class Node<B> {

    private Object id;
    private Object pId;
    private String name;
    public B bean;

    private boolean isExpand;
    private boolean isChecked;
    /** Expand or collapse icon for a node with children, -1 for a leaf. */
    private int icon = -1;
    private Node parent;
    private List<Node> children = new ArrayList<>();

    public Node(Object id, Object pId, String name, B bean) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
    }

    public Object getId() {
        return id;
    }

    public Object getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** Depth in the tree, 0 for a root. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Collapsing a node collapses its whole subtree. */
    public void setExpand(boolean expand) {
        isExpand = expand;
        if (!expand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    /** True when every ancestor is expanded, so the node is shown. */
    public boolean isParentExpand() {
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }
}
