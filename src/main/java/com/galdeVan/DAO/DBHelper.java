/*
 * Stores and reads the app's contact selections, one overlay contact, log entries, a per-log call
 * and message history, and captured exception reports in a local SQLite database. Most methods
 * open the shared dBase handle with openDB, run one or more statements, and close it again with
 * closeDB in a finally block. Because every method reuses that one field, calls must not overlap
 * or nest; closing in one call would leave the other with a null handle. History rows point back
 * to a log entry through their log_id column, and gethistory turns them into display groups keyed
 * by the text in their Status column.
 */
package com.galdeVan.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.quickhis.BO.ContactBO;
import com.android.quickhis.BO.ExceptionBO;
import com.android.quickhis.BO.ExpandListGroup;
import com.android.quickhis.BO.HistoryBO;
import com.android.quickhis.BO.LogBO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/***
 *Handles everything to do with the database.
 */

public class DBHelper extends SQLiteOpenHelper {

	// list contact table //

	public static final String list_Contact_table = "tbl_list_Contacts";

	// Fields in list contact table
	public static final String list_contacts_id= "list_id";
	/**
	 * Holds the contact's display name; the number column below stores the number with its hyphens
	 * removed.
	 */
	public static final String list_Name_fromcontacts= "Contacts_Name";
	public static final String list_Contact_fromcontacts = "Contacts_Numbers";

	//overraly contact table
	public static final String OverralyContact_table = "overralyContact_table";
	/**
	 * The overlay table has no key column, so repeated inserts add duplicate rows rather than
	 * replacing one.
	 */
	public static final String OverralyContact_Name = "ConName";
	public static final String OverralyContact_Num = "ConNumbers";

	//how many contact selected table //
	public static final String log_table ="list_log_table";

	//fields in log of how many contact selected
	public static final String log_id = "list_log_id";
	/**
	 * Log rows get their list_log_id from AUTOINCREMENT; getlogmaxid reads it back after
	 * Insert_into_log.
	 */
	public static final String log_name= "name";
	public static final String log_SaveName= "SaveName";
	public static final String log_SaveNum = "SaveNumber";

	//history log table //
	public static final String History_LogTable="HistoryLog";

	// Fields in History_LogTable Table
	public static final String History_LogTable_ID = "HistoryLogId";
	/**
	 * onCreate creates no Time or Name column for the history table, so History_Log_Time and
	 * History_Log_ConName are not used in any statement here.
	 */
	public static final String History_Log_Date = "Date";
	public static final String History_Log_Time= "Time";
	public static final String History_Log_Duration = "Duration";
	public static final String History_Log_ConNumber = "Number";
	public static final String History_Log_ConName="Name";
	public static final String History_Log_Status = "Status";
	public static final String History_Log_message = "Message";
	/**
	 * Holds the value from HistoryBO.getType(); gethistory checks it for "unreadmissed" to flag
	 * the missed-call group.
	 */
	public static final String History_Missed_IsRead = "Isread";
	/**
	 * Carries the list_log_id of the log entry that the history rows belong to; gethistory filters
	 * on it.
	 */
	public static final String History_log_id = "log_id";

	//Fields in the Exception table
	public static final String exceptionTable 	= "Exceptions";
	public static final String colException_ID = "ExceptionId";
	public static final String colException_Class = "Class";
	public static final String colException_Message = "Message";
	public static final String colException_Debug = "DebugInfo";
	public static final String colException_AppVersion = "AppVersion";
	public static final String colException_CreationDate = "CreationDate";
	/**
	 * Status moves through a fixed cycle: insertExeption writes 3, getExceptions reads rows at 3
	 * or 2 and sets them to 2, and updateExceptionStatus moves rows at 2 to a caller-given value
	 * and can delete rows at 1.
	 */
	public static final String colException_Status = "Status";
	public static final String colException_UUID = "UUID";
	public static final String colException_Country = "Country";

