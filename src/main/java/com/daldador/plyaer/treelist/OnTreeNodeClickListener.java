package com.daldador.plyaer.treelist;

/**
 * Reports tree node clicks with the node and its list position.
 */
public interface OnTreeNodeClickListener {
    /**
     * 当ListView被点击时回调方法
     *
     * @param node
     * @param position
     */
    public void onClick(Node node, int position);
}
