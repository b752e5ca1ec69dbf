/*
 * Shows a fixed list of nine apps and opens the store page of the one tapped. onCreate prepares a
 * progress dialog and starts AsyncLoadList, which fills the shared data array in the background.
 * onPostExecute then wraps that array in MoreAppsAdapter, sets it as the list adapter and
 * dismisses the dialog. The adapter and the click handler both index data by list position, so the
 * adapter must not be built before the array is filled. onStart and onStop bracket analytics for
 * the screen.
 */
package com.android.quickhis.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickhis.BO.MoreAppsBO;
import com.android.quickhis.utility.UtilityManager;

import quick.call.log.R;

public class MoreAppsActivity extends ListActivity implements View.OnClickListener {

	Context con;
	ImageButton btn_home;
	ProgressDialog prog;
	MoreAppsBO[] data;
	MoreAppsAdapter adapter = null;
	Cursor cur = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		try {

			// con is set before super.onCreate so the catch block below can log with it.
			con=this.getApplication().getApplicationContext();
			super.onCreate(savedInstanceState);

			setContentView(R.layout.moreapps);

			prog = new ProgressDialog(this);
			prog.setIndeterminate(true);
			prog.setIcon(R.drawable.icon); 

			// The task ignores its argument; null is passed only to fill the varargs.
			new AsyncLoadList().execute((Object) null);
		
		}

		catch (Exception e) {
			UtilityManager.LogException("MoreAppsActivity - onCreate \n"+e.getLocalizedMessage(),con,e, "MoreAppsActivity");
		}
	}
	
	@Override
	protected void onStart()
	{
		try
		{
			super.onStart();
			UtilityManager.AnalyticsStart(this,this);
		}
		catch(Exception e)
		{
			UtilityManager.LogException("MoreAppsActivity - onStart" + e.getLocalizedMessage(),con,e, "MoreAppsActivity");
		}
	}
	@Override
	protected void onStop()
	{
		try
		{
			super.onStop();
			UtilityManager.AnalyticsStop(this,this);
		}
		catch(Exception e)
		{
			UtilityManager.LogException("MoreAppsActivity - onStop\n" + e.getLocalizedMessage(),con,e, "MoreAppsActivity");
		}
	}
	
	
	/**
	 * Reads the outer data array when constructed, so it is created only in onPostExecute after
	 * the array exists.
	 */
	class MoreAppsAdapter extends ArrayAdapter<MoreAppsBO> {

		public MoreAppsAdapter() {

			super(con, R.layout.moreappsrow, data);

		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			
			View rowView = row;
			// The icon is looked up by name as drawable/ plus appicon in this package, so each
			// appicon must match a drawable; the title comes from appname.
			try {

				// Reuses a recycled row when one is given; otherwise inflates without attaching,
				// since the list adds the row itself.
				if (rowView == null) {
					LayoutInflater inflater = getLayoutInflater();
					rowView = inflater.inflate(R.layout.moreappsrow, parent,false);
				}

				((ImageView) rowView.findViewById(R.id.imgview_moresapps))
						.setImageResource(getResources()
								.getIdentifier("drawable/" + data[position].appicon, null,
										getPackageName()));

				((TextView) rowView.findViewById(R.id.txt_moreapps)).setText(data[position].appname);
			}
			catch(Exception e)
			{
				UtilityManager.LogException("MoreAppsAdapter - getView \n"+e.getLocalizedMessage(),con,e, "MoreAppsActivity");
			}

			// On an error the row is still returned, possibly unfilled, so the list keeps drawing.
			return rowView;
		}
	}

	class AsyncLoadList extends android.os.AsyncTask {

		@Override
		protected void onPreExecute() {
			try {

				super.onPreExecute();
				// The progress dialog shows before the background work starts and is dismissed in
				// onPostExecute.
				prog.show();

			} catch (Exception e) {
				UtilityManager.LogException("AsyncLoadList - onPreExecute \n"+e.getLocalizedMessage(),con,e, "MoreAppsActivity");
			}
		}

		@Override
		protected Object doInBackground(Object... param) {
			
			try {

				// Nine fixed entries, each built from a title, a drawable name and a store package
				// id in that order.
				data = new MoreAppsBO[9];

			String name = null;
			name = "Ghost in Cam";
			data[0] = new MoreAppsBO(name, "ico_ghostfree","is.ghostcameraphoto.free");

			name = "Joke for Fun";
			data[1] = new MoreAppsBO(name, "ico_jokes","jokes.fun.collection");

			name = "Ezee SMS Collection";
			data[2] = new MoreAppsBO(name, "ico_more_apps","com.sms.punch.collection");

			name = "Valentine\u2019s Day Live Wallpaper Free";
			data[3] = new MoreAppsBO(name, "ico_vallwall","is.valentinelivewallpaper.free");

			name = "Valentine\u2019s Wallpaper & Wishes";
			data[4] = new MoreAppsBO(name, "ico_vall","is.valentines.wallpapers.wishes");

			name = "Best Poems and Quotes";
			data[5] = new MoreAppsBO(name, "ico_bestpoem","best.poems.quotes.free");

			name = "SMSPunch";
			data[6] = new MoreAppsBO(name, "ico_smspunch","is.smspunch.freesms");

			name = "Wall";
			data[7] = new MoreAppsBO(name, "ico_wall","is.backgrounds.wallpapers");

			name = "Santa Catch";
			data[8] = new MoreAppsBO(name, "ico_santa","is.christmas.santaclaus.games");

			}

			catch (Exception e) {
				UtilityManager.LogException("AsyncLoadList - DoInBackGround \n"+e.getLocalizedMessage(),con,e, "MoreAppsActivity");
			}
			// The result is unused; onPostExecute reads data directly.
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {

			try {

				super.onPostExecute(result);

				// Built here, on the UI thread, once data is complete.
				adapter = new MoreAppsAdapter();
				setListAdapter(adapter);
				prog.dismiss();
			} catch (Exception e) {
				UtilityManager.LogException("AsyncLoadList - onPostExecute \n"+e.getLocalizedMessage(),con,e, "MoreAppsActivity");
				// A failure here skips the notification below.
				return;
			}

			try
			{
				UtilityManager.showNotification(con,MoreAppsActivity.this);
			}
			catch(Exception e)
			{

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen and consumes the key; other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			try {

				finish();
				return true;

			} catch (Exception e) {
				UtilityManager.LogException("MoreAppsActivity - onKeyDown \n"+e.getLocalizedMessage(),con,e, "MoreAppsActivity");
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {

		try {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="+data[position].applink));
				startActivity(intent);

		} catch (Exception e) {
			UtilityManager.LogException("MoreAppsActivity - onListItemClick\n"+e.getLocalizedMessage(),con,e, "MoreAppsActivity");
		
		}

	
	}

	@Override
	public void onClick(View v) {
		
		try {
			
			switch(v.getId()){
			
			case R.id.btn_home :

				break;
				
			}
			
			
		} catch (Exception e) {
			UtilityManager.LogException("MoreAppsActivity - onClick \n"+e.getLocalizedMessage(),con,e, "MoreAppsActivity");
		}
		
	}
}
