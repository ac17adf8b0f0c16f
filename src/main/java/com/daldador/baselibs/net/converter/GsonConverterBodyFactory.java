/*
 * Converts Retrofit bodies with Gson: request objects become UTF-8 JSON, and response JSON is read
 * into the method's declared type. When that strict read fails, the text is parsed again as a
 * tree. If it is a JSON object whose code is not the success code and which has data, data is
 * dropped and the object is read again, so the caller gets the envelope with its message and null
 * data. Every other failure is rethrown unchanged.
 */
package com.daldador.baselibs.net.converter;

import com.daldador.baselibs.net.BaseHttpResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for Retrofit. Like Gson's own converter, but a failure reply (code not success)
 * whose data does not fit the expected type is still read, without its data, so the caller gets
 * the server's message instead of a parse error.
 */
public class GsonConverterBodyFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;

    private GsonConverterBodyFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterBodyFactory create() {
        return new GsonConverterBodyFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) value -> {
            String json;
            try {
                // The whole body is read into a string and closed even when reading throws,
                // because the fallback parses the same text a second time.
                json = value.string();
            } finally {
                value.close();
            }
            try {
                return adapter.fromJson(json);
            } catch (JsonSyntaxException | IllegalStateException e) {
                // Malformed JSON makes this parse throw its own exception, which replaces the
                // original one.
                JsonElement tree = new JsonParser().parse(json);
                if (tree.isJsonObject()) {
                    JsonObject object = tree.getAsJsonObject();
                    JsonElement code = object.get("code");
                    // code counts as success only when it is a primitive whose text is "200", so
                    // both 200 and "200" match.
                    boolean success = code != null && code.isJsonPrimitive()
                            && code.getAsString().equals(String.valueOf(BaseHttpResult.SUCCESS_CODE));
                    if (!success && object.has("data")) {
                        object.remove("data");
                        return adapter.fromJsonTree(object);
                    }
                }
                // A success reply, a non-object, or a failure reply without data that still does
                // not fit is a real error and keeps the original exception.
                throw e;
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The adapter is looked up once per parameter type; each call serialises the value and
        // sends it as application/json in UTF-8.
        return value -> RequestBody.create(JSON, toJson(adapter, value).getBytes(Charset.forName("UTF-8")));
    }

    @SuppressWarnings("unchecked")
    private static <T> String toJson(TypeAdapter<T> adapter, Object value) throws IOException {
        // The cast only satisfies the compiler for the wildcard adapter; T is erased, so nothing
        // is checked at run time.
        return adapter.toJson((T) value);
    }
}
