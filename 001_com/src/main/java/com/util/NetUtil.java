/*
 * Sends HTTP POST and GET requests, each on a fresh background thread, and hands the body to a
 * PostCallback. Every overload funnels into postCore or getCore; they differ only in default
 * timeouts, extra headers and retry policy. A null URL returns at once without starting a thread
 * or calling back. Otherwise the callback runs exactly once on the worker thread. It receives the
 * body for HTTP 200 and an empty string for any other status or error.
 */
package com.util;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.util.EntityUtils;

public class NetUtil {

    /**
     * Extra request header. Entries whose name StringsUtil.isStringEmpty reports as empty are
     * skipped when the request is built.
     */
    public static class Header {
        public String headerName;
        public String headerValue;

        public Header(String headerName, String headerValue) {
            this.headerName = headerName;
            this.headerValue = headerValue;
        }
    }

    public static void post(String url, String data, int conTimeout, int soTimeout, final PostCallback callback) {
        post(url, data, conTimeout, soTimeout, false, callback);
    }

    public static void post(String url, String data, int conTimeout, int soTimeout, boolean ifAutoRetry, final PostCallback callback) {
        LogUtil.i("url:"+url);
        LogUtil.i("data:"+data);
        // Passes an empty header list. The wrapping callback drops the result when the caller gave
        // no callback.
        postCore(url, data, new ArrayList<Header>(), conTimeout, soTimeout, ifAutoRetry, new PostCallback() {
            @Override
            public void callback(String result) {
                if (callback != null) {
                    callback.callback(result);
                }
            }
        });
    }

    public static void post(String url, String data, boolean ifAutoRetry, final PostCallback callback) {
        // Both timeouts default to 30 seconds here, against 10 seconds for postCommon and 5
        // seconds for get.
        post(url, data, 30 * 1000, 30 * 1000, ifAutoRetry, callback);
    }


    public static void postCommon(String postUrl, String postData, int conTimeout, int soTimeout, PostCallback callback) {
        // postCommon never enables automatic retries.
        postCore(postUrl, postData, null, conTimeout, soTimeout, false, callback);
    }

    public static void postCommon(String postUrl, String postData, PostCallback callback) {
        postCore(postUrl, postData, null, 10000, 10000, false, callback);
    }

    public static void postCommon(String postUrl, String postData, List<Header> params, PostCallback callback) {
        postCore(postUrl, postData, params, 10000, 10000, false, callback);
    }

    private static void postCore(final String postUrl, final String postData, final List<Header> params, final int conTimeout, final int soTimeout, final boolean ifAutoRetry, final PostCallback callback) {

        if (postUrl != null) {
            new Thread() {
                @Override
                public void run() {
                    String response = "";
                    try {
                        HttpPost httpPost = new HttpPost(postUrl);
                        // The JSON content type is added before the custom headers. addHeader
                        // appends, so a custom Content-Type would be sent as a second header
                        // rather than replacing this one.
                        httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
                        if (params != null && !params.isEmpty()) {
                            for (Header header : params) {
                                if (!StringsUtil.isStringEmpty(header.headerName)) {
                                    httpPost.addHeader(header.headerName, header.headerValue);
                                }
                            }
                        }
                        httpPost.setEntity(new StringEntity(postData, "UTF-8"));
                        DefaultHttpClient client = new DefaultHttpClient();
                        // Timeouts are in milliseconds and are set through the raw HttpClient
                        // parameter names for connect and socket read.
                        client.getParams().setParameter("http.connection.timeout", conTimeout);
                        client.getParams().setParameter("http.socket.timeout", soTimeout);
                        // A retry handler with zero retries turns off resending. When ifAutoRetry
                        // is true, the client keeps its default retry handler.
                        if (!ifAutoRetry) {
                            client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
                        }
                        HttpResponse httpResponse = client.execute(httpPost);
                        int httpCode = httpResponse.getStatusLine().getStatusCode();
                        LogUtil.i(postUrl + "服务器响应码:" + httpCode);
                        // Only status 200 yields a body. Any other status leaves response empty,
                        // so callers cannot tell a server error from an empty reply.
                        if (httpCode == 200) {
                            response = EntityUtils.toString(httpResponse.getEntity());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Called on the background thread, so a callback that touches views must post
                    // to the main thread itself.
                    if (callback != null) {
                        callback.callback(response);
                    }
                }

            }.start();
        }
    }


    /**
     * Public, unlike postCore, so callers may pass their own headers and timeouts together.
     */
    public static void getCore(final String getUrl, final List<Header> params, final int conTimeout, final int soTimeout, final PostCallback callback) {

        if (getUrl != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = "";

                    HttpGet httpGet = new HttpGet(getUrl);
                    HttpClient httpClient = new DefaultHttpClient();

                    httpClient.getParams().setParameter("http.connection.timeout", conTimeout);
                    httpClient.getParams().setParameter("http.socket.timeout", soTimeout);

                    // Headers are applied the same way as in postCore, but GET sets no
                    // Content-Type.
                    if (params != null && params.size() > 0) {
                        for (Header header : params) {
                            if (!StringsUtil.isStringEmpty(header.headerName)) {
                                httpGet.addHeader(header.headerName, header.headerValue);
                            }
                        }
                    }
                    try {
                        HttpResponse httpResponse = httpClient.execute(httpGet);
                        if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                            response = EntityUtils.toString(httpResponse.getEntity());
                        }
                    } catch (Exception e) {
                        // Unlike postCore, which prints a stack trace, this logs the failure
                        // through LogUtil.e.
                        LogUtil.e(e.getMessage());
                        response = "";
                    }

                    if (callback != null) {
                        callback.callback(response);
                    }

                }
            }).start();
        }
    }
    /**
     * Shared by POST and GET. html receives the body or an empty string, never null.
     */
    public interface PostCallback {
        void callback(String html);
    }

    public static void get(String url, PostCallback callback) {
        getCore(url, null, 5 * 1000, 5 * 1000, callback);
    }

    public static void get(String url, List<Header> params, PostCallback callback) {
        getCore(url, params, 5 * 1000, 5 * 1000, callback);
    }

    public static void get(String url, int conTimeout, int soTimeout, PostCallback callback) {
        getCore(url, null, conTimeout, soTimeout, callback);
    }
}
