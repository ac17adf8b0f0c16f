/*
 * Holds one greenDAO session over a database. The constructor copies each of the three DAO configs
 * from the supplied map, gives each copy its own identity scope of the requested type, builds the
 * three DAOs on those copies and registers each DAO under its entity class. The getters hand out
 * these same DAO instances. clear() empties the identity scopes of all three copies, which drops
 * cached entities without touching the database.
 */
package com.daldador.plyaer.data.local.greenDao;

import com.daldador.plyaer.download.bean.VideoInfo;
import com.daldador.plyaer.download.bean.VideoParInfo;
import com.daldador.plyaer.record.RecordVideoInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig videoInfoDaoConfig;
    private final DaoConfig videoParInfoDaoConfig;
    private final DaoConfig recordVideoInfoDaoConfig;

    private final VideoInfoDao videoInfoDao;
    private final VideoParInfoDao videoParInfoDao;
    private final RecordVideoInfoDao recordVideoInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Each config is cloned so that this session's identity scope is not shared with other
        // sessions built from the same map. The map needs an entry for each of the three DAO
        // classes, since a missing key makes get() return null and the clone call fail.
        videoInfoDaoConfig = daoConfigMap.get(VideoInfoDao.class).clone();
        videoInfoDaoConfig.initIdentityScope(type);

        videoParInfoDaoConfig = daoConfigMap.get(VideoParInfoDao.class).clone();
        videoParInfoDaoConfig.initIdentityScope(type);

        recordVideoInfoDaoConfig = daoConfigMap.get(RecordVideoInfoDao.class).clone();
        recordVideoInfoDaoConfig.initIdentityScope(type);

        videoInfoDao = new VideoInfoDao(videoInfoDaoConfig, this);
        videoParInfoDao = new VideoParInfoDao(videoParInfoDaoConfig, this);
        recordVideoInfoDao = new RecordVideoInfoDao(recordVideoInfoDaoConfig, this);

        registerDao(VideoInfo.class, videoInfoDao);
        registerDao(VideoParInfo.class, videoParInfoDao);
        registerDao(RecordVideoInfo.class, recordVideoInfoDao);
    }
    
    public void clear() {
        videoInfoDaoConfig.clearIdentityScope();
        videoParInfoDaoConfig.clearIdentityScope();
        recordVideoInfoDaoConfig.clearIdentityScope();
    }

    public VideoInfoDao getVideoInfoDao() {
        return videoInfoDao;
    }

    public VideoParInfoDao getVideoParInfoDao() {
        return videoParInfoDao;
    }

    public RecordVideoInfoDao getRecordVideoInfoDao() {
        return recordVideoInfoDao;
    }

}
