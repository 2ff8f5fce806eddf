/*
 * Login screen. If the IS_AUTO_LOGIN preference is already true, it goes straight to
 * MainTabActivity. Otherwise the button posts seller_name and password as JSON to API_LOGIN behind
 * a loading dialog. On status 0 the store_info fields are written to shared preferences, the
 * auto-login flag is set and the main tabs open. Logging out in MineFragment clears these
 * preferences, which brings this form back on the next start.
 */
package com.belvatix.seller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvatix.seller.http.MyHttpResponseHendler;
import com.belvatix.seller.http.NetRestClient;
import com.belvatix.seller.utils.Kcode;
import com.belvatix.seller.utils.SharedPrefsUtil;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText ed_sellerName, ed_password;
	private Button btn_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ed_sellerName = (EditText) findViewById(R.id.login_account);
		ed_password = (EditText) findViewById(R.id.login_word);
		btn_login = (Button) findViewById(R.id.login_btn);
		btn_login.setOnClickListener(this);
		// finish() drops this screen from the back stack, so back from the main tabs does not
		// return to the login form.
		boolean login_st = SharedPrefsUtil.getValue(mContext,
				Kcode.IS_AUTO_LOGIN, false);
	
		if (login_st) {
			Intent intent = new Intent(mContext, MainTabActivity.class);
			startActivity(intent);
			finish();
		}
	}
 
	private void Login() {
		// The dialog is shown before the request, and both callbacks below dismiss it.
		showLoadDiaLog("正在登陆..");
		String url = NetRestClient.API_LOGIN;
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(
				this) {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				disMissLoadDiaLog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d("UU", response.toString());
				// Dismissing before parsing means a malformed reply cannot leave the dialog on
				// screen.
				disMissLoadDiaLog();
				try {
					int status = response.getInt("status");
					if (status == 0) {
						JSONObject data = response.getJSONObject("data");
						JSONObject store_info = data
								.getJSONObject("store_info");
						SharedPrefsUtil.putValue(mContext, Kcode.STORE_ID,
								store_info.getString("store_id"));
						SharedPrefsUtil.putValue(mContext,
								Kcode.STORE_AVATAR,
								store_info.getString("store_avatar"));
						SharedPrefsUtil.putValue(mContext,
								Kcode.STORE_END_TIME,
								store_info.getString("store_end_time"));
						SharedPrefsUtil.putValue(mContext, Kcode.STORE_NAME,
								store_info.getString("store_name"));
						SharedPrefsUtil.putValue(mContext, Kcode.SELLER_NAME,
								store_info.getString("seller_name"));
						// The flag is written last. If, say, "store_name" is missing, getString
						// throws after STORE_ID, STORE_AVATAR and STORE_END_TIME are stored. The
						// flag stays false, and the next start shows this form again.
						SharedPrefsUtil.putValue(mContext, Kcode.IS_AUTO_LOGIN, true);
						Intent intent = new Intent(mContext,
								MainTabActivity.class);
						startActivity(intent);
						finish();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		// The handler above only runs once this request completes, so it is safe to build it
		// before the body.
		JSONObject json = new JSONObject();
		try {
			json.put("seller_name", ed_sellerName.getText().toString());
			json.put("password", ed_password.getText().toString());
			StringEntity entity = new StringEntity(json.toString(), "UTF-8");
			NetRestClient.post(LoginActivity.this, url, entity,
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		Login();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
