/*
 * Fetches the Zk course list with a single request that takes no parameters. The list Observable
 * is returned directly, with no paging or caching in this class.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.ZkCourseListBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.ZkListContract;

import io.reactivex.Observable;

import java.util.List;

public class ZkLIstModel extends BaseModel implements ZkListContract.Model {

    @Override
    public Observable<BaseHttpResult<List<ZkCourseListBean>>> getZkList() {
        return RetrofitUtils.getHttpService().getZkList();
    }
}
