/*
 * Stand-in for the phone's own call log, SMS and contacts providers, which Robolectric lacks: one
 * ContentProvider on one in-memory SQLite database, registered for the call_log, sms and
 * com.android.contacts authorities. The app's projection, selection, arguments and sort order
 * (with its LIMIT) go to SQLite as they come, as on a phone.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

public class DeviceProviders extends ContentProvider {

	public static final Uri CALLS = Uri.parse("content://call_log/calls");
	public static final Uri SMS = Uri.parse("content://sms");
	public static final Uri PHONES = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

	private SQLiteDatabase db;

	/** Creates the provider and registers it for the three authorities of the running test. */
	public static DeviceProviders install() {
		DeviceProviders provider = Robolectric.buildContentProvider(DeviceProviders.class).create().get();
		for (String authority : new String[] { "call_log", "sms", ContactsContract.AUTHORITY })
			ShadowContentResolver.registerProviderInternal(authority, provider);
		return provider;
	}

	@Override
	public boolean onCreate() {
		db = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				// Only these call log columns exist, so projecting or filtering on any other
				// CallLog column fails here, though a phone's provider has it.
				d.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
						+ " type INTEGER, date INTEGER, name TEXT, duration INTEGER, new INTEGER)");
				d.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT,"
						+ " body TEXT, date INTEGER, read INTEGER, type INTEGER)");
				d.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " display_name TEXT, data1 TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		return true;
	}

	/** The table and the fixed condition (folder or message id) a URI stands for. */
	private static String[] target(Uri uri) {
		if ("call_log".equals(uri.getAuthority()))
			return new String[] { "calls", null };
		if (ContactsContract.AUTHORITY.equals(uri.getAuthority()))
			return new String[] { "phones", null };
		String folder = uri.getLastPathSegment();
		if ("inbox".equals(folder))
			return new String[] { "sms", "type = 1" };
		if ("sent".equals(folder))
			return new String[] { "sms", "type = 2" };
		if (folder != null && folder.matches("\\d+"))
			return new String[] { "sms", "_id = " + folder };
		// Any other sms folder, such as draft or outbox, reaches the whole table, where the
		// phone's SMS provider limits it to that folder.
		return new String[] { "sms", null };
	}

	private static String where(String fixed, String selection) {
		if (fixed == null)
			return selection;
		return selection == null ? fixed : "(" + selection + ") AND " + fixed;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String[] t = target(uri);
		return db.query(t[0], projection, where(t[1], selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String[] t = target(uri);
		if ("type = 1".equals(t[1]))
			values.put("type", 1);
		if ("type = 2".equals(t[1]))
			values.put("type", 2);
		return ContentUris.withAppendedId(uri, db.insert(t[0], null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String[] t = target(uri);
		return db.delete(t[0], where(t[1], selection), selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String[] t = target(uri);
		return db.update(t[0], values, where(t[1], selection), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// Always null; the phone's providers report a MIME type for their URIs.
		return null;
	}

	public static void addCall(String number, int type, long date, String name, long duration,
			boolean isNew) {
		ContentValues v = new ContentValues();
		v.put("number", number);
		v.put("type", type);
		v.put("date", date);
		v.put("name", name);
		v.put("duration", duration);
		v.put("new", isNew ? 1 : 0);
		resolver().insert(CALLS, v);
	}

	/** type 1 is a received message, 2 a sent one; read 0 is unread. */
	public static void addSms(String address, String body, long date, boolean read, int type) {
		ContentValues v = new ContentValues();
		v.put("address", address);
		v.put("body", body);
		v.put("date", date);
		v.put("read", read ? 1 : 0);
		v.put("type", type);
		resolver().insert(SMS, v);
	}

	public static void addPhone(String name, String number) {
		ContentValues v = new ContentValues();
		v.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
		v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
		resolver().insert(PHONES, v);
	}

	public static int count(Uri uri) {
		Cursor c = resolver().query(uri, null, null, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	private static android.content.ContentResolver resolver() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getContentResolver();
	}
}
