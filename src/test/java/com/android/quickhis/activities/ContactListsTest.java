/*
 * Checks the contact selection screen and the saved-contacts screen against three phone entries
 * and a database that already holds Bob. The selection test expects saved contacts to start
 * ticked, the search box to filter the list, and saving to replace the stored list. The deletion
 * test expects a confirmed delete to empty both the table and the list.
 */
package com.android.quickhis.activities;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.android.quickhis.BO.ContactBO;
import com.android.quickhis.Host;
import com.galdeVan.DAO.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quick.call.log.R;
import standin.DeviceProviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: choosing the contacts whose history is shown, and the saved list. */
@RunWith(RobolectricTestRunner.class)
public class ContactListsTest {

	DBHelper db;

	/**
	 * Runs before each test, so every test starts with the same three phones and with Bob saved.
	 * Bob's number is stored with dashes, just as in his phone entry.
	 */
	@Before
	public void phoneWithContacts() throws Exception {
		DeviceProviders.install();
		DeviceProviders.addPhone("Ann", "5551234567");
		DeviceProviders.addPhone("Anna", "5552223333");
		DeviceProviders.addPhone("Bob", "555-999-9999");
		db = new DBHelper(RuntimeEnvironment.getApplication());
		db.Insertcontact_into_Listcontacts(new ContactBO[] { new ContactBO("555-999-9999", "Bob") });
	}

	@Test
	public void selectionPreTicksSavedOnesFiltersAndSaveReplacesTheList() throws Exception {
		ActivityContactSelection screen = Robolectric.buildActivity(ActivityContactSelection.class).setup().get();
		ListView list = screen.findViewById(R.id.lstContactList);
		// The adapter is set only after the contacts finish loading in the background, so the test
		// waits for it before counting rows.
		Host.waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// Only the entry at index 2 is expected to be ticked, so exactly one loaded contact
		// matches the saved row.
		assertFalse(screen.contactArrayList.get(0).getSelected());
		assertTrue(screen.contactArrayList.get(2).getSelected());

		((EditText) screen.findViewById(R.id.search)).setText("anna");
		assertEquals(1, list.getAdapter().getCount());
		CheckBox tick = list.getAdapter().getView(0, null, list).findViewById(R.id.selected);
		tick.setChecked(true);

		screen.findViewById(R.id.saveContact).performClick();
		assertTrue(screen.isFinishing());
		ContactBO[] saved = db.getContacts_fromList_contacts();
		// Two rows after saving show that the list was replaced, not added to: Anna, ticked now,
		// and Bob, still ticked, in that order.
		assertEquals(2, saved.length);
		assertEquals("Anna", saved[0].GetName());
		assertEquals("Bob", saved[1].GetName());
		assertEquals(2, db.getselectedno_count());
		// A maximum id of 3 with only two rows means the new rows got ids after the first Bob
		// row's id; deleted ids are not reused.
		assertEquals(3, db.getmaxid());
	}

	@Test
	public void savedListShowsContactsAndDeletesAfterConfirming() throws Exception {
		SelectedListContacts screen = Robolectric.buildActivity(SelectedListContacts.class).setup().get();
		ListView list = screen.getListView();
		Host.waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());

		list.getAdapter().getView(0, null, list).findViewById(R.id.but_dele).performClick();
		// The delete button only asks for confirmation; the row is removed once the positive
		// button is pressed.
		Host.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, db.getContacts_fromList_contacts().length);
		assertEquals(0, list.getAdapter().getCount());
		// With no rows left, the list shows the empty_msgs_con view.
		assertEquals(list.getEmptyView(), screen.findViewById(R.id.empty_msgs_con));
	}
}
