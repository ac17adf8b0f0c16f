/*
 * Exercises the shared infrastructure under Robolectric: a presenter fetching country codes,
 * BaseObserver's split of results, the host and parameter interceptors, and LoadingLayout's
 * visible states. The calls list is shared by the view stub and the observers, and each callback
 * lands there as a tagged string so assertions can check order. Interceptors are run through a
 * real OkHttpClient whose last interceptor captures the outgoing request and answers with a canned
 * response. The "rzf.server" system property changes the host that requests go to, as the host and
 * presenter tests show, and it is cleared after every test.
 */
package com.daldador.rzf;

import android.view.View;
import android.widget.TextView;

import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.net.interceptor.ParameterInterceptor;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.entity.CountryCodeBean;
import com.daldador.rzf.data.repository.interceptor.HostInterceptor;
import com.daldador.rzf.mvp.contract.CountryContract;
import com.daldador.rzf.mvp.presenter.CountryPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The base parts every screen stands on: presenters over the network, BaseObserver, interceptors, LoadingLayout. */
@RunWith(RobolectricTestRunner.class)
public class BaseTest {
    /**
     * Callbacks in arrival order, tagged "loading", "hide", "error:…", "ok:…" or "fail:…"; tests
     * clear it between cases to compare whole sequences.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() {
        // Without this a redirect set by one test would send later tests' requests to the address
        // it named.
        System.clearProperty("rzf.server");
    }

    /**
     * Inner rather than static so its callbacks can append to the enclosing test's calls list; the
     * list handed to showCountryCodeData is kept for the presenter test to poll.
     */
    private class CountryView implements CountryContract.View {
        List<CountryCodeBean> data;

        @Override public void showCountryCodeData(List<CountryCodeBean> list) { data = list; }
        @Override public void showLoading() { calls.add("loading"); }
        @Override public void hideLoading() { calls.add("hide"); }
        @Override public void showError(String message) { calls.add("error:" + message); }
    }

    @Test
    public void presenterHandsItsViewTheParsedDataOrTheError() throws Exception {
        TestBackend.start();
        CountryView view = new CountryView();
        CountryPresenter presenter = new CountryPresenter();
        presenter.attachView(view);
        presenter.getCountryCodeList();
        // The fetch completes asynchronously, so the test waits for the data instead of asserting
        // right after the call.
        TestBackend.waitFor("country codes", () -> view.data != null);
        assertFalse(view.data.isEmpty());
        assertFalse(view.data.get(0).getCode().isEmpty());

        // The second fetch goes to an address that refuses connections, so the presenter must
        // report through showError; only the "error:" prefix is checked, not the message text.
        System.setProperty("rzf.server", "http://127.0.0.1:1/"); // nothing listens there
        presenter.getCountryCodeList();
        TestBackend.waitFor("the error", () -> calls.stream().anyMatch(c -> c.startsWith("error:")));
    }

    /**
     * A fresh CountryView is passed so that, when showLoading is true, the observer's loading and
     * hide calls are recorded in calls too.
     */
    private BaseObserver<String> observer(boolean showLoading) {
        IView view = new CountryView();
        return new BaseObserver<String>(view, showLoading) {
            @Override public void onSuccess(BaseHttpResult<String> result) { calls.add("ok:" + result.getData()); }
            @Override public void onFailure(String message, boolean isNetError) { calls.add("fail:" + isNetError + ":" + message); }
        };
    }

    private static BaseHttpResult<String> result(int code, String msg, String data) {
        BaseHttpResult<String> r = new BaseHttpResult<>();
        r.setCode(code);
        r.setMsg(msg);
        r.setData(data);
        return r;
    }

    @Test
    public void baseObserverSplitsSuccessServerFailureAndNetworkError() {
        // Code 200 with loading on: loading is shown before onSuccess and hidden after it, giving
        // exactly loading, ok:d, hide.
        Observable.just(result(200, "", "d")).subscribe(observer(true));
        assertEquals(Arrays.asList("loading", "ok:d", "hide"), calls);
        calls.clear();
        // Code 400 with loading off: no loading entries, isNetError is false and the server
        // message passes through unchanged.
        Observable.just(result(400, "验证码错误", null)).subscribe(observer(false));
        assertEquals(Collections.singletonList("fail:false:验证码错误"), calls);
        calls.clear();
        // A stream error of type IOException is reported as a network failure; the message is
        // produced by BaseObserver, so only the flag is checked.
        Observable.<BaseHttpResult<String>>error(new IOException("down")).subscribe(observer(false));
        assertTrue(calls.get(0).startsWith("fail:true:"));
    }

