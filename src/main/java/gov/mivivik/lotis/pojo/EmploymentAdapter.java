/*
 * Supplies Employment rows to a list or dropdown from the adapter's own filteredList, which
 * getCount and getItem read instead of the base adapter's storage. The constructor copies the
 * items twice. originalList stays fixed and is the source for every filter pass and for
 * resetToOriginalList. The filter keeps names that start with the constraint, and publishResults
 * swaps the matched list in as filteredList before notifying the view. A null or empty constraint
 * leaves the shown list as it was.
 */
package gov.mivivik.lotis.pojo;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class EmploymentAdapter extends ArrayAdapter<Employment> {
    private List<Employment> originalList;
    private List<Employment> filteredList;
    private Filter filter;

    public EmploymentAdapter(Context context, int resource, List<Employment> items) {
        super(context, resource, items);
        // These are separate copies, so clearing filteredList in resetToOriginalList never empties
        // originalList. Later edits to the caller's items list are not seen here.
        this.originalList = new ArrayList<>(items);
        this.filteredList = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Employment getItem(int position) {
        return filteredList.get(position);
    }

    /**
     * Refills the current filtered list in place and tells the view.
     */
    public void resetToOriginalList() {
        filteredList.clear();
        filteredList.addAll(originalList);
        Log.d("EmploymentAdapter", "Reset to original list, filtered list: " + filteredList);
        Log.d("EmploymentAdapter", "Reset to original lis: " + originalList);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // The filter is built once and reused. Its methods read the adapter's fields when they
        // run, so each pass sees the current originalList and replaces the current filteredList.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    List<Employment> filtered = new ArrayList<>();

                    if (constraint == null || constraint.length() == 0) {
                        // Empty constraint: results stay unset, so the shown list is kept
                        Log.d("EmploymentAdapter", "constraint == null || constraint.length() == 0");
                        filtered.addAll(originalList);
                        Log.d("EmploymentAdapter", "filtered:" + filtered);
                        Log.d("EmploymentAdapter", "originalList:" + originalList);
                    } else {
                        List<Employment> tempList = new ArrayList<>();
                        // Only the constraint is trimmed; item names are not. For example, "  Cl "
                        // becomes "cl" and matches a name "Clerk".
                        String filterPattern = constraint.toString().toLowerCase().trim();

                        // Compare constraint to the beginning of the name (case-insensitive)
                        for (Employment item : originalList) {
                            if (item.getName().toLowerCase().startsWith(filterPattern)) {
                                tempList.add(item);
                            }
                        }
                        results.values = tempList;
                        results.count = tempList.size();
                    }

                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (results.values != null) {
                        // From here on, filteredList is the list built in performFiltering.
                        // resetToOriginalList later clears and refills that same list object in
                        // place.
                        filteredList = (List<Employment>) results.values;
                        notifyDataSetChanged();
                    }
                }
            };

        }
        return filter;
    }
}
