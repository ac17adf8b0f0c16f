/*
 * Shows finished downloads as a two-level tree: one root per course (DownParInfo) with its videos
 * (DownInfo) as children. A caller hands over the list with setInitData, and onResume renders it;
 * initData can also be called directly once the adapter exists. Tapping a video serializes its
 * DownInfo to JSON and opens LocalVideoActivity1. getListNode and checkAllDownLoad let the caller
 * read and set the checkbox selection.
 */
package com.daldador.rzf.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.daldador.plyaer.treelist.Node;
import com.daldador.rzf.R;
import com.daldador.rzf.down.DownInfo;
import com.daldador.rzf.down.DownParInfo;
import com.daldador.rzf.ui.activity.LocalVideoActivity1;
import com.daldador.rzf.ui.adapter.VideoTreeEdRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownloadedFragment extends Fragment {

    private RecyclerView mTree;
    private VideoTreeEdRecyclerAdapter mAdapter;
    /**
     * Passed to the adapter when it is built in onActivityCreated. initData builds a separate list
     * rather than filling this one.
     */
    protected List<Node> mDatas = new ArrayList<Node>();
    private View view;
    private ImageView  imv_notask;

    public DownloadedFragment() {

    }

    private List<DownParInfo> listed;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_downed, null, false);
       // This only looks up views. The adapter is created later, in onActivityCreated, so initData
       // must not run before that point.
       initView(view);

        return view;
    }

    private void initView(View view) {
        mTree = (RecyclerView) view.findViewById(R.id.recyclerview);
        mTree.setLayoutManager(new LinearLayoutManager(getContext()));
        imv_notask = (ImageView) view.findViewById(R.id.imv_notask);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new   VideoTreeEdRecyclerAdapter(mTree, getContext(), mDatas, 1,
                R.drawable.tree_ec, R.drawable.tree_ex);
        mTree.setAdapter(mAdapter);
        mAdapter.setOnTreeNodeClickListener((node, position) -> {
           // Only video nodes open the player. Course roots have no parent, and the bean must be a
           // DownInfo.
           if(node.getParent()!=null &&node.bean instanceof DownInfo  ){
      DownInfo bean = (DownInfo) node.bean;
                     Bundle bundle = new Bundle();
            // The receiving activity must read the JSON from the same key, "viderInfo".
            bundle.putString("viderInfo", new Gson().toJson(bean));
            Intent intent = new Intent(getContext(), LocalVideoActivity1.class);
            intent.putExtras(bundle);
            startActivity(intent);

       }

        });
    }
    /**
     * The stored list is rendered again on every resume, so data given through setInitData while
     * the fragment was hidden appears when it returns.
     */
    public void onResume() {

        super.onResume();
        if (listed != null) {
            initData(listed);
        }

    }

    /**
     * This only stores the list. Nothing is drawn until the next onResume.
     */
    public void setInitData(List<DownParInfo> listed) {
        this.listed = listed;

    }

    /**
     * Roots get the course id with "-100" as parent id. Each child gets a counter id and the
     * course id as parent id, which ties each video to its course. For example, course "c7" with
     * two videos yields the nodes (c7, "-100"), (1, c7) and (2, c7). The counter restarts at 1 for
     * every course.
     */
    public void initData(List<DownParInfo> listed) {
        List<Node> list = new ArrayList<Node>();

        if (listed != null && listed.size() > 0) {
            imv_notask.setVisibility(View.GONE);
            for (DownParInfo downParInfo : listed) {
                Node node = new Node(downParInfo.getId(), "-100", downParInfo.getTitle(), downParInfo);
                list.add(node);
                int i =0;
                for (DownInfo info : downParInfo.videoInfos) {
                    i=i+1;
                       Node node1 = new Node(i, downParInfo.getId(), info.getTitle(), info);
                    list.add(node1);
                 }
            }
                 mAdapter.addDataAll(list, 2);
        }
        else {
            mAdapter.addDataAll(list, 2);
            imv_notask.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only the check state of children counts; the roots are used just to reach them. The result
     * is an empty list when no video is checked.
     */
    public List<DownInfo> getListNode() {
        List<Node> nodes = mAdapter.getAllNodes();
        List<DownInfo> listDown = new ArrayList<>();
        if (nodes != null) {

            for (Node node : nodes) {
                if (node.isRoot()) {
                    List<Node<DownInfo>> children = node.getChildren();
                    for (Node node1 : children) {
                        if (node1.isChecked()) {
                            DownInfo bean = (DownInfo) node1.bean;
                            if (bean != null) {
                                listDown.add(bean);
                            }
                        }
                    }
                }
            }

        }
        return listDown;
    }

    public void checkAllDownLoad() {
        mAdapter.setAllChecked();
    }
}