	/**
	 * Shared handle, valid only between openDB and closeDB; closeDB with it null throws
	 * NullPointerException.
	 */
	SQLiteDatabase dBase = null;
	public DBHelper(Context context) {
		// Version is fixed at 1 and the cursor factory is null, so SQLite's default cursors are
		// used.
		super(context, "GaldeVan-Encrypted.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Runs once, when the database file is first created. If any CREATE statement throws, the
		// statements after it are skipped and the error is swallowed.
		try {
			db.execSQL("CREATE TABLE " + list_Contact_table + " ("
					+ list_contacts_id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ list_Name_fromcontacts +" TEXT, "
					+ list_Contact_fromcontacts+" TEXT )");

			db.execSQL("CREATE TABLE " + OverralyContact_table + " ("
					+ OverralyContact_Name +" TEXT, "
					+ OverralyContact_Num+" TEXT )");

			db.execSQL("CREATE TABLE " + exceptionTable + " ( "
					+ colException_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ colException_Class + " TEXT, "
					+ colException_Message + " TEXT, "
					+ colException_Debug + " TEXT, "
					+ colException_AppVersion + " TEXT, "
					+ colException_CreationDate + " DATETIME,"
					+ colException_Status + " INTEGER, "
					+ colException_UUID + " TEXT, "
					+ colException_Country + " TEXT " + " )");

			// Column order in the CREATE statement does not matter to getlog, which names its
			// columns in its own SELECT.
			db.execSQL("CREATE TABLE " + log_table + " ( "
					+ log_id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ log_name + " TEXT, "
					+ log_SaveNum + " TEXT, "
					+ log_SaveName + " TEXT  "+ " )");

			db.execSQL("CREATE TABLE " + History_LogTable + " ( "
					+ History_LogTable_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ History_Log_message + " TEXT, "
					+ History_Log_ConNumber + " TEXT, "
					+ History_Log_Date + " TEXT,"
					+ History_Log_Duration + " TEXT, "
					+ History_log_id + " INTEGER, "
					+History_Missed_IsRead + " TEXT, "
					+History_Log_Status + " TEXT "+ " )");

		} catch (Exception e) {
		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * A read-only request uses getReadableDatabase; any handle already in dBase is replaced
	 * without being closed.
	 */
	public void openDB(boolean readOnly) {
		if (readOnly)
			dBase = getReadableDatabase();
		else
			dBase = getWritableDatabase();
	}

	public void closeDB() {
		dBase.close();
		dBase = null;
	}

	/**
	 * Update the status field of the Exceptions
	 * @param status
	 * @param delete should the exceptions be deleted
	 * @throws Exception
	 */
	public void updateExceptionStatus(int status, boolean delete) throws Exception {
		// Example: updateExceptionStatus(1, true) first turns every row at status 2 into status 1,
		// then the delete below removes all rows at status 1.
		openDB(false);

		ContentValues cv = new ContentValues();
		cv.put(colException_Status, status);

		dBase.update(exceptionTable,
				cv,
				"Status =2",
				null);
		closeDB();

		// The delete reopens the database as a separate step, so the update above is already
		// committed even if the delete throws.
		if(delete)	{
			openDB(false);
			dBase.delete(exceptionTable,"Status =1",null);
			closeDB();
		}
	}

	/**
	 * Add an entry to the Exception table
	 * @param el
	 *
	 * @throws Exception
	 */
	public void insertExeption(ExceptionBO el) throws Exception {
		try {
			//time stamp
			Calendar cal = Calendar.getInstance();
			// The pattern uses the default locale and time zone; its fixed-width fields make the
			// stored text sort in time order.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			openDB(false);

			ContentValues cv = new ContentValues();
			cv.put(colException_Class, el.getJavaClass());
			cv.put(colException_Message, el.getMessage());
			cv.put(colException_Debug, el.getDebugInfo());
			cv.put(colException_AppVersion, el.getAppVersion());
			cv.put(colException_CreationDate, sdf.format(cal.getTime()));
			cv.put(colException_Status, 3);
			cv.put(colException_UUID, el.getUUID());
			cv.put(colException_Country, el.getCountry());

			// SQLiteDatabase.insert returns -1 on a constraint failure rather than throwing; the
			// row id is discarded here, so such a failure goes unseen.
			dBase.insert(exceptionTable,
					colException_ID,
					cv);
		} catch (Exception e) {
			// Rethrown unchanged; the finally block still closes the handle.
			throw e;
		} finally {
			closeDB();
		}
	}
	/**
	 * Get the Exceptions from the database
	 *
	 * @return ExceptionBO[]
	 * @throws Exception
	 */
	public ExceptionBO[] getExceptions() throws Exception {
		// Stays null when there are no matching rows or when any step fails, so callers must
		// handle a null return.
		ExceptionBO el[] = null;
		try {
			openDB(true);

			Cursor c = dBase.rawQuery("Select "
					+ colException_ID + "," + colException_AppVersion + "," + colException_Class + "," + colException_CreationDate + "," + colException_Debug + "," + colException_Message + ","
					+ colException_Status + "," + colException_UUID + "," + colException_Country
					+ " from " + exceptionTable
					+ " where " + colException_Status + "=" + 3
					+" or " + colException_Status + " =" + 2,
					null);
			// Unmatched reports at status 3 are new; reports at status 2 were returned before but
			// not yet moved on by updateExceptionStatus.
			if (c == null) return el;
			if (c.moveToFirst()) {
				// The array is sized from the row count, and the loop fills one element per row
				// while stepping the cursor forward by hand.
				el = new ExceptionBO[c.getCount()];

				for(int i = 0; i < c.getCount(); i++) {
					el[i]  = new ExceptionBO();
					// Column indexes follow the SELECT list: 0 id, 1 version, 2 class, 3 date, 4
					// debug, 5 message, 6 status, 7 UUID, 8 country.
					el[i].setExceptionId(c.getLong(0));
					el[i].setAppVersion(c.getString(1));
					el[i].setJavaClass(c.getString(2));
					el[i].setCurrentDate(c.getString(3));
					el[i].setDebugInfo(c.getString(4));
					el[i].setMessage(c.getString(5));
					el[i].setStatus(c.getInt(6));
					el[i].setUUID(c.getString(7));
					el[i].setCountry(c.getString(8));


					c.moveToNext();
				}
				c.close();

				/*
				 * Update the status to 2
				 */
				openDB(false);

				ContentValues cv = new ContentValues();
				cv.put(colException_Status, 2);

				dBase.update(exceptionTable,
						cv,
						colException_Status + " in (" + 2 + "," + 3 + ")",
						null);

				closeDB();
			} else {
				c.close();
				closeDB();
			}
		} catch (Exception e) {

		}

		return el;
	}

	//insert into tbl_list_contact table
	public void Insertcontact_into_Listcontacts(ContactBO[] contact) throws Exception{

		try{
			openDB(false);
			// One ContentValues is reused; each put replaces the previous row's values for the
			// same two keys before the next insert.
			ContentValues values = new ContentValues();

			for(int i=0; i<contact.length;i++){
				String originalnumber =contact[i].GetNumber();
				String removehyphen ="-";
				// Removes every hyphen, e.g. "12-34-56" is stored as "123456". A null number
				// throws NullPointerException, which is rethrown after the rows inserted so far
				// are kept.
				String updatenumber = originalnumber.replace(removehyphen, "");
				values.put(list_Name_fromcontacts, contact[i].GetName());
				values.put(list_Contact_fromcontacts, updatenumber);
				dBase.insert(list_Contact_table, null, values);
			}

		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}
	}

	//insert into overraly contact table
	public void Insertcontact_into_overralytable(ContactBO contact) throws Exception{

		try{
			openDB(false);
			ContentValues values = new ContentValues();

			// The number is stored as given, without the hyphen stripping used for the list table.
			values.put(OverralyContact_Name, contact.GetName());
			values.put(OverralyContact_Num, contact.GetNumber());
			dBase.insert(OverralyContact_table, null, values);

		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}
	}
	//insert into log table
	public void Insert_into_log(LogBO log) throws Exception{

		try{
			openDB(false);
			ContentValues values = new ContentValues();

			values.put(log_name, log.GetlogName());
			values.put(log_SaveName,log.GetSaveName());
			values.put(log_SaveNum, log.GetSaveNumber());

			// The log row is inserted without reading back its id; callers that need it use
			// getlogmaxid.
			dBase.insert(log_table, null, values);

		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}
	}
	//insert into History log table
	public void Insert_into_Historylog(ArrayList<HistoryBO> log,int id) throws Exception{

		try{
			openDB(false);

			// Each HistoryBO becomes one row, all tagged with the same id; an empty list inserts
			// nothing.
			for(int index_of_group=0; index_of_group<log.size(); index_of_group++){
				ContentValues values = new ContentValues();

				values.put(History_Log_Date,log.get(index_of_group).getDate());
				values.put(History_Log_ConNumber,log.get(index_of_group).getNumber());
				values.put(History_Log_message,log.get(index_of_group).getMessage());
				values.put(History_Log_Duration,log.get(index_of_group).getduration());
				values.put(History_Log_Status,log.get(index_of_group).getStatus());
				log.get(index_of_group).getType();
				// The HistoryBO type goes into the Isread column; gethistory reads it back only
				// for missed calls.
				values.put(History_Missed_IsRead,log.get(index_of_group).getType());
				values.put(History_log_id, id);
				dBase.insert(History_LogTable, null, values);
			}


		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}
	}


	//get data from list_contact table
	public ContactBO[] getContacts_fromList_contacts() throws Exception{

		ContactBO[] contact =null;
		try{
			openDB(true);
			Cursor cur = dBase.rawQuery("select "+list_Contact_fromcontacts +","+list_Name_fromcontacts+" from "+list_Contact_table,null);
			// Sized to the row count, so an empty table yields an empty array, not null.
			contact = new ContactBO[cur.getCount()];
			int i = 0;
			if(cur.moveToFirst()){
				do{
					contact[i] = new ContactBO();
					// Column 0 is the number and column 1 the name, matching the SELECT order.
					contact[i].SetNumber(cur.getString(0));
					contact[i].SetName(cur.getString(1));
					i++;
				}while(cur.moveToNext());
			}
			cur.close();
		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}

		return contact;
	}

	//get data from overraly table
	public ContactBO getContacts_fromoverraly() throws Exception{

		ContactBO contact =null;
		try{
			openDB(true);
			Cursor cur = dBase.rawQuery("select "+OverralyContact_Num +","+OverralyContact_Name+" from "+OverralyContact_table,null);
			// A ContactBO is always returned, with no fields set if the table is empty. Each row
			// overwrites the same object, so with several rows the last row read wins.
			contact = new ContactBO();
			int i = 0;
			if(cur.moveToFirst()){
				do{
					contact.SetNumber(cur.getString(0));
					contact.SetName(cur.getString(1));
					i++;
				}while(cur.moveToNext());
			}
			cur.close();
		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}

		return contact;
	}
	//get data from log table
	public LogBO[] getlog() throws Exception{

		LogBO[] log =null;
		try{
			openDB(true);
			Cursor cur = dBase.rawQuery("select "+log_id +","+log_name +","+log_SaveNum+","+log_SaveName+" from "+log_table,null);
			log = new LogBO[cur.getCount()];
			int i = 0;
			if(cur.moveToFirst()){
				do{
					log[i] = new LogBO();
					// The id is read as text and parsed; an INTEGER PRIMARY KEY never holds null,
					// so the parse gets a digit string.
					log[i].SetLogId(Integer.parseInt(cur.getString(0)));
					log[i].SetLogName(cur.getString(1));
					log[i].SetSaveNumber(cur.getString(2));
					log[i].SetSaveName(cur.getString(3));
					i++;
				}while(cur.moveToNext());
			}
			cur.close();
		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}

		return log;
	}
	/**
	 * Runs six queries for the given log id, one per kind of entry, and adds a group only when its
	 * query returns rows. The list therefore holds 0 to 6 groups in fixed order: missed, unread,
	 * received, dialled, sent, inbox.
	 */
	public ArrayList<ExpandListGroup> gethistory(int id) throws Exception{
		ArrayList<ExpandListGroup> logall =new ArrayList<ExpandListGroup>();
		String issaved_or_not = "";
		try{
			openDB(true);
			Cursor cur = dBase.rawQuery("select "+History_LogTable_ID
					+","+History_Log_message +","+History_Log_ConNumber+","+History_Log_Duration+","+History_Log_Date+","+History_Log_Status+","+History_Missed_IsRead+" from "
					+History_LogTable+" where "+History_log_id+" = "+id+" AND "+History_Log_Status+ " Like '%MISSED%' ",null);

			if(cur.moveToFirst()){

				ArrayList<HistoryBO> al_child_misscall = new ArrayList<HistoryBO>();
				ExpandListGroup gru1 = new ExpandListGroup();
				do{
					HistoryBO child = new HistoryBO();
					child.setNumber(cur.getString(2));
					child.setduration(cur.getString(3));
					child.setDate((cur.getString(4)));
					child.setStatus(cur.getString(5));
					child.setTag(null);
					al_child_misscall.add(child);
					// any unread missed call marks the whole group as unread
					if(cur.getString(6).equals("unreadmissed")){
						issaved_or_not="unreadmissed";
					}
				}while(cur.moveToNext());
				if(al_child_misscall.size() > 0){
					gru1.setName(" Missed Call");
					gru1.setmiss_isread(issaved_or_not);
					// The count is stored as text, e.g. three missed rows give "3".
					gru1.setcount(String.valueOf(al_child_misscall.size()));
					gru1.setItems(al_child_misscall);
				}else{
					gru1.setName(" No Missed Call");
					gru1.setcount("0");
				}
				logall.add(gru1);
			}


			//this is for unread
			cur.close();
			cur = dBase.rawQuery("select "+History_LogTable_ID
					+","+History_Log_message +","+History_Log_ConNumber+","+History_Log_Duration+","+History_Log_Date+","+History_Log_Status+" from "
					+History_LogTable+" where "+History_log_id+" = "+id+" AND "+History_Log_Status+ " Like '%Unread' ",null);

			ExpandListGroup gru1 ;

			if(cur.moveToFirst()){

				ArrayList<HistoryBO> al_child = new ArrayList<HistoryBO>();
				gru1 = new ExpandListGroup();
				do{
					HistoryBO child = new HistoryBO();
					child.setNumber(cur.getString(2));
					// Message groups copy the message text and leave duration unset, while call
					// groups do the reverse.
					child.setMessage(cur.getString(1));
					child.setDate((cur.getString(4)));
					child.setStatus(cur.getString(5));
					child.setTag(null);
					al_child.add(child);
				}while(cur.moveToNext());
				if(al_child.size() > 0){
					gru1.setName(" UnRead Message");
					gru1.setItems(al_child);
					gru1.setcount(String.valueOf(al_child.size()));
				}else{
					gru1.setName(" No UnRead Message");
					gru1.setcount("0");
				}
				logall.add(gru1);
			}

			//this is for receive call
			cur.close();
			cur = dBase.rawQuery("select "+History_LogTable_ID
					+","+History_Log_message +","+History_Log_ConNumber+","+History_Log_Duration+","+History_Log_Date+","+History_Log_Status+" from "
					+History_LogTable+" where "+History_log_id+" = "+id+" AND "+History_Log_Status+" Like '%INCOMING' ",null);
			if(cur.moveToFirst()){

				ArrayList<HistoryBO> al_child = new ArrayList<HistoryBO>();
				gru1 = new ExpandListGroup();
				do{
					HistoryBO child = new HistoryBO();
					child.setNumber(cur.getString(2));
					child.setduration(cur.getString(3));
					child.setDate((cur.getString(4)));
					child.setStatus(cur.getString(5));
					child.setTag(null);
					al_child.add(child);
				}while(cur.moveToNext());
				if(al_child.size() > 0){
					gru1.setName(" Received Call");
					gru1.setItems(al_child);
					gru1.setcount(String.valueOf(al_child.size()));
				}else{
					gru1.setName(" No Received Call");
					gru1.setcount("0");
				}
				logall.add(gru1);
			}

			//this is for outgoing call
			cur.close();
			cur = dBase.rawQuery("select "+History_LogTable_ID
					+","+History_Log_message +","+History_Log_ConNumber+","+History_Log_Duration+","+History_Log_Date+","+History_Log_Status+" from "
					+History_LogTable+" where "+History_log_id+" = "+id+" AND "+History_Log_Status+" Like '%OUTGOING' ",null);
			if(cur.moveToFirst()){

				ArrayList<HistoryBO> al_child = new ArrayList<HistoryBO>();
				gru1 = new ExpandListGroup();
				do{
					HistoryBO child = new HistoryBO();
					child.setNumber(cur.getString(2));
					child.setduration(cur.getString(3));
					child.setDate((cur.getString(4)));
					child.setStatus(cur.getString(5));
					child.setTag(null);
					al_child.add(child);
				}while(cur.moveToNext());
				if(al_child.size() > 0){
					gru1.setName(" Dialled Call");
					gru1.setItems(al_child);
					gru1.setcount(String.valueOf(al_child.size()));
				}else{
					gru1.setName(" No Dialled Call");
					gru1.setcount("0");
				}
				logall.add(gru1);
			}


			// this is for sent sms
			cur.close();
			cur = dBase.rawQuery("select "+History_LogTable_ID
					+","+History_Log_message +","+History_Log_ConNumber+","+History_Log_Duration+","+History_Log_Date+","+History_Log_Status+" from "
					+History_LogTable+" where "+History_log_id+" = "+id+" AND "+History_Log_Status+" Like '%Sent' ",null);
			if(cur.moveToFirst()){

				ArrayList<HistoryBO> al_child = new ArrayList<HistoryBO>();
				gru1 = new ExpandListGroup();
				do{
					HistoryBO child = new HistoryBO();
					child.setNumber(cur.getString(2));
					child.setMessage(cur.getString(1));
					child.setDate((cur.getString(4)));
					child.setStatus(cur.getString(5));
					child.setTag(null);
					al_child.add(child);
				}while(cur.moveToNext());
				if(al_child.size() > 0){
					gru1.setName(" Sent Message");
					gru1.setItems(al_child);
					gru1.setcount(String.valueOf(al_child.size()));
				}else{
					gru1.setName(" No Sent Message");
					gru1.setcount("0");
				}
				logall.add(gru1);
			}


			//this is for inbox sms
			cur.close();
			cur = dBase.rawQuery("select "+History_LogTable_ID
					+","+History_Log_message +","+History_Log_ConNumber+","+History_Log_Duration+","+History_Log_Date+","+History_Log_Status+" from "
					+History_LogTable+" where "+History_log_id+" = "+id+" AND "+History_Log_Status+" Like '%Inbox' ",null);
			if(cur.moveToFirst()){

				ArrayList<HistoryBO> al_child = new ArrayList<HistoryBO>();
				gru1 = new ExpandListGroup();
				do{
					HistoryBO child = new HistoryBO();
					child.setNumber(cur.getString(2));
					child.setMessage(cur.getString(1));
					child.setDate((cur.getString(4)));
					child.setStatus(cur.getString(5));
					child.setTag(null);
					al_child.add(child);
				}while(cur.moveToNext());
				if(al_child.size() > 0){
					gru1.setName(" Received Message");
					gru1.setItems(al_child);
					gru1.setcount(String.valueOf(al_child.size()));
				}else{
					gru1.setName(" No Received Message");
					gru1.setcount("0");
				}
				logall.add(gru1);
			}
			cur.close();
		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}

		return logall;
	}


	public int getselectedno_count() throws Exception{
		int noofselected = 0;
		try{
			openDB(true);
			// The constant Count column does not change the result; only the cursor's row count is
			// returned.
			Cursor cur = dBase.rawQuery("Select "+list_Contact_fromcontacts+","+list_Name_fromcontacts+", ' ' as Count from "+list_Contact_table+" " ,null);
			noofselected =cur.getCount();
			cur.close();
		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}
		return noofselected;
	}

	public int getlogmaxid() throws Exception{
		int noofselected = 0;
		try{
			openDB(true);
			// max() over an empty table gives NULL, which getInt reads as 0. If the newest row has
			// been deleted, this is lower than the last id handed out.
			Cursor cur = dBase.rawQuery("select max("+log_id+") from "+log_table ,null);
			cur.moveToFirst();
			noofselected = cur.getInt(0);
			cur.close();
		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}
		return noofselected;
	}

	public int getmaxid() throws Exception{
		int noofselected = 0;
		try{
			openDB(true);
			// Same as getlogmaxid but over the contacts list table.
			Cursor cur = dBase.rawQuery("select max("+list_contacts_id+") from "+list_Contact_table ,null);
			cur.moveToFirst();
			noofselected = cur.getInt(0);
			cur.close();
		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}
		return noofselected;
	}

	public void Deleteall()throws Exception{

		try{
			openDB(false);
			// A null where clause removes every row. AUTOINCREMENT keeps its counter, so new ids
			// continue past the old maximum.
			dBase.delete(list_Contact_table, null, null);

		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}
	}

	public void DeleteLog(int dele)throws Exception{

		try{
			openDB(false);
			// The id is compared as quoted text, e.g. list_log_id='5'; the column's integer
			// affinity converts it back to 5 for the match. History rows that carry this id in
			// log_id are left in place.
			dBase.delete(log_table,log_id+"='"+dele+"'", null);

		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}
	}

	public void Delete(String dele)throws Exception{

		try{
			openDB(false);
			// The value is matched exactly against the stored number, which has no hyphens, so
			// "12-34" does not match a row stored as "1234".
			dBase.delete(list_Contact_table, list_Contact_fromcontacts+"=?", new String[]{String.valueOf(dele)});

		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}
	}
	public void Deleteoverraly()throws Exception{

		try{
			openDB(false);
			// Clears every row. Calling this before Insertcontact_into_overralytable leaves a
			// single row for getContacts_fromoverraly to read.
			dBase.delete(OverralyContact_table, null, null);

		}catch (Exception ex) {
			throw ex;
		}finally {
			closeDB();
		}
	}
}
