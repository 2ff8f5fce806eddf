/*
 * Shared response callback for the app's JSON HTTP calls; it turns an authentication failure into
 * a prompt the user can see.
 */
package com.belvatix.seller.http;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyHttpResponseHendler extends JsonHttpResponseHandler {
    Activity ctx;

    public MyHttpResponseHendler(Activity c) {
        this.ctx = c;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // Only failures that carry a parsed JSON error body are handled. A 401 logs that body and
        // shows a toast asking the user to log in again, with the status code appended. Other
        // codes are only printed as a stack trace.
        if (errorResponse != null) {
            try {
                throwable.printStackTrace();
                if (statusCode == 401) {
                    Log.d("UU", errorResponse.toString());
                    Toast.makeText(this.ctx, "身份验证失效，请尝试重新登录" + statusCode, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
