/*
 * Lets the user choose which phone contacts are stored through DBHelper. onCreate sets up the
 * views and starts Load. Load reads the stored numbers into selectedNumberList, then queries the
 * phone's contacts and marks each one whose number matches as selected. The resulting
 * contactArrayList goes to ContactAdapter, which filters that same list in place as the search
 * text changes. Tapping a row or its checkbox flips that ContactBO's selected flag. Save restores
 * the full list, calls Deleteall, inserts the ticked contacts and closes the activity.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.quickhis.BO.ContactBO;
import com.android.quickhis.utility.Advertise;
import com.android.quickhis.utility.Constants;
import com.android.quickhis.utility.FacebookHandler;
import com.android.quickhis.utility.UtilityManager;
import com.galdeVan.DAO.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

import quick.call.log.R;

/**
 * This class is used to select contacts from contact list
 * 
 */

public class ActivityContactSelection extends Activity implements
        View.OnClickListener {

    /**
     * Null until Load's onPostExecute builds it; getselectedcontacts checks for null before using
     * it.
     */
    ContactAdapter adapter;
    Context con;

    ImageButton btn_fbappshare = null;
    ImageButton btn_setting_contactlist = null;
    ImageButton saveContacts;
    /**
     * Filled by readphonecontacts in display-name order. The adapter keeps this same list object,
     * and filter clears and refills it. While a search is active, it holds only the matching rows,
     * so row positions index straight into it.
     */
    public ArrayList<ContactBO> contactArrayList = new ArrayList<ContactBO>();
    /**
     * Filled by getselectedcontacts from contactArrayList and read only when saving.
     */
    public ArrayList<ContactBO> selectedArrayList = new ArrayList<ContactBO>();

    public ArrayList<ContactBO> selectedNameList = new ArrayList<ContactBO>();
    /**
     * Numbers of the saved contacts, as stored (without hyphens). Phone contacts whose number,
     * in that form, matches are shown preselected.
     */
    public ArrayList<String> selectedNumberList = new ArrayList<String>();
    public ArrayList<String> selectedBooleanList = new ArrayList<String>();

    DBHelper db;
    EditText editsearch;
    /**
     * Contacts read from the database by Load; only their numbers are used, to preselect phone
     * contacts.
     */
    ContactBO dbContacts[];
    /**
     * Built on save from the selected rows and handed to the database insert.
     */
    ContactBO userContacts[];
    ListView listContacts;

    Advertise advertise = new Advertise();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.setting_selectcontact);
            // Application context, used for the database helper, exception logging and the
            // notification.
            con = this.getApplication().getApplicationContext();

            LinearLayout mainlayout = (LinearLayout) findViewById(R.id.ad_settingcontacts);

            advertise.advertise(mainlayout, this);
            // Interstitial ad failures are ignored, so they cannot stop the screen from loading.
            try {
                advertise.InterstitialAd(this);
            } catch (Exception e) {

            }

            // Empties the lists before Load appends the saved numbers to selectedNumberList.
            selectedNameList.clear();
            selectedNumberList.clear();
            selectedBooleanList.clear();
            // Must be created before Load is executed, because Load's onPreExecute shows it
            // straight away.
            progressdialog = new ProgressDialog(this);

            // initialize the list view
            listContacts = (ListView) findViewById(R.id.lstContactList);

            // initialize the button
            saveContacts = (ImageButton) findViewById(R.id.saveContact);

            // perform setOnClickListener event on the save button
            saveContacts.setOnClickListener(this);

            // perform setOnClickListener event on the share button
            btn_fbappshare = (ImageButton) findViewById(R.id.btn_fashreapp_selectcontact);
            btn_fbappshare.setOnClickListener(this);

            // perform setOnClickListener event on the setting button
            btn_setting_contactlist = (ImageButton) findViewById(R.id.btn_setting_contactlist);
            btn_setting_contactlist.setOnClickListener(this);

            // create a DBHelper class object
            db = new DBHelper(con);

            // execute runs onPreExecute on this thread at once. The database and contact queries
            // then run in the background while the rest of onCreate sets up the listeners.
            new Load().execute();

            // perform a Item Click event on the list view
            listContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                        int arg2, long arg3)
                {
                    // arg2 indexes contactArrayList, which the adapter filters in place, so the
                    // tapped row and the flipped contact match even during a search. Setting the
                    // checkbox also fires the adapter's change listener, which writes the same
                    // value to the same contact.
                    CheckBox chk = (CheckBox) arg1
                            .findViewById(R.id.selected);

                    ContactBO bo = contactArrayList.get(arg2);

                    if (bo.getSelected()) {
                        bo.SetSelected(false);
                        chk.setChecked(false);
                    }
                    else {
                        bo.SetSelected(true);
                        chk.setChecked(true);
                    }
                }
            });

            // initialize the search box
            editsearch = (EditText) findViewById(R.id.search);

            // Capture Text in EditText
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0)
                {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                        int arg2, int arg3)
                {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                        int arg2, int arg3)
                {
                    try {
                        String text = editsearch.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                        // Needed because filter changes the list without notifying the list view
                        // itself.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // A setup failure is logged and onCreate returns, so the notification below is not
            // shown.
            UtilityManager.LogException(
                    "ActivityContactSelection - onCreate\n"
                            + e.getLocalizedMessage(), con, e,
                    "ActivityContactSelection");
            return;
        }
        try {
            // Notification failures are ignored.
            UtilityManager.showNotification(con, this);
        } catch (Exception e) {

        }
    }

    private ProgressDialog progressdialog;

    /**
     * <p>
     * Loads the saved contacts and the phone contacts in the background
     * and then fills the list.
     * </p>
     */
    class Load extends AsyncTask<Object, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // set message of the progress dialog
            progressdialog.setTitle("Processing...");
            progressdialog.setMessage("Please wait.");
            // Not cancelable, so back cannot dismiss it; it stays until onPostExecute closes it.
            progressdialog.setCancelable(false);
            progressdialog.setIndeterminate(true);
            progressdialog.setIcon(R.drawable.icon);
            progressdialog.show();
        }

        @Override
        protected Void doInBackground(Object... arg0)
        {
            try {
                // The saved numbers must be in selectedNumberList before readphonecontacts runs,
                // since it checks each phone number against that list. If this step throws, the
                // catch skips the phone read and the list comes up empty.
                dbContacts = db.getContacts_fromList_contacts();

                for (int j = 0; j < dbContacts.length; j++) {
                    selectedNumberList.add(dbContacts[j].GetNumber());

                }

                readphonecontacts();

            } catch (Exception e) {
                e.printStackTrace();
                UtilityManager.LogException(
                        "Load - doInBackground\n"
                                + e.getLocalizedMessage(), con, e,
                        "ActivityContactSelection");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            try {
                super.onPostExecute(result);

                // dismiss the progress bar
                progressdialog.dismiss();
                // Built on the main thread after the background read. It gets contactArrayList
                // itself, which is how filter ends up changing the list this activity indexes. The
                // dialog is dismissed first, so it closes even if this throws.
                adapter = new ContactAdapter(ActivityContactSelection.this,
                        contactArrayList);
                listContacts.setAdapter(adapter);

            } catch (Exception e) {
                e.printStackTrace();
                UtilityManager.LogException(
                        "Load - onPostExcute\n"
                                + e.getLocalizedMessage(), con, e,
                        "ActivityContactSelection");
            }
        }
    }


    /**
     * This method use to read the contacts from the phone.
     */
    private void readphonecontacts()
    {
        try {
            ContentResolver cr = getContentResolver();
            // Returns one row per phone number rather than per contact, sorted by display name, so
            // a contact with two numbers appears twice.
            Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, null, null, "display_name");
            int i = 0;
            while (phones.moveToNext()) {
                String name = phones
                        .getString(phones
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = phones
                        .getString(phones
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                ContactBO bo = new ContactBO();
                bo.SetName(name);
                bo.SetNumber(phoneNumber);

                // Compared in the form the database stores it, without hyphens.
                if (selectedNumberList.contains(phoneNumber.replace("-", ""))) {
                    bo.SetSelected(true);
                }
                else {
                    bo.SetSelected(false);
                }
                contactArrayList.add(bo);
                i++;
            }
            phones.close();
        } catch (Exception e) {
            e.printStackTrace();
            UtilityManager.LogException(
                    "ActivityContactSelection - readcontacts\n"
                            + e.getLocalizedMessage(), con, e,
                    "ActivityContactSelection");
        }
    }

    /**
     * This method adds the selected contacts to the selectedArrayList.
     */
    public void getselectedcontacts()
    {
        // Clears the search first, so contactArrayList holds every row again. Matches are
        // appended to selectedArrayList without clearing it first.
        if (adapter != null) {
            adapter.filter("");
        }
        // Checks the flag on every row, so contacts ticked under an earlier search are included
        // too.
        for (int j = 0; j < contactArrayList.size(); j++) {

            try {
                if (contactArrayList.get(j).getSelected() == true) {
                    selectedArrayList.add(contactArrayList.get(j));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * This method removes dashes and spaces from the phone number and keeps
     * at most its last 10 characters.
     * 
     * @param value
     *            the phone number
     * @return the cleaned phone number
     */
    public static String removeSpacing(String value)
    {

        // Example: "+1 555-123-4567" becomes "+15551234567", which is 12 characters, so its last
        // 10, "5551234567", are returned. A shorter result such as "12-34" comes back as "1234".
        value = value.replace("-", "");
        value = value.replace(" ", "");

        if (value.length() >= 10) {
            value = value.substring(value.length() - 10);
        }

        return value;
    }

    @Override
    protected void onResume()
    {

        try {
            super.onResume();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * setClickListener on widgets.
     */
    @Override
    public void onClick(View view)
    {
        try {

            switch (view.getId()) {
            case R.id.btn_setting_contactlist: {
                // Opens settings through an implicit intent that carries this action string.
                Intent setting = new Intent(
                        "com.android.quickhis.activities.SettingsActivity");
                startActivity(setting);

                break;
            }
            case R.id.btn_fashreapp_selectcontact: {
                showShareDialog(Constants.Messages.FBSHAREAPP,
                        Constants.Messages.fbmessagepost);

                break;
            }

            case R.id.saveContact:
                try {
                    getselectedcontacts();
                    // Each new ContactBO gets the selected contact's name and its number exactly
                    // as the phone returned it.
                    userContacts = new ContactBO[selectedArrayList.size()];
                    for (int i = 0; i < selectedArrayList.size(); i++) {
                        String name = selectedArrayList.get(i).GetName();
                        userContacts[i] = new ContactBO();
                        userContacts[i].SetName(selectedArrayList.get(i)
                                .GetName());
                        String phonenumber = "0"
                                + removeSpacing(selectedArrayList.get(i)
                                        .GetNumber());
                        userContacts[i].SetNumber(selectedArrayList.get(i)
                                .GetNumber());
                    }

                    // Deleteall runs before the insert. With nothing ticked, the insert receives
                    // an empty array.
                    db.Deleteall();

                    db.Insertcontact_into_Listcontacts(userContacts);

                } catch (Exception e) {

                    e.printStackTrace();
                }

                // Reached even when saving throws, because the inner catch only prints the trace,
                // so the activity closes either way.
                finish();
                break;

            }
        } catch (Exception e) {

            e.printStackTrace();
            UtilityManager.LogException(
                    "ActivityContactSelection - onClick\n"
                            + e.getLocalizedMessage(), con, e,
                    "ActivityContactSelection");
        }

    }

    /**
     * This method use to show a dialog box , when user click on the share app
     * button, dialog box will appear.
     * 
     * @param usermsg:
     *            the message shown in the dialog box.
     * @param fbMessage:
     *            the message posted on Facebook when the user shares.
     */
    void showShareDialog(String usermsg, final String fbMessage)
    {
        // Built on the activity rather than con, since an AlertDialog needs an activity context to
        // show.
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
                this);
        myAlertDialog.setTitle("Share on Facebook");
        myAlertDialog.setMessage(usermsg);
        myAlertDialog.setPositiveButton("Share",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        // The Facebook handler is created only when Share is pressed.
                        FacebookHandler facebook = new FacebookHandler(
                                con, ActivityContactSelection.this);
                        facebook.PostMessage(fbMessage);
                    }
                });
        // The listener does nothing; the dialog closes on its own when Cancel is pressed.
        myAlertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                    }
                });
        myAlertDialog.show();

    }

}
