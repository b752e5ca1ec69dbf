/*
 * Shows the contact selection list as rows of a name and a checkbox, each bound to a ContactBO's
 * selected flag. The list passed to the constructor is kept by reference as the visible rows. A
 * copy of its contents, taken at construction, is the full set that filter rebuilds from. Both
 * lists hold the same ContactBO objects, so a flag set during a search survives when the search is
 * cleared.
 */
package com.android.quickhis.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.quickhis.BO.ContactBO;
import com.android.quickhis.utility.UtilityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import quick.call.log.R;

/**
 * This class is the adapter for the selectable contact list.
 * 
 */

public class ContactAdapter extends ArrayAdapter<ContactBO>
{
    /**
     * The visible rows. This is the caller's list object, also given to ArrayAdapter, so filter
     * changes it for all three.
     */
    private List<ContactBO> contactPapulateList = null;

    /**
     * Every row as of construction; filter reads only from this.
     */
    private ArrayList<ContactBO> contactsArray = new ArrayList<ContactBO>();

    Context mContext;

    LayoutInflater inflater;

    public ContactAdapter(Context context, List<ContactBO> contactList)
    {
        super(context, R.layout.setting_selectcontactrow, contactList);
        try {
            mContext = context;
            this.contactPapulateList = contactList;
            inflater = LayoutInflater.from(this.mContext);
            this.contactsArray = new ArrayList<ContactBO>();

            // Copies the references once. Rows added to contactList later are not in the copy and
            // vanish at the next filter call.
            this.contactsArray.addAll(contactList);
        } catch (Exception e) {

            e.printStackTrace();
            UtilityManager.LogException(
                    "ContactAdapter - onCreate\n"
                            + e.getLocalizedMessage(), mContext, e,
                    "ContactAdapter");
        }

    }

    @Override
    public int getCount()
    {

        return contactPapulateList.size();
    }

    @Override
    public ContactBO getItem(int position)
    {

        return contactPapulateList.get(position);
    }

    @Override
    public long getItemId(int position)
    {

        // Ids are positions, so they change whenever a filter runs.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder;
        try {
            if (convertView == null) {

                // Rows are inflated only when no recycled view is offered; otherwise the stored
                // holder is reused.
                convertView = inflater.inflate(R.layout.setting_selectcontactrow, null);
                holder = new ViewHolder();

                holder.name = (TextView) convertView.findViewById(R.id.lblContactName);
                holder.checked = (CheckBox) convertView.findViewById(R.id.selected);
                holder.checked
                        .setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                            public void onCheckedChanged(CompoundButton view,
                                    boolean isChecked)
                            {

                                // The position comes from the tag rather than the captured
                                // argument, so this one listener per checkbox stays correct after
                                // the view is recycled.
                                int getPosition = (Integer) view.getTag();
                                contactPapulateList
                                        .get(getPosition)
                                        .SetSelected(view.isChecked());

                            }
                        });

                convertView.setTag(holder);

                convertView.setTag(R.id.lblContactName, holder.name);
                convertView.setTag(R.id.selected, holder.checked);

            }
            else {

                holder = (ViewHolder) convertView.getTag();
            }

            // Must be set before setChecked below. setChecked can fire the listener, which then
            // writes this row's own flag back to the same contact rather than to the contact the
            // view showed before.
            holder.checked.setTag(position);

            holder.name
                    .setText(contactPapulateList.get(position).GetName());
            holder.checked
                    .setChecked(contactPapulateList.get(position).getSelected());
        } catch (Exception e) {

            e.printStackTrace();
            UtilityManager.LogException(
                    "ContactAdapter - getView\n"
                            + e.getLocalizedMessage(), mContext, e,
                    "ContactAdapter");
        }

        return convertView;
    }

    public class ViewHolder
    {
        TextView name;
        CheckBox checked;
    }

    // Filters the list to contacts whose name starts with the given text
    public void filter(String charText)
    {
        try {
            // Example: "jo" keeps John and joan but not Mary Jones, since only the start of the
            // name is compared. Empty text restores every row. The caller must call
            // notifyDataSetChanged afterwards.
            charText = charText.toLowerCase(Locale.getDefault());
            contactPapulateList.clear();
            if (charText.length() == 0) {
                contactPapulateList.addAll(contactsArray);
            }
            else {
                for (ContactBO wp : contactsArray) {
                    if (wp.GetName().toLowerCase(Locale.getDefault())
                            .startsWith(charText)) {
                        contactPapulateList.add(wp);
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
            UtilityManager.LogException(
                    "ContactAdapter - filter\n"
                            + e.getLocalizedMessage(), mContext, e,
                    "ContactAdapter");
        }
    }

}
