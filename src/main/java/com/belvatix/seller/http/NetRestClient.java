/*
 * Builds full request URLs and sends every call through one shared AsyncHttpClient, handing the
 * replies to MyHttpResponseHendler. The static block sets a 10-second timeout and fills in the
 * base addresses and endpoint names before any method runs. Callers therefore pass only short
 * names, such as API_LOGIN or a page like WEB_VRORDER_LIST.
 */
package com.belvatix.seller.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.HttpEntity;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class NetRestClient {
    public static final Integer SUCCESS_CODE = 200;
    public static AsyncHttpClient client = new AsyncHttpClient();
    private static String Up_URL;
    static String BASE_WEB_URL;
    public static String WEB_KINDORDER_LIST;
    public static String WEB_VRORDER_LIST;
    public static String WEB_ECCHANGE;
    public static String bUILD_IMAGE;
    static String BASE_URL;
    public static String API_LOGIN;
    public static String API_CHANGEWORD;
    public static String API_UPDATE;

    public static void get(String url, RequestParams params, MyHttpResponseHendler responseHandler) {
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * Uses the separate Up_URL host instead of BASE_URL. Up_URL has no trailing slash, which is
     * why API_UPDATE starts with one.
     */
    public static void get4Up(String url, RequestParams params, MyHttpResponseHendler responseHandler) {
        client.get(Up_URL + url, params, responseHandler);
    }

    public static void post(String url, RequestParams params, MyHttpResponseHendler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * Sends a prebuilt entity as the request body with a JSON content type, instead of form
     * parameters.
     */
    public static void post(Context context, String url, HttpEntity entity, MyHttpResponseHendler responseHandler) {
        client.post(context, getAbsoluteUrl(url), entity, "application/json", responseHandler);
    }

    /**
     * BASE_URL ends with the op query parameter, so the relative name becomes its value. For
     * example, API_LOGIN yields the base followed directly by login.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }

    public static String GetWeb(String relativeUrl) {
        return BASE_WEB_URL + relativeUrl;
    }

    static {
        client.setTimeout(10000);
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        Up_URL = "https://api.shopapp.example";
        BASE_WEB_URL = "http://app.shopapp.example/web/seller/";
        WEB_KINDORDER_LIST = "order_list.html";
        WEB_VRORDER_LIST = "vorder_list.html";
        WEB_ECCHANGE = "vrcode_check.html";
        bUILD_IMAGE = "http://www.shopapp.example/data/upload/shop/store/";
        BASE_URL = "https://www.shopapp.example/mobile/index.php?act=seller&op=";
        API_LOGIN = "login";
        API_CHANGEWORD = "changepwd";
        API_UPDATE = "/checkupdate";
    }
}
