/*
 * Lets the user pick one phone contact and returns its name and number to the activity that
 * started this one. onCreate sets up ads, buttons and the list, then starts LoadContacts.
 * LoadContacts shows a progress dialog and reads every phone row into contactArrayList in the
 * background. When it finishes, it attaches a ListViewAdapter that displays that same list object.
 * Search text filters the adapter by name prefix, which rewrites contactArrayList in place, so tap
 * positions stay aligned with what is shown. The two header buttons open settings or offer a
 * Facebook share dialog.
 */
package com.android.quickhis.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickhis.BO.ContactBO;
import com.android.quickhis.utility.Advertise;
import com.android.quickhis.utility.Constants;
import com.android.quickhis.utility.FacebookHandler;
import com.android.quickhis.utility.UtilityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import quick.call.log.R;

public class ManualSelectContact extends Activity implements View.OnClickListener {

	ContactBO array_contacts[] = null;
	ListView listContacts;
	EditText editsearch;
	ListViewAdapter adapter;
	ImageView search;
	ProgressDialog prog;
	/**
	 * Application context, used for logging and notifications.
	 */
	Context con;
	private ProgressDialog progressdialog;
	// Advertise
	Advertise advertise = new Advertise();
	boolean show = false;
	/**
	 * Filled in the background by readphonecontacts, then handed to the adapter as its displayed
	 * list; filter clears and refills it.
	 */
	ArrayList<ContactBO> contactArrayList = new ArrayList<ContactBO>();
	ImageButton btn_fbappshare=null,btn_setting_manulcontact=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.manualselectcontactlist);
			con = getApplication().getApplicationContext();

			// ADMobs - Banner
			LinearLayout advertiseLayout = (LinearLayout) findViewById(R.id.ad_manualcontact);
			advertise.advertise(advertiseLayout, this);

			// Interstitial ad failures are swallowed so the rest of the screen still gets set up.
			try {
				advertise.InterstitialAd(this);
			} catch (Exception e) 
			{
			}

			listContacts = (ListView) findViewById(R.id.listContact);

			btn_fbappshare = (ImageButton) findViewById(R.id.btn_fashreapp_manualcontact);
			btn_fbappshare.setOnClickListener(this);
			
			btn_setting_manulcontact = (ImageButton) findViewById(R.id.btn_setting_manulcontact);
			btn_setting_manulcontact.setOnClickListener(this);

			show = false;
			// Created before execute because onPreExecute shows this dialog.
			prog = new ProgressDialog(this);
			new LoadContacts().execute((Object) null);

			listContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {

					// arg2 is the position in the visible list. Because the adapter displays this
					// same list, the position still matches after filtering.
					String postName = contactArrayList.get(arg2).GetName();
					String postNumber = contactArrayList.get(arg2).GetNumber();
					Intent result = new Intent(ManualSelectContact.this,
							ManualSettings.class);
					result.putExtra("name", postName);
					result.putExtra("number", postNumber);
					// Returns the chosen name and number as "name" and "number" extras with
					// RESULT_OK, then closes this screen.
					setResult(RESULT_OK, result);
					finish();

				}
			});

			editsearch = (EditText) findViewById(R.id.search);

			editsearch.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable arg0) {
					try {
						String text = editsearch.getText().toString()
								.toLowerCase(Locale.getDefault());
						// adapter stays null until loading finishes, so typing before then throws,
						// and this catch handles it.
						adapter.filter(text);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			
			UtilityManager.LogException("ManualSelectContact - onCreate\n"+e.getLocalizedMessage(), con, e, "ManualSelectContact");
			// Skips showNotification when setup fails.
			return;
		}

		try {
			UtilityManager.showNotification(con, ManualSelectContact.this);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();

		} catch (Exception e) 
		{
			e.printStackTrace();
			UtilityManager.LogException("ManualSelectContact - onResume\n"+e.getLocalizedMessage(), con, e, "ManualSelectContact");
		}
	}

	class LoadContacts extends AsyncTask<Object, Void, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				prog.setIndeterminate(true);
				prog.setIcon(R.drawable.icon);
				prog.setTitle("Please Wait");
				prog.setMessage("Loading...");
				prog.show();
			} catch (Exception e) {
				e.printStackTrace();
				UtilityManager.LogException("LoadContacts - onPreExecute\n"+e.getLocalizedMessage(), con, e, "ManualSelectContact");
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// Fills contactArrayList off the UI thread. The list reaches the adapter only in
				// onPostExecute, which runs on the UI thread.
				readphonecontacts();
			} catch (Exception e) {
				e.printStackTrace();

				UtilityManager.LogException("LoadContacts - doInBackground\n"+e.getLocalizedMessage(), con, e, "ManualSelectContact");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			try {
				super.onPostExecute(result);

				// Wraps contactArrayList directly rather than a copy; filtering depends on this.
				adapter = new ListViewAdapter(ManualSelectContact.this,
						contactArrayList);
				listContacts.setAdapter(adapter);
				prog.dismiss();

			} catch (Exception e) {
				e.printStackTrace();
				UtilityManager.LogException("LoadContacts - onPostExecute\n"+e.getLocalizedMessage(), con, e, "ManualSelectContact");

			}
		}
	}

	/**
	 * Queries all phone rows sorted by display name and makes one ContactBO per row, so a contact
	 * with two numbers appears twice. A failed query, for example one without contact permission,
	 * is logged and leaves the list empty.
	 */
	private void readphonecontacts() {

		try {
			ContentResolver cr = getContentResolver();
			Cursor phones = cr.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					null, null, "display_name");

			int i = 0;
			while (phones.moveToNext()) {
				String name = phones
						.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String phoneNumber = phones
						.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

				ContactBO contact = new ContactBO();
				contact.SetName(name);
				contact.SetNumber(phoneNumber);
				contact.SetSelected(false);

				contactArrayList.add(contact);
				i++;

			}
			phones.close();
		} catch (Exception e) {
			e.printStackTrace();
			UtilityManager.LogException("ManualSelectContact - readphonecontacts\n"+e.getLocalizedMessage(), con, e, "ManualSelectContact");

		}
	}

	/**
	 * Keeps two lists. contactPapulateList is what the list shows and is the activity's own list.
	 * contactsArray is a snapshot of all contacts taken at construction and is the source every
	 * filter draws from.
	 */
	public class ListViewAdapter extends BaseAdapter {

		private List<ContactBO> contactPapulateList = null;
		Context mContext;
		LayoutInflater inflater;
		private ArrayList<ContactBO> contactsArray;

		public ListViewAdapter(Context context,
				List<ContactBO> contactPapulateList) {
			mContext = context;
			this.contactPapulateList = contactPapulateList;
			inflater = LayoutInflater.from(mContext);
			this.contactsArray = new ArrayList<ContactBO>();
			// Snapshot taken once; filtering never changes it, so clearing the search always
			// restores the full list.
			this.contactsArray.addAll(contactPapulateList);
		}

		@Override
		public int getCount() {
			return contactPapulateList.size();
		}

		@Override
		public ContactBO getItem(int position) {
			return contactPapulateList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			final ViewHolder holder;
			// A new row gets its child views looked up once and stored in a ViewHolder tag;
			// recycled rows reuse those references.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.selectedlist_contactrow, null);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.number = (TextView) view.findViewById(R.id.phoneNumber);
				holder.contactImage = (ImageView) view
						.findViewById(R.id.but_dele);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.name.setText(contactPapulateList.get(position).GetName());
			holder.number.setText(String.valueOf(contactPapulateList.get(
					position).GetNumber()));

			// This layout's delete image is hidden for every row on this screen.
			holder.contactImage.setVisibility(View.GONE);

			return view;
		}

		/**
		 * Case-insensitive prefix match on the name. For example, "jo" keeps "John" and "joan" but
		 * not "Mary Jo", and empty text restores every contact.
		 */
		public void filter(String charText) {

			try {
				charText = charText.toLowerCase(Locale.getDefault());

				contactPapulateList.clear();
				if (charText.length() == 0) {
					contactPapulateList.addAll(contactsArray);
				} else {
					for (ContactBO wp : contactsArray) {
						if (wp.GetName().toLowerCase(Locale.getDefault())
								.startsWith(charText)) {
							contactPapulateList.add(wp);
						}
					}
				}
				// Tells the list view to redraw from the refilled list.
				notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				UtilityManager.LogException("ManualSelectContact - filter\n"+e.getLocalizedMessage(), con, e, "ManualSelectContact");

			}
		}

		public class ViewHolder {
			TextView name;
			TextView number;
			ImageView contactImage;

		}
	}

	/**
	 * Share creates a FacebookHandler and posts fbMessage; Cancel only closes the dialog.
	 */
	void showShareDialog(String usermsg, final String fbMessage) {
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		myAlertDialog.setTitle("Share on Facebook");
		myAlertDialog.setMessage(usermsg);
		myAlertDialog.setPositiveButton("Share",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						FacebookHandler facebook = new FacebookHandler(con,
								ManualSelectContact.this);
						facebook.PostMessage(fbMessage);
					}
				});
		myAlertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancel
					}
				});
		myAlertDialog.show();
	}

	@Override
	public void onClick(View v) 
	{
		try
		{
			// Only the two header buttons are handled, and any other id is ignored; settings is
			// opened by an implicit intent action string.
			switch(v.getId())
			{
				case R.id.btn_setting_manulcontact:
					startActivity(new Intent("com.android.quickhis.activities.SettingsActivity"));
				break;
				
				case R.id.btn_fashreapp_manualcontact:
					showShareDialog(Constants.Messages.FBSHAREAPP,
							Constants.Messages.fbmessagepost);
				break;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			UtilityManager.LogException("ManualSelectContact - onClick\n"+ex.getLocalizedMessage(), con, ex, "ManualSelectContact");
		}
		
	}

}
