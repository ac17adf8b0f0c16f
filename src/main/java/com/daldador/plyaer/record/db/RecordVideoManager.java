/*
 * Reads and writes playback records through the RecordVideoInfoDao taken from the shared
 * RecordVideoDaoManager session. Records are keyed by video id and grouped by Parid, and the
 * LastPlay column orders them. That ordering lets callers fetch the most recently played record,
 * either overall or within one Parid.
 */
package com.daldador.plyaer.record.db;

import com.daldador.plyaer.data.local.greenDao.RecordVideoInfoDao;
import com.daldador.plyaer.record.RecordVideoInfo;

public class RecordVideoManager {
    private static RecordVideoManager mInstance;

    private RecordVideoInfoDao recordVideoInfoDao;

    public static RecordVideoManager getInstance() {
        if (mInstance == null) {
            synchronized (RecordVideoManager.class) {
                if (mInstance == null) {
                    mInstance = new RecordVideoManager();
                }
            }
        }
        return mInstance;
    }

    private RecordVideoManager() {
        recordVideoInfoDao = RecordVideoDaoManager.getInstance().getSession().getRecordVideoInfoDao();

    }

    public void insertRecordVideoInfo(RecordVideoInfo recordVideoInfo) {
        // Upsert by id: if a row with the same id exists it is updated, otherwise a new row is
        // inserted.
        RecordVideoInfo unique = recordVideoInfoDao.queryBuilder().where(RecordVideoInfoDao.Properties.Id.eq(recordVideoInfo.getId())).build().unique();
        if(unique!=null){
            recordVideoInfoDao.update(recordVideoInfo);
        }else{
            recordVideoInfoDao.insert(recordVideoInfo);
        }
    }

    public RecordVideoInfo getLastPlayedByPid(String pid) {
       // Sorting by LastPlay in descending order with limit 1 yields the newest record for that
       // Parid, or null when there is none.
       return recordVideoInfoDao.queryBuilder().where(RecordVideoInfoDao.Properties.Parid.eq(pid)).orderDesc(RecordVideoInfoDao.Properties.LastPlay).limit(1).build().unique();
    }


    public RecordVideoInfo getRecordVideoInfo(String vid) {
        return recordVideoInfoDao.queryBuilder().where(RecordVideoInfoDao.Properties.Id.eq(vid)).build().unique();
    }

    public RecordVideoInfo getLastPlayed() {

        return recordVideoInfoDao.queryBuilder().orderDesc(RecordVideoInfoDao.Properties.LastPlay).limit(1).build().unique();
    }
}
