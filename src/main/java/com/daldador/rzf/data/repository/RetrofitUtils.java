/*
 * Gives callers the ApiService proxy, rebuilt by the shared BaseRetrofit instance on every call.
 */
package com.daldador.rzf.data.repository;

import com.daldador.rzf.data.api.ApiService;

/**
 * 使用此类处理各不同的请求，使用请注意了
 */
public class RetrofitUtils extends  BaseRetrofit{

    /**
     * @return 网络请求接口服务
     */
    public static ApiService getHttpService(){
        return  getInstance().create(ApiService.class);
    }

}
