/*
 * Profile tab. It inflates its view once and keeps it, then fills the account, store name, end
 * date and avatar from LocalUser. Its click handler opens ChangeWordActivity, checks for an
 * update, or logs out. The update path is UpdateVer, then UpdatePopWdindow builds the popup, then
 * the immediate button starts UpdateService. The download URL passes along that path through the
 * UP_APK_URL field, and the popup through up_pop. Page start and end are reported to MobclickAgent
 * in onResume and onPause.
 */
package com.belvatix.seller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.belvatix.seller.http.MyHttpResponseHendler;
import com.belvatix.seller.http.NetRestClient;
import com.belvatix.seller.utils.LocalUser;
import com.belvatix.seller.utils.ScreenUtils;
import com.belvatix.seller.utils.SharedPrefsUtil;
import com.belvatix.seller.utils.UpdateService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private TextView btn_zhuxiao, btn_xiaoqu, btn_word, btn_up;
	private ImageView user_icon;
	private TextView user_name, user_account, user_deadline;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	PopupWindow up_pop;
	String UP_APK_URL;
	String mPageName = "MineFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view survives view recreation, so inflation and InitView run only on the first
		// call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_mine, null);
			InitView(rootView);
		}
		// A view can have only one parent. Returning the cached view while it is still attached to
		// its old container would make adding it again throw IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void InitView(View v) {
		TextView tv_title = (TextView) v.findViewById(R.id.title);
		tv_title.setText("个人中心");
		btn_zhuxiao = (TextView) v.findViewById(R.id.user_zhuxiao);
		btn_xiaoqu = (TextView) v.findViewById(R.id.user_xiaoqu);
		btn_word = (TextView) v.findViewById(R.id.user_word);
		btn_up = (TextView) v.findViewById(R.id.user_updateVer);
		user_icon = (ImageView) v.findViewById(R.id.user_icon);
		user_name = (TextView) v.findViewById(R.id.user_name);
		user_account = (TextView) v.findViewById(R.id.user_account);
		user_deadline = (TextView) v.findViewById(R.id.user_deadline);
		mImageLoader = ImageLoader.getInstance();
		// Shows a placeholder while loading and another image on failure, caches in memory and on
		// disk, and rounds the corners with radius 5. RGB_565 uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageOnFail(R.drawable.loading_error) 
				.cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		btn_zhuxiao.setOnClickListener(this);
		btn_xiaoqu.setOnClickListener(this);
		btn_word.setOnClickListener(this);
		btn_up.setOnClickListener(this);
		InitData();
	}

	/**
	 * Runs only with the first inflation, so later changes to LocalUser show only when the
	 * fragment is recreated.
	 */
	private void InitData() {
		user_account.setText(LocalUser.getSeller_name());
		user_name.setText(LocalUser.getStore_name());
		user_deadline
				.setText("截止期限至:" + formatTime(LocalUser.getStore_end_time()));
		mImageLoader.displayImage(
				NetRestClient.bUILD_IMAGE + LocalUser.getStore_avatar(),
				user_icon, options);
	}

	public static String bulidImgUrl(String img) {
		return "http://images.seller-app.example/xiaoqu/images/" + img;
	}

	/**
	 * time is epoch seconds as a decimal string. For example, "86400" becomes 86,400,000 ms, one
	 * day after the epoch, and prints as 1970-01-02 when the default zone is UTC. The formatter
	 * uses the device's default zone. A null or non-numeric string makes Long.valueOf throw
	 * NumberFormatException.
	 */
	public String formatTime(String time) {
		long mTime = Long.valueOf(time);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		Calendar calendar = Calendar.getInstance();
		TimeZone tz = calendar.getTimeZone();
		calendar.setTimeZone(tz);
		calendar.setTimeInMillis(mTime * 1000);

		return df.format(calendar.getTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_word:
			getActivity().startActivity(
					new Intent(getActivity(), ChangeWordActivity.class));
			break;
		case R.id.user_updateVer:
			UpdateVer();
			break;
		// Clearing every preference also resets IS_AUTO_LOGIN, so LoginActivity shows its form
		// instead of skipping ahead.
		case R.id.user_zhuxiao:
			SharedPrefsUtil.clear(getActivity());
			getActivity().finish();
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		default:
			break;
		}

	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); 
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); 
	}

	private void UpdateVer() {
		RequestParams params = new RequestParams();
		params.put("id", 17);
		params.put("package", "com.belvatix.seller");
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(
				getActivity()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// The reply can arrive after the fragment is detached. getActivity() is then null,
				// and building the popup would fail.
				if (getActivity() == null) {
					return;
				}
				Log.d("Update", response.toString());
				try {
					int status = response.getInt("status");
					if (status == 0) {
						JSONObject data = response.getJSONObject("data");
						String vnumber = data.getString("vnumber");
						UP_APK_URL = data.getString("url");
						String changelog = data.getString("changelog");
						// The popup is built anew for each check and must exist before
						// showAtLocation. btn_up only supplies the window token, and
						// Gravity.CENTER centres the popup on screen.
						UpdatePopWdindow(vnumber,changelog);
						up_pop.showAtLocation(btn_up,Gravity.CENTER, 0, 0);
					}else{
						Toast.makeText(getActivity(), "该版本已最新", 2000).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		NetRestClient.get4Up(NetRestClient.API_UPDATE, params,
				responseHandler);
	}
	

	/**
	 * With outside touch and focus enabled, a tap outside the popup or the back key closes it.
	 */
	public void UpdatePopWdindow(final String vNmae,final String changelog) {
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.popwindow_update, null);
		int screenW = ScreenUtils.getScreenW(getActivity());
		// The width is 4/5 of the screen with integer division; for example, 1080 px gives 864 px.
		int pop_w = screenW * 4 / 5;
		up_pop = new PopupWindow(view, pop_w, ViewGroup.LayoutParams.WRAP_CONTENT);
		up_pop.setOutsideTouchable(true);
		up_pop.setFocusable(true);
		up_pop.setAnimationStyle(R.style.popwindow_fade);
		TextView btn_wait = (TextView) view.findViewById(R.id.up_wait);
		TextView btn_next = (TextView) view.findViewById(R.id.up_next);
		TextView btn_imm = (TextView) view.findViewById(R.id.up_immediately);
		btn_wait.setVisibility(View.GONE);//隐藏等待按钮
		TextView tv_content = (TextView) view.findViewById(R.id.up_content);
		tv_content.setText(changelog);
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.up_wait:
					SharedPrefsUtil.putValue(getActivity(), vNmae, false);
					break;
				case R.id.up_next:
					up_pop.dismiss();
					break;
				case R.id.up_immediately:
					Intent upIntent = new Intent(getActivity(),
							UpdateService.class);
					// The download URL set by UpdateVer travels as the intent's action string.
					upIntent.setAction(UP_APK_URL);
					getActivity().startService(upIntent);
					break;
				default:
					break;
				}
				// up_next has already dismissed the popup, so this check avoids a second dismiss.
				// The other buttons close it here.
				if (up_pop.isShowing()) {
					up_pop.dismiss();
				}
			}
		};
		btn_wait.setOnClickListener(clickListener);
		btn_next.setOnClickListener(clickListener);
		btn_imm.setOnClickListener(clickListener);
	}

}
