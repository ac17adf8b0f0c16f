/*
 * Merges one map of parameters into each request passing through OkHttp's interceptor chain.
 * intercept picks the target by method and body type: a POST with a form or empty body gets a
 * rebuilt form, a multipart POST gets extra form-data parts, and every other request gets query
 * parameters. Each helper first notes the names the request already has and only adds the missing
 * ones, so the caller's own value wins.
 */
package com.daldador.baselibs.net.interceptor;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds the common parameters (app version, system, device and member ids) to every request:
 * as query parameters on GET and on bodies it does not know, as fields of a form POST (also of an
 * empty POST body, which becomes a form), and as parts of a multipart POST. A parameter the request
 * already carries is left as it is; a null value is sent as "".
 */
public class ParameterInterceptor implements Interceptor {

    /**
     * Held as given; the map's iteration order decides the order in which the parameters are
     * appended.
     */
    private final Map<String, Object> mParams;

    public ParameterInterceptor(Map<String, Object> params) {
        mParams = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With nothing to add, the request passes through untouched.
        if (mParams == null || mParams.isEmpty()) {
            return chain.proceed(request);
        }
        RequestBody body = request.body();
        // A POST whose body is neither form, multipart nor empty, such as a JSON body, falls
        // through and gets query parameters instead.
        if ("POST".equals(request.method()) && body != null) {
            if (body instanceof FormBody) {
                return chain.proceed(request.newBuilder().post(addToForm((FormBody) body)).build());
            }
            if (body instanceof MultipartBody) {
                return chain.proceed(request.newBuilder().post(addToMultipart((MultipartBody) body)).build());
            }
            // contentLength is -1 when the length is unknown, and such a body is not treated as
            // empty.
            if (body.contentLength() == 0) {
                return chain.proceed(request.newBuilder().post(addToForm(null)).build());
            }
        }
        return chain.proceed(request.newBuilder().url(addToUrl(request.url())).build());
    }

    private HttpUrl addToUrl(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            // Checks the original url, so a parameter already in the query string is not repeated;
            // an empty value as in ?a= counts as present.
            if (url.queryParameter(entry.getKey()) == null) {
                builder.addQueryParameter(entry.getKey(), valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    private FormBody addToForm(FormBody form) {
        FormBody.Builder builder = new FormBody.Builder();
        Set<String> present = new HashSet<>();
        if (form != null) {
            for (int i = 0; i < form.size(); i++) {
                // Existing fields are copied in their encoded form so they are not encoded a
                // second time.
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
                // Decoded names are recorded, so they compare with the plain keys of the map.
                present.add(form.name(i));
            }
        }
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            if (!present.contains(entry.getKey())) {
                builder.add(entry.getKey(), valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    private MultipartBody addToMultipart(MultipartBody multipart) {
        // The original boundary and media type are kept, so the rebuilt body is framed like the
        // old one.
        MultipartBody.Builder builder = new MultipartBody.Builder(multipart.boundary())
                .setType(multipart.type());
        Set<String> present = new HashSet<>();
        for (MultipartBody.Part part : multipart.parts()) {
            builder.addPart(part);
            // A part with no readable name is still copied but cannot block a parameter of the
            // same name.
            String name = partName(part);
            if (name != null) {
                present.add(name);
            }
        }
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            if (!present.contains(entry.getKey())) {
                builder.addFormDataPart(entry.getKey(), valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    private static String partName(MultipartBody.Part part) {
        Headers headers = part.headers();
        String disposition = headers == null ? null : headers.get("Content-Disposition");
        if (disposition == null) {
            return null;
        }
        // For form-data; name="uid" the match is at 9, and adding 8, the length of the searched
        // text, gives 17, the "u"; the closing quote is at 20, so the name is "uid". A header
        // written without the space after the semicolon does not match.
        int start = disposition.indexOf("; name=\"");
        if (start < 0) {
            return null;
        }
        start += 8;
        int end = disposition.indexOf('"', start);
        return end < 0 ? null : disposition.substring(start, end);
    }

    private static String valueOf(Object value) {
        // A null value becomes "", so the parameter is still sent, just empty.
        return value == null ? "" : String.valueOf(value);
    }
}
