/*
 * Shows the splash layout for three seconds, then starts StartActivity and finishes itself, so the
 * splash is not left behind it. The back key is kept from the default handling during the wait.
 */
package com.android.quickhis.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.quickhis.utility.UtilityManager;

import quick.call.log.R;

/*
 * Displays the splash screen, then opens StartActivity
 */
public class splashActivity extends Activity 
{
	ProgressBar prog;
	ImageView iv1;
	AnimationDrawable Anim;	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);

		try {
			Handler handler = new Handler();
			// Posted on a handler made on the main thread, so the runnable runs there after the
			// 3000 ms delay.
			handler.postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent(
							splashActivity.this,
							StartActivity.class);
					startActivity(intent);
					
					finish();
				}
			}, 3000);
		} catch (Exception ex) {
			UtilityManager.LogException("splashActivity - oncreate\n"
					+ ex.getLocalizedMessage(), this, ex, "splashActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key skips super and is reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}	
}
