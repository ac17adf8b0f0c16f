/*
 * Shows pending downloads as a course/video tree. Tapping a video pauses it if it is running and
 * otherwise queues it through App.addTaskDown. Starting a download is gated by the Wi-Fi state and
 * a stored "downloadWithWifi" preference. initData rebuilds mDatas from the DownParInfo lists and
 * offers to resume when any video is paused. setDoingVdeoDown is fed each download event with its
 * task model: it updates the matching visible row's size text and icon, or removes a completed
 * video together with a course it leaves empty. A list set through setInitData before the adapter
 * exists is rendered at the end of onActivityCreated.
 */
package com.daldador.rzf.ui.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.daldador.baselibs.utils.NetworkUtils;
import com.daldador.plyaer.download.bean.VideoInfo;
import com.daldador.plyaer.treelist.Node;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.down.DownFileInfo;
import com.daldador.rzf.down.DownInfo;
import com.daldador.rzf.down.DownParInfo;
import com.daldador.rzf.down.TasksManager;
import com.daldador.rzf.down.TasksManagerModel;
import com.daldador.rzf.event.DownInfoEvent;
import com.daldador.rzf.ui.adapter.VideoTreeRecyclerAdapter;
import com.daldador.rzf.utils.SPUtils;
import com.daldador.rzf.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadingFragment extends Fragment {

	private RecyclerView mTree;
	private VideoTreeRecyclerAdapter mAdapter;
	/**
	 * This is the same list the adapter was built with. initData and setDoingVdeoDown edit it in
	 * place and then reload the adapter from it.
	 */
	protected List<Node> mDatas = new ArrayList<Node>();
	private File dir;

	private View view;
	/**
	 * Kept as a field so setDoingVdeoDown can find the row views that are on screen.
	 */
	private LinearLayoutManager linearLayoutManager;

	private ImageView imv_notask;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_downloading, null, false);
		initView(view);

		return view;
	}

	private void initView(View view) {
		mTree = (RecyclerView) view.findViewById(R.id.recyclerview);
		imv_notask = (ImageView) view.findViewById(R.id.imv_notask);
		linearLayoutManager = new LinearLayoutManager(getContext());
		mTree.setLayoutManager(linearLayoutManager);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAdapter = new VideoTreeRecyclerAdapter(mTree, getContext(), mDatas, 1, R.drawable.tree_ec, R.drawable.tree_ex);

		mTree.setAdapter(mAdapter);
		mAdapter.setOnTreeNodeClickListener((node, position) -> {
			Node parent = node.getParent();
			if (parent != null && node.bean instanceof DownInfo) {
				DownInfo bean = (DownInfo) node.bean;
				// A task in progress is downloading, so a tap pauses it. Any other
				// status starts or resumes it through App.addTaskDown.
				int status = TasksManager.getImpl().getStatus(bean.getDownId(), bean.getFilePath());
				if (status == FileDownloadStatus.progress) {
					FileDownloader.getImpl().pause(bean.getDownId());
				} else {
					// On Wi-Fi the task starts at once. Off Wi-Fi, a confirm dialog appears unless
					// the preference is already true. For example, the first tap on mobile data
					// shows the dialog, and confirming saves true and starts the task, so later
					// taps off Wi-Fi skip the dialog. Cancelling leaves the preference false, so
					// the dialog appears again on the next tap.
					if (NetworkUtils.isWifiConnected(getContext())) {
						DownParInfo parInfo = (DownParInfo) parent.bean;
						if (parInfo != null) {
							// A DownFileInfo combines the video's id, URL, title, duration and
							// order index with the parent course's id and title.
							DownFileInfo downInfo = new DownFileInfo(bean.getId(), parInfo.getId(), parInfo.getTitle(),
									bean.getDownloadUrl(), bean.getTitle(), bean.getDuring(), bean.getOrderIndex());

							App.addTaskDown(downInfo);
						}

					} else {
						boolean downloadWithWifi = (boolean) SPUtils.get(getContext(), "downloadWithWifi", false);
						if (!downloadWithWifi) {
							showCheckWifiDialog(getContext().getResources().getString(R.string.wifi_download),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											SPUtils.put(getContext(), "downloadWithWifi", true);
											DownParInfo parInfo = (DownParInfo) parent.bean;
											if (parInfo != null) {
												DownFileInfo downInfo = new DownFileInfo(bean.getId(), parInfo.getId(),
														parInfo.getTitle(), bean.getDownloadUrl(), bean.getTitle(),
														bean.getDuring(), bean.getOrderIndex());

												App.addTaskDown(downInfo);
											}
										}
									});

						} else {
							DownParInfo parInfo = (DownParInfo) parent.bean;
							if (parInfo != null) {
								DownFileInfo downInfo = new DownFileInfo(bean.getId(), parInfo.getId(),
										parInfo.getTitle(), bean.getDownloadUrl(), bean.getTitle(), bean.getDuring(),
										bean.getOrderIndex());

								App.addTaskDown(downInfo);
							}

						}
					}

				}

			}

		});
		// Renders a list that arrived through setInitData before the adapter was created.
		if (listdoing != null) {
			initData(listdoing);
		}
	}

	/**
	 * Holds the last list given. showContinueDialog also reads it to re-queue videos.
	 */
	List<DownParInfo> listdoing;

	public void setInitData(List<DownParInfo> listdoing) {
		this.listdoing = listdoing;
	}

	/**
	 * Returns the cached folder while it still exists. Otherwise it rebuilds the "download" folder
	 * under the external cache directory; the result of mkdirs is not checked.
	 */
	private File getDir() {
		if (dir != null && dir.exists()) {
			return dir;
		}

		dir = new File(getContext().getExternalCacheDir(), "download");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * One field is shared by both dialogs, so setDoingVdeoDown can dismiss whichever was shown
	 * last once the list becomes empty.
	 */
	private AlertDialog mAlertDialog;

	/**
	 * The positive button runs the given listener. The negative button only closes the dialog.
	 */
	private void showCheckWifiDialog(String tip, final DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.app_name);
		builder.setMessage(tip);
		builder.setPositiveButton("确定", listener);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		mAlertDialog = builder.create();
		mAlertDialog.show();

	}

	/**
	 * 询问是否继续下载
	 */
	private void showContinueDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.app_name);
		builder.setMessage("您有课程未下载完成，是否继续下载？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@RequiresApi(api = Build.VERSION_CODES.O)
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Every video of every course in listdoing is queued again, not only the paused
				// ones.
				for (DownParInfo noitem : listdoing) {
					for (DownInfo noin : noitem.getVideoInfos()) {
						DownFileInfo downInfo = new DownFileInfo(noin.getId(), noitem.getId(), noitem.getTitle(),

								noin.getDownloadUrl(), noin.getTitle(), noin.getDuring(), noin.getOrderIndex());

						App.addTaskDown(downInfo);

					}

				}

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		mAlertDialog = builder.create();
		mAlertDialog.show();

	}

	/**
	 * mDatas is cleared and rebuilt rather than replaced, because the adapter and setDoingVdeoDown
	 * both use this same list object. For example, courses with 3 and 1 videos produce 6 nodes: 2
	 * roots and 4 children. At most one continue dialog is shown per call, and only when some
	 * video's status is paused.
	 */
	public void initData(List<DownParInfo> listed) {
		listdoing = listed;
		mDatas.clear();
		if (listed != null && listed.size() > 0) {
			imv_notask.setVisibility(View.GONE);
			boolean goon = false;
			for (DownParInfo downParInfo : listed) {

				Node parentNode = new Node(downParInfo.getId(), "-100", downParInfo.getTitle(), downParInfo);
				mDatas.add(parentNode);
				int i = 0;
				for (DownInfo info : downParInfo.videoInfos) {
					i = i + 1;
					// Status is looked up by download id and file path, the same way as in the tap
					// handler.
					int status = TasksManager.getImpl().getStatus(info.getDownId(), info.getFilePath());
					if (status == FileDownloadStatus.paused) {
						goon = true;
					}
					Node childNode = new Node(i, downParInfo.getId(), info.getTitle(), info);
					mDatas.add(childNode);

				}
			}

			if (goon) {
				showContinueDialog();
			}

			mAdapter.addDataAll(mDatas, 2);
		} else {
			mAdapter.addDataAll(mDatas, 2);
			imv_notask.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * An event is matched first by course (model.getParid() against the parent node's id) and then
	 * by download id. A completed event marks the video for removal. A progress or paused event
	 * redraws only the row if it is on screen. Removals are collected in rmNode and applied after
	 * the loop so the index-based walk over mDatas is not disturbed.
	 */
	public void setDoingVdeoDown(DownInfoEvent downEvent, TasksManagerModel model) {
		List<Node<DownInfo>> rmNode = new ArrayList<Node<DownInfo>>();
		for (int i = 0; i < mDatas.size(); i++) {

			Node node = mDatas.get(i);

			Node parentNode = node.getParent();

			// Roots have no parent, so only children of the event's course are examined.
			if (parentNode != null && parentNode.getId().equals(model.getParid())) {
				if (downEvent.status == FileDownloadStatus.completed) {
					DownInfo delVideo = (DownInfo) node.bean;
					if (delVideo.getDownId() != model.getId()) {
						continue;
					}

					// When the completed video is the last child of its course, the course node is
					// removed too, so no empty root is left behind.
					if (node.getParent() != null && node.getParent().getChildren().size() == 1) {
						Node nodep = node.getParent();
						rmNode.add(nodep);

					}

					rmNode.add(node);
				} else {
					DownInfo cuVideo = (DownInfo) node.bean;

					if (cuVideo.getDownId() == model.getId()) {
						if (downEvent.status == FileDownloadStatus.progress
								|| downEvent.status == FileDownloadStatus.paused) {
							// The mDatas index is used as the layout position. findViewByPosition
							// returns null for rows that are not laid out, and such rows are
							// skipped.
							View viewByPosition = linearLayoutManager.findViewByPosition(i);
							if (viewByPosition == null) {
								continue;
							}
							TextView tv_take_downlen = (TextView) viewByPosition.findViewById(R.id.tv_take_downlen);
							// Bytes are converted to megabytes by dividing by 1024 twice. For
							// example, 5,242,880 bytes become 5.0. The colour span covers the text
							// up to the "/", which is the downloaded amount.
							float SoFarBytes = downEvent.getSoFarBytes() / 1024f / 1024f;
							float TotalBytes = downEvent.getTotalBytes() / 1024f / 1024f;
							String totalLen = Utils.getTwoDecimalsStr(SoFarBytes) + "M" + "/"
									+ Utils.getTwoDecimalsStr(TotalBytes) + "M";
							SpannableString hightTotalLen = new SpannableString(totalLen);
							hightTotalLen.setSpan(
									new ForegroundColorSpan(getResources().getColor(R.color.color2f7cf6)), 0,
									totalLen.indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							tv_take_downlen.setText(hightTotalLen);
							ImageView imv_pausorplay = (ImageView) viewByPosition.findViewById(R.id.imv_player);
							// A paused task shows the play icon. A running task shows the download
							// icon.
							if (downEvent.status == FileDownloadStatus.paused) {
								imv_pausorplay.setBackgroundResource(R.drawable.player_play);
							} else {
								imv_pausorplay.setBackgroundResource(R.drawable.player_down);
							}

						}

					}

				}

			}

		}

		// The adapter is reloaded only when nodes were removed. Progress updates change the row
		// views directly.
		if (rmNode.size() > 0) {
			mDatas.removeAll(rmNode);
			mAdapter.addDataAll(mDatas, 2);
		}

		// Once the list is empty, an open dialog is dismissed and the no-task image is shown.
		if (mDatas != null && mDatas.size() == 0) {
			if (mAlertDialog != null && mAlertDialog.isShowing()) {
				mAlertDialog.dismiss();
			}

			imv_notask.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Computes downloadLocation divided by size, times 100, truncated to an int. For example, 30
	 * of 120 gives 0.25, which becomes 25.
	 */
	public int getProgress(VideoInfo info) {
		double d1 = (double) info.getDownloadLocation();
		double d2 = (double) info.getSize();
		double d = (d1 * 1.0) / d2;
		return (int) ((float) d * 100);

	}

	/**
	 * Only the check state of children counts; roots are used just to reach them. The result is an
	 * empty list when no video is checked.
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
