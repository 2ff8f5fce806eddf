/*
 * Changes the logged-in seller's password. A click first compares the two new-password fields;
 * only if they match does change() post seller_name, the old password and the new password as a
 * UTF-8 JSON body to API_CHANGEWORD. A reply with status 0 shows a toast and closes the screen. A
 * mismatch only reveals the tips view and sends nothing.
 */
package com.belvatix.seller;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvatix.seller.http.MyHttpResponseHendler;
import com.belvatix.seller.http.NetRestClient;
import com.belvatix.seller.utils.LocalUser;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeWordActivity extends BaseActivity {
	private EditText ed_word, ed_newWord, ed_newWord2;
	private Button btn;
	private TextView tips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeword);
		SetTitle("修改密码", true);
		InitView();
	}

	private void InitView() {
		ed_word = (EditText) findViewById(R.id.change_word);
		ed_newWord = (EditText) findViewById(R.id.change_newWord);
		ed_newWord2 = (EditText) findViewById(R.id.change_newWord_again);
		tips = (TextView) findViewById(R.id.change_tips);
		btn = (Button) findViewById(R.id.change_btn);
		btn.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String newWord = ed_newWord.getText().toString();
			String newWord2 = ed_newWord2.getText().toString();
			// The comparison is exact String.equals, so "abc" and "abc " do not match. The
			// old-password field is not checked here.
			if (newWord.equals(newWord2)) {
				change();
			} else {
				tips.setVisibility(View.VISIBLE);
			}

		}
	};

	private void change() {
		JSONObject json = new JSONObject();
		try {
			// The account name comes from LocalUser, not from the form.
			json.put("seller_name", LocalUser.getSeller_name());
			json.put("password", ed_word.getText().toString());
			json.put("newpassword", ed_newWord.getText().toString());
			StringEntity entity = new StringEntity(json.toString(), "UTF-8");
			NetRestClient.post(ChangeWordActivity.this,
					NetRestClient.API_CHANGEWORD, entity,
					new MyHttpResponseHendler(ChangeWordActivity.this) {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							Log.d("++>", response.toString());
							try {
								// Any non-zero status leaves the screen open. A reply without
								// "status" makes getInt throw, and that error is only printed.
								if (response.getInt("status") == 0) {
									Toast.makeText(ChangeWordActivity.this,
											"修改成功", 2000).show();
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