    /** Sends a request through the interceptor and returns the request that would leave the app. */
    private static Request send(Interceptor interceptor, Request request) throws IOException {
        // One-element array because the lambda below cannot assign a local variable.
        Request[] out = new Request[1];
        // Added after the interceptor under test, so it sees the request as rewritten and replies
        // with an empty 200 without touching the network.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(chain -> {
            out[0] = chain.request();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
        }).build();
        // Closing releases the response body.
        client.newCall(request).execute().close();
        return out[0];
    }

    @Test
    public void hostInterceptorPicksTheHostBySettingAndHeader() throws IOException {
        Request app = new Request.Builder().url("https://app.example/user/info").build();
        Request log = app.newBuilder().header(AppConfig.HEADER_KEY, "log").build();
        // Stripping one trailing slash from the configured base lets the prefix test match the
        // rewritten URL.
        assertTrue(send(new HostInterceptor(), app).url().toString().startsWith(AppConfig.BASE_URL.replaceAll("/$", "")));
        Request sentLog = send(new HostInterceptor(), log);
        assertTrue(sentLog.url().toString().startsWith(AppConfig.BASE_URL_LOG.replaceAll("/$", "")));
        // The header only selects the host; it must be gone from the request that leaves.
        assertEquals(null, sentLog.header(AppConfig.HEADER_KEY));

        System.setProperty("rzf.server", "http://127.0.0.1:8765/");
        // Two separate sends, one read for the host and one for the port, both expected to follow
        // the property.
        assertEquals("127.0.0.1:8765", send(new HostInterceptor(), log).url().host() + ":"
                + send(new HostInterceptor(), log).url().port());
    }

    @Test
    public void parameterInterceptorAddsTheCommonParameters() throws IOException {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("_memberid", "42");
        ParameterInterceptor interceptor = new ParameterInterceptor(params);
        // On a GET the common parameters are added to the query string, and the existing x=1 is
        // kept.
        Request get = send(interceptor, new Request.Builder().url("http://h/a?x=1").build());
        assertEquals("42", get.url().queryParameter("_memberid"));
        assertEquals("1", get.url().queryParameter("x"));

        Request post = send(interceptor, new Request.Builder().url("http://h/a")
                .post(new FormBody.Builder().add("phone", "1").build()).build());
        okio.Buffer body = new okio.Buffer();
        // The form body is written to a buffer so its encoded text can be searched; the form is
        // also the assertion message, shown on failure.
        post.body().writeTo(body);
        String form = body.readUtf8();
        assertTrue(form, form.contains("phone=1") && form.contains("_memberid=42"));
    }

    @Test
    public void loadingLayoutShowsOneStateAtATimeAndRetries() {
        LoadingLayout layout = new LoadingLayout(RuntimeEnvironment.getApplication());
        TextView content = new TextView(layout.getContext());
        // The added child is the content; every other child is taken to be a state view, as
        // visibleStateOtherThan assumes.
        layout.addView(content);
        boolean[] retried = {false};
        layout.setRetryListener(v -> retried[0] = true);
        layout.showLoading();
        assertEquals(View.GONE, content.getVisibility());
        layout.showError();
        // After showError exactly one non-content child must be visible, and a click on it must
        // reach the retry listener.
        View error = visibleStateOtherThan(layout, content);
        error.performClick();
        assertTrue(retried[0]);
        layout.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        // With no exclusion, the only visible child after showContent must be the content view
        // itself.
        assertEquals(content, visibleStateOtherThan(layout, null));
    }

    /**
     * Returns the single visible child other than except, or null if none; a second visible child
     * fails the assertEquals inside the loop.
     */
    private static View visibleStateOtherThan(LoadingLayout layout, View except) {
        View found = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child != except && child.getVisibility() == View.VISIBLE) {
                assertEquals(null, found);
                found = child;
            }
        }
        return found;
    }
}
