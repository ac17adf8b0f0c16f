/*
 * Stores downloaded videos and the parent records that group them, using two greenDAO DAOs taken
 * from two separate managers. Each manager has its own database file, so parent rows and video
 * rows live apart. A video links to its parent through the parent id in its Parid column.
 * Inserting merges into a parent that already exists, status queries group videos under their
 * parents, and deleting a video also deletes its parent once no videos reference it.
 */
package com.daldador.plyaer.download.db;

import com.daldador.plyaer.data.local.greenDao.VideoInfoDao;
import com.daldador.plyaer.data.local.greenDao.VideoParInfoDao;
import com.daldador.plyaer.download.bean.VideoInfo;
import com.daldador.plyaer.download.bean.VideoParInfo;

import java.util.ArrayList;
import java.util.List;

public class DbdownParManager {

    /**
     * Created lazily under the double-checked lock in getInstance; it is volatile so that other
     * threads see a fully built instance.
     */
    private static volatile DbdownParManager mInstance = null;
    private VideoParInfoDao videoParInfoDao;
    private VideoInfoDao videoInfoDao;

    public static DbdownParManager getInstance() {
        if (mInstance == null) {
            synchronized (DbdownParManager.class) {
                if (mInstance == null) {
                    mInstance = new DbdownParManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Fetching the DAOs here creates both database managers, and on first use each of them opens
     * its database.
     */
    private DbdownParManager() {
        videoParInfoDao = GreenVeoParDaoManager.getInstance().getSession().getVideoParInfoDao();
        videoInfoDao = GreenVeoDaoManager.getInstance().getSession().getVideoInfoDao();
    }

    /**
     * Merges an existing parent by id, otherwise inserts the parent and all its videos.
     */
    public void insertVideoParInfo(VideoParInfo item) {
        VideoParInfo item1 = videoParInfoDao
                .queryBuilder()
                .where(VideoParInfoDao.Properties.Id.eq(item.getId()))
                .build()
                .unique();
        if (item1 != null) {
            item1.createTime = item.createTime;
            // Stored videos come first and the incoming ones are appended to them. A video present
            // in both therefore appears twice and is written twice by the loop below, and the
            // later write carries the incoming values.
            List<VideoInfo> videoInfo = videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.Parid.eq(item.getId())).build().list();
            videoInfo.addAll(item.videoInfos);
            item1.videoInfos = videoInfo;

            videoParInfoDao.update(item1);
            // Each video is updated when a row with its id already exists and inserted otherwise,
            // at the cost of one lookup query per video.
            for (VideoInfo info : item1.videoInfos) {
                VideoInfo videoInfo2 = videoInfoDao.queryBuilder()
                        .where(VideoInfoDao.Properties.Id.eq(info.getId()))
                        .build().unique();
                if (videoInfo2 != null) {
                    videoInfoDao.update(info);
                } else {
                    videoInfoDao.insert(info);
                }
            }
        } else {
            // A new parent is inserted on its own, and its videos are then inserted together in
            // one transaction.
            videoParInfoDao.insert(item);
            videoInfoDao.insertInTx(item.videoInfos);
        }
    }

    /**
     * 更新course缓存到数据库
     */
    public void updateVideoParInfo(VideoParInfo courseDetail) {
        // Only the child video rows are written here; the parent row is left unchanged.
        for (VideoInfo video : courseDetail.getVideoInfos()) {
            videoInfoDao.update(video);
        }
    }

    public List<VideoParInfo> queryAllParInfo() {
        List<VideoParInfo> videoParInfoList = videoParInfoDao.queryBuilder().list();
        return videoParInfoList;
    }

    /**
     * Returns the parents that have children whose download status equals result,
     * or differs from it when notEq is set; each parent keeps only those children.
     */
    public List<VideoParInfo> queryAllDownEdParInfo(int result, boolean notEq) {
        List<VideoParInfo> videoParInfoList = videoParInfoDao.queryBuilder().list();
        List<VideoParInfo> videoReturn = new ArrayList<>();
        for (VideoParInfo vpi : videoParInfoList) {
            // One query per parent fetches its children, filtered by status. notEq picks the
            // negated comparison, so result COMPLETE with notEq true keeps videos in WAIT,
            // PREPARE, LOADING, PAUSE or FAIL.
            List<VideoInfo> vo = videoInfoDao.queryBuilder().where(
                    VideoInfoDao.Properties.Parid.eq(vpi.getId()),
                    notEq ? VideoInfoDao.Properties.DownloadStatus.notEq(result) : VideoInfoDao.Properties.DownloadStatus.eq(result))
                    .build()
                    .list();
            if (vo != null && vo.size() > 0) {
                // The parent's videoInfos is replaced by the filtered list, so callers see only
                // the matching children.
                vpi.videoInfos = vo;
                videoReturn.add(vpi);
            }
        }
        return videoReturn;
    }

    public VideoInfo getVideoInfo(String guid, String parid) {
        VideoParInfo videoParInfo = videoParInfoDao
                .queryBuilder()
                .where(VideoParInfoDao.Properties.Id.eq(parid))
                .build()
                .unique();
        if (videoParInfo != null) {
            // Searches the videoInfos held on the loaded parent instead of querying the video
            // table. Returns null when the parent is missing or no video id equals guid.
            List<VideoInfo> videoInfos = videoParInfo.videoInfos;
            if (videoInfos != null && videoInfos.size() > 0) {
                for (VideoInfo fileInfo : videoInfos) {
                    if (fileInfo.getId().equals(guid)) {
                        return fileInfo;
                    }
                }
            }
        }
        return null;
    }

    public void deleteFileInfo(String guid, String parid) {
        VideoParInfo mp = videoParInfoDao
                .queryBuilder()
                .where(VideoParInfoDao.Properties.Id.eq(parid))
                .build()
                .unique();
        if (mp != null) {
            List<VideoInfo> videoInfos = mp.videoInfos;
            if (videoInfos != null && videoInfos.size() > 0) {
                // Every video in the parent's list whose id equals guid is deleted.
                for (VideoInfo fileInfo : videoInfos) {
                    if (fileInfo.getId().equals(guid)) {
                        videoInfoDao.delete(fileInfo);
                    }
                }
            }
        }
    }

    public List<VideoInfo> queryAllVideoInfo(String par_guid) {
        List<VideoInfo> videoInfos = videoInfoDao
                .queryBuilder()
                .where(VideoInfoDao.Properties.Parid.eq(par_guid)).build()
                .list();
        return videoInfos;
    }

    /**
     * 删除下载
     */
    public void deleteVideoInfro(VideoInfo vInfo){
        videoInfoDao.delete(vInfo);
        // The parent is looked up after the video is deleted, and it is removed once it has no
        // videos left; when the parent is missing there is nothing more to remove.
        VideoParInfo videoParInfo = videoParInfoDao.queryBuilder().where(VideoParInfoDao.Properties.Id.eq(vInfo.getParid())).build().unique();
        if (videoParInfo == null) {
            return;
        }
        List<VideoInfo> videoInfos = videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.Parid.eq(videoParInfo.getId())).build().list();
        if (videoInfos == null || videoInfos.size() == 0) {
            videoParInfoDao.delete(videoParInfo);
        }
    }
    /**
     * saveFile and updateFile both update an existing row by its key; neither of them inserts a
     * row.
     */
    public void saveFile(VideoInfo fileInfo) {
        videoInfoDao.update(fileInfo);
    }

    public void updateFile(VideoInfo fileInfo) {
        videoInfoDao.update(fileInfo);
    }

    public void deleteAll() {
        // Only parent rows are removed; video rows stay in their own database.
        videoParInfoDao.deleteAll();
    }
}
