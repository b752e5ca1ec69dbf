/*
 * Supplies an expandable list with groups of history entries, each group holding HistoryBO
 * children, and builds the header row for each group and a row for each child. The constructor
 * copies the given groups into its own list, and every group and child lookup reads that copy.
 * Child rows show a date and a time. An entry with no message is treated as a call, and its row
 * shows the call duration from calculateDifference. An entry with a message is treated as an SMS,
 * and its row shows the message text. Group headers choose their icon and typeface by matching the
 * group's exact name string.
 */
package com.android.quickhis.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickhis.BO.ExpandListGroup;
import com.android.quickhis.BO.HistoryBO;
import com.android.quickhis.utility.UtilityManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import quick.call.log.R;

public class ExpandListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<ExpandListGroup> groupList = null;
	
	/**
	 * Backing list for getGroup, getGroupCount, getChild and getChildrenCount; group positions
	 * from the list view index into it.
	 */
	private ArrayList<ExpandListGroup> groups = new ArrayList<ExpandListGroup>();

	public ExpandListAdapter(Context context,				
			ArrayList<ExpandListGroup> groupList) {

		this.context = context;		  
		this.groupList = groupList;
		
		groups.clear();	    
		// addAll copies references, so adding or removing groups in the caller's list later is not
		// seen here, but changes to a shared group's items are.
		groups.addAll(groupList);
	}

	/**
	 * The group must already be in the adapter. indexOf matches through equals, and a group that
	 * is not found gives -1, so groups.get throws. The item is appended to that group's list, and
	 * the list view is not notified.
	 */
	public void addItem(HistoryBO item, ExpandListGroup group) {

		int index = groups.indexOf(group);
		ArrayList<HistoryBO> ch = groups.get(index).getItems();
		ch.add(item);
		groups.get(index).setItems(ch);

	}

	/**
	 * On any failure, such as a bad position or a null items list, this returns an Integer 0
	 * instead of a HistoryBO. The cast in getChildView then throws, and that method's catch
	 * handles it.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		Object o = null;

		try {
			ArrayList<HistoryBO> chList = groups.get(groupPosition).getItems();
			o = chList.get(childPosition);
		} catch (Exception e) {
			e.printStackTrace();
			o = 0;
		}
		return o;
	}

	/**
	 * Ids are only the child position, so they are unique only within one group.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Reuses the recycled row when one is given and inflates a new one only when convertView is
	 * null, so any field not set below keeps its value from the previous use of the row.
	 */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		try {
			HistoryBO children = (HistoryBO) getChild(groupPosition,

					childPosition);

			if (convertView == null) {
				LayoutInflater li = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = li.inflate(R.layout.livequickhistory_row, null);
			}

			
			// Both formatters use the default locale. Index 0 formats the date part and index 1
			// the time part of the same timestamp, which new Date reads as milliseconds since the
			// epoch.
			DateFormat[] dateFormats = { DateFormat.getDateInstance(),
					DateFormat.getTimeInstance() };

			// DATE
			TextView timeStamp_sms = ((TextView) convertView.findViewById(R.id.caller_date));
			timeStamp_sms.setText("Date: "+ dateFormats[0].format(new Date(children.getDate())));
			
			//TIME
			((TextView) convertView.findViewById(R.id.caller_time)).setText("Time:"+ dateFormats[1].format(new Date(
							children.getDate())));
			
			
			
			TextView duration=((TextView) convertView.findViewById(R.id.type_of_call));
			String msg=children.getMessage();
			
			
			// A null message marks a call; for calls the type_of_call view shows the duration, and
			// for SMS it shows the message body.
			if(msg==null)//CALL
			{
				
				
				((TextView) convertView.findViewById(R.id.text)).setText(""+children.getStatus());//mis,incoi,out
				
				// The duration string is read as whole seconds. For example, "125" becomes
				// "0:2:5". A non-numeric value makes parseLong throw, which the outer catch logs,
				// and the row's colour and icon are left unset.
				duration.setText("Duration: "	+ calculateDifference(Long.parseLong(children
						.getduration())));
				// Call statuses are matched as exact uppercase strings; any other status leaves
				// the text colour and icon as the recycled row or the layout had them.
				if(children.getStatus().equals("OUTGOING")){
					// Setting Color 
					((TextView) convertView.findViewById(R.id.text)).setTextColor(Color.parseColor("#429cba"));
					
					((ImageView) convertView.findViewById(R.id.image))
					.setImageResource(R.drawable.dialed_call);
				}
				else if(children.getStatus().equals("INCOMING")){
					// Setting Color 
					((TextView) convertView.findViewById(R.id.text)).setTextColor(Color.parseColor("#79b33a"));
					
					((ImageView) convertView.findViewById(R.id.image))
					.setImageResource(R.drawable.received_call);
				}
				else if(children.getStatus().equals("MISSED")){
					// Setting Color 
					((TextView) convertView.findViewById(R.id.text)).setTextColor(Color.parseColor("#c23131"));
					
					((ImageView) convertView.findViewById(R.id.image))
					.setImageResource(R.drawable.missed_call);
				}
				
			}
			else//SMS
			{ 
				// SMS statuses use mixed case. "Inbox" and "Unread" both show as received, and any
				// other status keeps the previous text and icon.
				if(children.getStatus().equals("Sent")){
					((TextView) convertView.findViewById(R.id.text)).setText("SENT SMS");
					((ImageView) convertView.findViewById(R.id.image))
					.setImageResource(R.drawable.send_sms);
					// Setting Color 
					((TextView) convertView.findViewById(R.id.text)).setTextColor(Color.parseColor("#869197"));
					
					
				}
				else if(children.getStatus().equals("Inbox") || children.getStatus().equals("Unread") ){
					((TextView) convertView.findViewById(R.id.text)).setText("RECEIVED SMS");
					((ImageView) convertView.findViewById(R.id.image))
					.setImageResource(R.drawable.sms_received);
					// Setting Color 
					((TextView) convertView.findViewById(R.id.text)).setTextColor(Color.parseColor("#06918e"));
					
					
				}
				duration.setText(""	+ children.getMessage()	);
			
				
				
			}

			
			
		} catch (Exception e) {
			e.printStackTrace();
			UtilityManager.LogException("ExpandListAdapter - getChildView\n"+e.getLocalizedMessage(), context, e, "ExpandListAdapter");
			
		}
		// Returned even after an exception, so the row may be only partly filled, or null if
		// inflation itself failed.
		return convertView;
	}

	/**
	 * Returns 0 when the lookup fails, so a broken group shows no children instead of stopping the
	 * list.
	 */
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		try {
			ArrayList<HistoryBO> chList = groups.get(groupPosition).getItems();
			size = chList.size();
		} catch (Exception e) {
			e.printStackTrace();
			UtilityManager.LogException("ExpandListAdapter - getChildrenCount\n"+e.getLocalizedMessage(), context, e, "ExpandListAdapter");
			
		}
		return size;
	}

	/**
	 * No range check here; an out-of-range position throws, and getGroupView's catch handles it.
	 */
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Fills the header with the child count in parentheses, the group name and a checked state,
	 * then picks the icon and typeface from the name.
	 */
	public View getGroupView(int groupPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		try {
			ExpandListGroup group = (ExpandListGroup) getGroup(groupPosition);
			if (convertView == null) {
				LayoutInflater inf = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inf.inflate(
						R.layout.group_extandablelist, null);
			}

			((TextView) convertView.findViewById(R.id.count_child))
					.setText("( "+group.getcount()+" )");
			
			// Title associated with the layout
			((CheckedTextView) convertView
					.findViewById(R.id.pos_salesummarylocation_txt_location))
					.setTextColor(Color.BLACK);
			((CheckedTextView) convertView
					.findViewById(R.id.pos_salesummarylocation_txt_location))
					.setText("");
			((CheckedTextView) convertView
					.findViewById(R.id.pos_salesummarylocation_txt_location))
					.setText(group.getName());
					((CheckedTextView) convertView
					.findViewById(R.id.pos_salesummarylocation_txt_location)).setChecked(true);
			
				
			
			
			// Names are compared exactly, including the leading space. Each pair covers the filled
			// and the empty ("No ...") form of a group. Unmatched names keep the icon and typeface
			// of the recycled view.
			if(group.getName().equals(" Received SMS") || group.getName().equals(" No Received SMS")){
				((ImageView) convertView.findViewById(R.id.image))
				.setImageResource(R.drawable.sms_received);
				((CheckedTextView) convertView
						.findViewById(R.id.pos_salesummarylocation_txt_location)).setTypeface(null, Typeface.NORMAL);

			}else if(group.getName().equals(" Sent SMS") || group.getName().equals(" No Sent SMS")){
				((ImageView) convertView.findViewById(R.id.image))
				.setImageResource(R.drawable.send_sms);
				((CheckedTextView) convertView
						.findViewById(R.id.pos_salesummarylocation_txt_location)).setTypeface(null, Typeface.NORMAL);
			}
			else if(group.getName().equals(" Call Log") || group.getName().equals(" No Call Log")){
				((ImageView) convertView.findViewById(R.id.image))
				.setImageResource(R.drawable.received_call);
				((CheckedTextView) convertView
						.findViewById(R.id.pos_salesummarylocation_txt_location)).setTypeface(null, Typeface.NORMAL);

			}else if(group.getName().equals(" Dialled Call") || group.getName().equals(" No Dialled Call")){
				((ImageView) convertView.findViewById(R.id.image))
				.setImageResource(R.drawable.dialed_call);
				((CheckedTextView) convertView
				.findViewById(R.id.pos_salesummarylocation_txt_location)).setTypeface(null, Typeface.NORMAL);
			}
			else if(group.getName().equals(" Received Call") || group.getName().equals(" No Received Call")){
				((ImageView) convertView.findViewById(R.id.image))
				.setImageResource(R.drawable.received_call);
				((CheckedTextView) convertView
						.findViewById(R.id.pos_salesummarylocation_txt_location)).setTypeface(null, Typeface.NORMAL);


			}else if(group.getName().equals(" Missed Call") || group.getName().equals(" No Missed Call")){
				((ImageView) convertView.findViewById(R.id.image))
				.setImageResource(R.drawable.missed_call);
				
				
				// The missed-call title is bold only when the flag equals "unreadmissed"; a null
				// flag throws and is logged by the catch below.
				if(group.getmiss_isread().equals("unreadmissed"))
				{
					((CheckedTextView) convertView
							.findViewById(R.id.pos_salesummarylocation_txt_location)).setTypeface(null, Typeface.BOLD);
				}
				else
				{
					((CheckedTextView) convertView
							.findViewById(R.id.pos_salesummarylocation_txt_location)).setTypeface(null, Typeface.NORMAL);	
				}
				
				
			}
			else if(group.getName().equals(" UnRead SMS") || group.getName().equals(" No UnRead SMS")){
				((ImageView) convertView.findViewById(R.id.image))
				.setImageResource(R.drawable.sms_received);
				
				
				// Unread SMS titles are bold while the group's count is above zero. For example, a
				// count of 3 gives bold and 0 gives normal.
				if(Integer.valueOf(group.getcount())>0)
				{
					((CheckedTextView) convertView
							.findViewById(R.id.pos_salesummarylocation_txt_location)).setTypeface(null, Typeface.BOLD);
				}
				else
				{
					((CheckedTextView) convertView
							.findViewById(R.id.pos_salesummarylocation_txt_location)).setTypeface(null, Typeface.NORMAL);	
				}
			}
			
			
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
			UtilityManager.LogException("ExpandListAdapter - getGroupView\n"+e.getLocalizedMessage(), context, e, "ExpandListAdapter");
			
		}
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	/** Formats a duration given in seconds as hours:minutes:seconds */
	private String calculateDifference(long i) {

		// Seconds are turned into milliseconds so the divisors below work in milliseconds.
		i *= 1000;

		// Whole hours, with no cap at 24. Example: 3725 s becomes 3,725,000 ms, giving 1 hour and
		// leaving 125,000 ms.
		int hour = (int) ((i / (1000*60*60)) );
		String strHour = String.valueOf(hour);
		i %= (1000*60*60);

		// Continuing the example, 125,000 ms gives 2 minutes and leaves 5,000 ms.
		int minute = (int) (i / (60*1000));
		String strMinute = String.valueOf(minute);
		i %= (60*1000);

		// The remaining 5,000 ms gives 5 seconds.
		int second = (int) ((i/(1000)%60));
		String strSecond = String.valueOf(second);

		
		// Parts are not zero-padded, so 3725 s yields "1:2:5", not "01:02:05".
		String strTime = strHour + ":" + strMinute + ":" + strSecond;
		return strTime;
	}
	
}
