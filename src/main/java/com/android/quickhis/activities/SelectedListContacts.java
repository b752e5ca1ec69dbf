/*
 * Shows the contacts stored in the database's list on a background thread and lets the user delete
 * them one at a time. onCreate builds the ListActivity screen, starts the ads, wires the share and
 * settings buttons, opens the DBHelper and runs LoadSelectedContacts. That task fills
 * contactArrayList from the database, then sets a ListViewAdapter backed by that same list. Each
 * row's delete image records its index in the static position field and opens a dialog that
 * deletes the contact by number. The adapter's filter narrows the shown list to names that start
 * with a given prefix.
 */
package com.android.quickhis.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.quickhis.BO.ContactBO;
import com.android.quickhis.utility.Advertise;
import com.android.quickhis.utility.Constants;
import com.android.quickhis.utility.FacebookHandler;
import com.android.quickhis.utility.UtilityManager;
import com.galdeVan.DAO.DBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import quick.call.log.R;

public class SelectedListContacts extends ListActivity implements View.OnClickListener {

	EditText editsearch;
	/**
	 * Static and shared across instances: the delete icon writes the tapped row index and the Yes
	 * button of showRateDialog reads it.
	 */
	static int position;
	Advertise advertise;
	private ProgressDialog progressdialog;
	DBHelper db;
	ProgressDialog prog;
	ContactBO[] array_selectedcont = null;
	/**
	 * The adapter displays this exact object, so deletions and filter both change it in place.
	 */
	ArrayList<ContactBO> contactArrayList = new ArrayList<ContactBO>();
	ListViewAdapter adapter;
	ImageButton btn_fbappshare;
	ImageButton btn_setting_contact;
	Context con;

