package com.daldador.rzf.data.repository.interceptor;

import com.daldador.rzf.app.AppConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Chooses the host of each request. BaseRetrofit builds every request on the placeholder host
 * {@link #PLACEHOLDER_HOST}; a request carrying the header "url_name: log" goes to
 * AppConfig.BASE_URL_LOG, any other to AppConfig.BASE_URL (the base URL's path, if it has one,
 * is put in front of the request path). The url_name header is removed.
 * <p>
 * When the Java system property {@code rzf.server} holds a URL (e.g. http://127.0.0.1:8765/),
 * it replaces scheme, host and port of every request that passes here, including ones not built
 * on the placeholder host, so the whole app talks to that one server.
 */
public class HostInterceptor implements Interceptor {

    /** The host BaseRetrofit's Retrofit is built with. */
    public static final String PLACEHOLDER_HOST = "app.example";
    /** The setting that points every request at one server. */
    public static final String SERVER_PROPERTY = "rzf.server";

    private static final String LOG_VALUE = "log";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String urlName = request.header(AppConfig.HEADER_KEY);
        Request.Builder builder = request.newBuilder().removeHeader(AppConfig.HEADER_KEY);

        if (PLACEHOLDER_HOST.equals(url.host())) {
            String base = LOG_VALUE.equals(urlName) ? AppConfig.BASE_URL_LOG : AppConfig.BASE_URL;
            HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base);
            if (baseUrl != null) {
                url = url.newBuilder()
                        .scheme(baseUrl.scheme())
                        .host(baseUrl.host())
                        .port(baseUrl.port())
                        .encodedPath(joinPath(baseUrl.encodedPath(), url.encodedPath()))
                        .build();
            }
        }

        HttpUrl server = serverUrl();
        if (server != null) {
            url = url.newBuilder()
                    .scheme(server.scheme())
                    .host(server.host())
                    .port(server.port())
                    .build();
        }
        return chain.proceed(builder.url(url).build());
    }

    /**
     * The URL named by the rzf.server property, read on every request; null when it is unset or
     * not a URL.
     */
    public static HttpUrl serverUrl() {
        String value = System.getProperty(SERVER_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return HttpUrl.parse(value.trim());
    }

    /** "/api/" + "/user/x" gives "/api/user/x"; "/" + "/user/x" gives "/user/x". */
    private static String joinPath(String basePath, String requestPath) {
        String head = basePath.endsWith("/") ? basePath.substring(0, basePath.length() - 1) : basePath;
        String tail = requestPath.startsWith("/") ? requestPath : "/" + requestPath;
        return head + tail;
    }
}
