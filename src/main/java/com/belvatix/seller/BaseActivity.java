/*
 * Base activity for the seller screens. It keeps itself as mContext, fills a shared title bar,
 * shows bottom toasts and drives one managed progress dialog, and reports page start/end and
 * resume/pause to MobclickAgent. The loading text must be stored in proString before
 * showDialog(LOADING) runs, because onCreateDialog reads it there. The dialog field always holds
 * the most recently created dialog, whichever id it was made for.
 */
package com.belvatix.seller;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {
	public ProgressDialog dialog;
	public Context mContext;
	String proString;
	public static final int DIALOG1_KEY = 0;
	public static final int LOADING = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
	}
	/**
	 * Call only after setContentView with a layout that has R.id.title and R.id.back. INVISIBLE
	 * still keeps the back view's space in the bar.
	 */
	public void SetTitle(String title,boolean btnStatus){
		TextView tv_title=(TextView) findViewById(R.id.title);
		TextView tv_back=(TextView) findViewById(R.id.back);
		tv_title.setText(title);
		tv_back.setVisibility(btnStatus ? View.VISIBLE:View.INVISIBLE);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	public void ShowToast(String txt){
		Toast toast=Toast.makeText(mContext, txt, Toast.LENGTH_SHORT);
		toast.setText(txt);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}
	/**
	 * The activity calls onCreateDialog only the first time an id is shown and reuses that dialog
	 * afterwards, so proString is read once per activity instance.
	 */
	public void showLoadDiaLog(String string){
		this.proString=string;
		showDialog(LOADING);
	}
	/**
	 * dismissDialog throws for an id that was never shown, so the null and isShowing checks guard
	 * that call.
	 */
	public void disMissLoadDiaLog(){
	    if(dialog!=null&&dialog.isShowing()){
	    	dismissDialog(LOADING);
	    }
	}
	@Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DIALOG1_KEY:
        	dialog = new ProgressDialog(this);
            dialog.setTitle("Indeterminate");
            dialog.setMessage("Please wait while loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            return dialog;
        case LOADING:
        	dialog=new ProgressDialog(this,R.style.CustomProgressDialog);
        	dialog.setMessage(proString);
        	dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(onKeyListener);
            return dialog;
        }
        return null;
    }
	 // The loading dialog is not cancelable, so the back key dismisses it here
	 private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {  
	        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
	            	// Only ACTION_DOWN is handled, so one back press dismisses once and the
	            	// matching ACTION_UP is ignored.
	            	if((KeyEvent.KEYCODE_BACK == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)){  
	            		dismissDialog(LOADING);
	            	}
	            return false;  
	        }  
	    };  
	@Override
	protected void onResume() {
          super.onResume();
          MobclickAgent.onPageStart("SplashScreen"); 
          MobclickAgent.onResume(this);
	}

			
	@Override protected void onPause() {
		      super.onPause();
		      MobclickAgent.onPageEnd("SplashScreen");
		      MobclickAgent.onPause(this);
	}

}
