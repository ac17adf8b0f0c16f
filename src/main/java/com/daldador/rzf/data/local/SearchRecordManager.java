/*
 * Keeps a bounded, newest-first history of search keywords in the greenDAO SearchRecord table. A
 * lazily created singleton takes its DAO once from the shared GreenDaoManager session.
 * insertRecord deletes rows with the same keyword, inserts the new row, then trims the table using
 * the same creation-time-descending query that getDescRecordList returns to callers.
 */
package com.daldador.rzf.data.local;

import com.daldador.rzf.data.local.greenDao.SearchRecordDao;
import com.daldador.rzf.data.local.model.SearchRecord;

import java.util.List;

public class SearchRecordManager {
    private static SearchRecordManager mInstance;
    /**
     * Upper bound on stored rows: with 10, an eleventh distinct keyword leaves 11 rows, and the
     * trim deletes index 10, the oldest by CreateTime.
     */
    private int MAX_COUNT = 10;
    private SearchRecordDao searchRecordDao;

    private SearchRecordManager() {
        searchRecordDao = GreenDaoManager.getInstance().getSession().getSearchRecordDao();
    }

    public static SearchRecordManager getInstance() {
        // Double-checked creation, so the lock is only taken while no instance exists yet.
        if (mInstance == null) {
            synchronized (SearchRecordManager.class) {
                if (mInstance == null) {
                    mInstance = new SearchRecordManager();
                }
            }
        }
        return mInstance;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    /**
     * 插入一条数据
     */
    public void insertRecord(SearchRecord record) {

        // Deletes every earlier row with the same keyword, so a repeated search moves to the top
        // instead of appearing twice.
        List<SearchRecord> list = searchRecordDao.queryBuilder().where(SearchRecordDao.Properties.Keyword.eq(record.getKeyword())).build().list();
        for (int i = 0; i < list.size(); i++) {
            SearchRecord searchRecord = list.get(i);
            searchRecordDao.delete(searchRecord);
        }
        searchRecordDao.insert(record);
        List<SearchRecord> listResult = getDescRecordList();
        if (listResult.size() > MAX_COUNT) {
            // Indices at or past MAX_COUNT in the newest-first list are the oldest rows.
            for (int i = MAX_COUNT; i < listResult.size(); i++) {
                searchRecordDao.delete(listResult.get(i));
            }
        }
    }

    /**
     * 查询全部数据，按创建时间从新到旧排序
     */
    public List<SearchRecord> getDescRecordList() {
        return searchRecordDao.queryBuilder()
                .orderDesc(SearchRecordDao.Properties.CreateTime)
                .list();
    }

    /**
     * 删除所有数据
     */
    public void deleteAllRecord() {
        searchRecordDao.deleteAll();
    }

    /**
     * 删除单条搜索记录
     */
    public void deletePushInfo(SearchRecord info) {
        searchRecordDao.delete(info);
    }
}