	public SelectedListContacts() {
		// Built in the constructor so it is ready when onCreate starts the ads.
		advertise = new Advertise();
		btn_fbappshare = null;
		btn_setting_contact = null;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.selectedlist_contacts);
			// The application context is the one handed to DBHelper, the logger, the notification
			// and the share handler.
			con=getApplication().getApplicationContext();
			LinearLayout layout = (LinearLayout) findViewById(R.id.ad_settings_selectedcontact);
			advertise.advertise(layout, SelectedListContacts.this);
			try {
				// Interstitial failures are ignored so that the button and database setup below
				// still runs.
				advertise.InterstitialAd(SelectedListContacts.this);
			} catch (Exception exception) {
			}
			btn_fbappshare = (ImageButton) findViewById(R.id.btn_fashreapp_contactlist);
			btn_fbappshare.setOnClickListener(this);
			btn_setting_contact = (ImageButton) findViewById(R.id.btn_setting_contact);
			btn_setting_contact.setOnClickListener(this);
			prog = new ProgressDialog(this);
			db = new DBHelper(con);
			// The database must be open before the load task starts reading it on the worker
			// thread.
			db.openDB(true);
			new LoadSelectedContacts().execute();			
		} catch (Exception ex) {
			UtilityManager.LogException(
					"SelectedListContacts - onCreate\n"
							+ ex.getLocalizedMessage(), con, ex,
					"SelectedListContacts");
		}
		// A separate try so the notification is still attempted when setup failed.
		try {
			UtilityManager.showNotification(con, SelectedListContacts.this);
		} catch (Exception e) {
		}
	}

	class LoadSelectedContacts extends AsyncTask {

		protected Object doInBackground(Object... params) {
			try {
				// A null result leaves contactArrayList empty, so the empty view is shown.
				array_selectedcont = db.getContacts_fromList_contacts();
				if (array_selectedcont != null) {
					for (int i = 0; i < array_selectedcont.length; i++) {

						contactArrayList.add(array_selectedcont[i]);

					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				UtilityManager.LogException("LoadSelectedContacts - doInBackground\n"
						+ ex.getLocalizedMessage(), con, ex,"SelectedListContacts");
			}
			return null;
		}

		protected void onPostExecute(Object obj) {
			super.onPostExecute(obj);
			try {
				adapter = new ListViewAdapter(SelectedListContacts.this, contactArrayList);
				// ListActivity puts this adapter on its built-in ListView, which the layout must
				// supply with the id android.R.id.list.
				setListAdapter(adapter);
				View tv=(View)findViewById(R.id.empty_msgs_con);
				tv.setVisibility(View.VISIBLE);
				// The ListView shows this view only while the adapter is empty.
				getListView().setEmptyView(tv);
				
				} catch (Exception ex) {
					UtilityManager.LogException("LoadSelectedContacts - onPostExecute\n"
							+ ex.getLocalizedMessage(), con, ex,"SelectedListContacts");
				}

			// Dismissed outside the try so the loading dialog never stays up after a failure.
			prog.dismiss();
		}

		protected void onPreExecute() {
			super.onPreExecute();
			prog.setIndeterminate(true);
			prog.setIcon(R.drawable.icon);
			prog.setTitle("Please Wait");
			prog.setMessage("Loading...");
			prog.show();
		}

		LoadSelectedContacts() {
			super();
		}
	}

	public class ListViewAdapter extends BaseAdapter {

		Context mContext;
		LayoutInflater inflater;
		private List<ContactBO> contactPapulateList = null;
		private ArrayList<ContactBO> contactsArray;

		public class ViewHolder {

			TextView name;
			TextView number;
			ImageView contactImage;
		}

		public ListViewAdapter(Context context, List<ContactBO> contactlist) {
			mContext = context;
			contactPapulateList = contactlist;
			inflater = LayoutInflater.from(mContext);
			contactsArray = new ArrayList<ContactBO>();
			// Snapshot of the entries at construction; filter rebuilds the shown list from this
			// copy.
			contactsArray.addAll(contactlist);

		}

		public int getCount() {
			return contactPapulateList.size();
		}

		public ContactBO getItem(int position) {
			return contactPapulateList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder;
			// A new row is inflated only when no recycled view is passed in; otherwise the cached
			// holder avoids repeated findViewById lookups.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.selectedlist_contactrow, null);

				holder.name = (TextView) view.findViewById(R.id.name);
				holder.number = (TextView) view.findViewById(R.id.phoneNumber);
				holder.contactImage = (ImageView) view.findViewById(R.id.but_dele);

				view.setTag(holder);
			}

			else {
				holder = (ViewHolder) view.getTag();
			}
			holder.name.setText(contactPapulateList.get(position).GetName());
			// Concatenating with an empty string turns whatever GetNumber returns into text for
			// setText.
			holder.number.setText(""
					+ contactPapulateList.get(position).GetNumber());

			// Set on every bind so a recycled row's icon deletes the row now shown, not the one it
			// first displayed.
			holder.contactImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					SelectedListContacts.position = position;
					showRateDialog();

				}

			});

			return view;
		}

		// Shows only the contacts whose name starts with the given text
		public void filter(String charText) {
			// Both the query and each name are lowercased with the default locale, so matching
			// ignores case; for example "AN" keeps "Anna" and "andy" but drops "Bob".
			charText = charText.toLowerCase(Locale.getDefault());
			// contactPapulateList is the activity's contactArrayList, so clearing it also empties
			// the list used by the delete dialog until it is refilled.
			contactPapulateList.clear();
			if (charText.length() == 0) {
				// An empty query restores every entry from the snapshot.
				contactPapulateList.addAll(contactsArray);
			} else {
				for (ContactBO wp : contactsArray) {
					if (wp.GetName().toLowerCase(Locale.getDefault())
							.startsWith(charText)) {
						contactPapulateList.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		}

	}

	/* delete dialog box */
	void showRateDialog() {
		// Deletes the entry at the static position once the user confirms.
		AlertDialog.Builder alert = new AlertDialog.Builder(SelectedListContacts.this);
		alert.setTitle("Are you sure to delete!!!!!");
		alert.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						try {
							// The database delete is keyed by the contact's number, and it runs
							// before the list removal; if it throws, the list keeps the row.
							db.Delete(contactArrayList.get(position).GetNumber());
							contactArrayList.remove(position);
							// Refreshes the ListView; removing the last row brings up the empty
							// view.
							adapter.notifyDataSetChanged();
							
							Toast.makeText(getApplicationContext(),
									"Contact deleted",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		alert.setNeutralButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alert.show();
	}
	
	/*
	 * ON BTN CLICK
	 */

	@Override
	public void onClick(View v) {
		try {

			switch (v.getId()) {
			case R.id.btn_setting_contact:
				// Opens the settings screen by its action string, so the matching activity must
				// declare that action.
				startActivity(new Intent(
						"com.android.quickhis.activities.SettingsActivity"));
				break;

			case R.id.btn_fashreapp_contactlist:
				showShareDialog(Constants.Messages.FBSHAREAPP,
						Constants.Messages.fbmessagepost);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * usermsg is the text shown in the dialog and fbMessage is what gets posted on Share; Cancel
	 * only closes the dialog.
	 */
	void showShareDialog(String usermsg, final String fbMessage) {

		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
				SelectedListContacts.this);
		myAlertDialog.setTitle("Share on Facebook");
		myAlertDialog.setMessage(usermsg);

		myAlertDialog.setPositiveButton("Share",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
											
						FacebookHandler facebook = new FacebookHandler(con,
								SelectedListContacts.this);
						facebook.PostMessage(fbMessage);

					}
				});

		myAlertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		myAlertDialog.show();

	}
}
