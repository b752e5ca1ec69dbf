/*
 * Starts the more-apps screen, waits for its list adapter, and checks that all nine rows show an
 * icon and the name held in the activity's data array. It then checks that clicking the last row
 * starts an activity whose data is a market link.
 */
package com.android.quickhis.activities;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickhis.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quick.call.log.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the more-apps list and its market links. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

	@Test
	public void nineAppsWithIconsOpenTheirMarketLinks() {
		MoreAppsActivity screen = Robolectric.buildActivity(MoreAppsActivity.class,
				new Intent("com.android.quickhis.activities.MoreAppsActivity")).setup().get();
		ListView list = screen.getListView();
		// Waits until the adapter is set, because getCount on a null adapter would throw a
		// NullPointerException.
		Host.waitFor(() -> list.getAdapter() != null);
		assertEquals(9, list.getAdapter().getCount());
		for (int i = 0; i < 9; i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			assertNotNull(((ImageView) row.findViewById(R.id.imgview_moresapps)).getDrawable());
			assertEquals(screen.data[i].appname, ((TextView) row.findViewById(R.id.txt_moreapps)).getText().toString());
		}
		// Position 8 is the ninth and last row, so the started intent must carry that entry's
		// market link.
		shadowOf(list).performItemClick(8);
		assertEquals("market://details?id=is.christmas.santaclaus.games",
				shadowOf(screen).getNextStartedActivity().getDataString());
	}
}
