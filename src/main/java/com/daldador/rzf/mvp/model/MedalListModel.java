/*
 * Loads task entries of a given type and claims a task's prize, both through the shared HTTP
 * service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MedalListBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.MedalListContrat;

import io.reactivex.Observable;

import java.util.List;

public class MedalListModel extends BaseModel implements MedalListContrat.Model {
    /**
     * getData maps to the service's getTaskList and passes type unchanged.
     */
    @Override
    public Observable<BaseHttpResult<List<MedalListBean>>> getData(String type) {
        return RetrofitUtils.getHttpService().getTaskList(type);
    }

    /**
     * getClick maps to taskPrize with the task id, and the result body is untyped.
     */
    @Override
    public Observable<BaseHttpResult<Object>> getClick(String taskId) {
        return RetrofitUtils.getHttpService().taskPrize(taskId);
    }
}
