/*
 * Builds the Retrofit instance behind the app's API service interfaces. getInstance returns a
 * lazily created singleton, and each create call goes through getRetrofit. getRetrofit reuses one
 * shared disk cache but builds a fresh OkHttpClient and Retrofit every time. The client rewrites
 * hosts, logs bodies in debug builds and adds common parameters read from the saved user and
 * AppConfig, so each service receives the parameter map built when it was created.
 */
package com.daldador.rzf.data.repository;

import com.daldador.baselibs.app.BaseApplication;
import com.daldador.baselibs.net.converter.GsonConverterBodyFactory;
import com.daldador.baselibs.net.interceptor.ParameterInterceptor;
import com.daldador.baselibs.utils.cache.CacheManager;
import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.data.repository.interceptor.HostInterceptor;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求工具类
 */

public class BaseRetrofit {

    private static BaseRetrofit factory;
    private static OkHttpClient client;
    private static Cache httpCache;
    private static volatile Retrofit retrofit;

    public static BaseRetrofit getInstance() {
        if (factory == null) {
            synchronized (BaseRetrofit.class) {
                if (factory == null) {
                    factory = new BaseRetrofit();
                }
            }
        }
        return factory;
    }

    public <T> T create(final Class<T> service) {
        return getRetrofit().create(service);
    }

    private HashMap<String, Object> getRequestHeader() {
        //head 处理
        HashMap<String, Object> headMap = new HashMap<>();
        headMap.put("token", CacheManager.getString("token"));
        return headMap;
    }

    private HashMap<String, Object> getRequestParams() {
        //Body 处理
        UserInfo userInfo = UserPrefManager.getUserInfo();
        if (userInfo != null) {
            // When no user is saved, AppConfig.USER_ID keeps whatever value it already had.
            AppConfig.USER_ID = userInfo.getId();
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("_appversion", AppConfig.APP_VERSION);
        paramsMap.put("_systemtype", "android");
        paramsMap.put("_systemversion", AppConfig.SYSTEM_VERSION);
        paramsMap.put("_deviceid", AppConfig.DEVICE_ID);
        paramsMap.put("_memberid", AppConfig.USER_ID);
        // The same id is sent under both _memberid and user_id.
        paramsMap.put("user_id", AppConfig.USER_ID);
        return paramsMap;
    }

    private Retrofit getRetrofit() {
        //网络请求信息
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Outside DEBUG the interceptor stays at OkHttp's default level, which logs nothing.
        if (AppConfig.DEBUG) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }

        // 指定缓存路径,缓存大小 50Mb
        synchronized (BaseRetrofit.class) {
            if (httpCache == null) {
                File cacheFile = new File(BaseApplication.getContext().getCacheDir(), "cache");
                httpCache = new Cache(cacheFile, 1024 * 1024 * 50);
            }
        }
        Cache cache = httpCache;


        // Application interceptors run in the order they are added: host rewriting, then logging,
        // then parameter injection. The log therefore shows each request before the common
        // parameters are added. Connection failures are not retried, and each phase times out
        // after 15 seconds.
        client = new OkHttpClient.Builder()
                .addInterceptor(new HostInterceptor())
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new ParameterInterceptor(getRequestParams()))
                .cache(cache)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();

        // Responses go through the Gson body converter, and service methods may return RxJava2
        // types.
        retrofit = new Retrofit.Builder().baseUrl("https://app.example")
                .client(client)
                .addConverterFactory(GsonConverterBodyFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }
}
