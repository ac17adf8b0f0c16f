/*
 * Builds one DAO per session from the master's shared config. The config is cloned so this session
 * gets its own identity scope, and then the DAO is registered for its entity class so the generic
 * session methods can find it.
 */
package com.daldador.rzf.data.local.greenDao;

import com.daldador.rzf.data.local.model.SearchRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the app's own database (greenDAO generated form): holds the DAO of each entity,
 * here only the search history.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchRecordDaoConfig;

    private final SearchRecordDao searchRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone is needed because initIdentityScope changes the config it is called on; without
        // it, sessions would share one entity cache.
        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);

        registerDao(SearchRecord.class, searchRecordDao);
    }

    /**
     * Empties only the identity cache; rows in the database stay, and entities loaded earlier are
     * read fresh on their next load.
     */
    public void clear() {
        searchRecordDaoConfig.clearIdentityScope();
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

}
