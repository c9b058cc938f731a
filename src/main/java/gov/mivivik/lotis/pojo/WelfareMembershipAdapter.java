/*
 * Supplies WelfareMembership items to a list widget and narrows them by typed text. The
 * constructor fills originalList and filteredList with copies of the items, and getCount and
 * getItem serve filteredList only. The Filter from getFilter compares each item's lowercased name
 * with the trimmed, lowercased text by prefix. It hands the matches, as a new list, to
 * publishResults, which makes it filteredList. resetToOriginalList restores every item in place.
 * Its log lines use the shorter tag "WelfareMemAdapter".
 */
package gov.mivivik.lotis.pojo;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class WelfareMembershipAdapter extends ArrayAdapter<WelfareMembership> {
    private List<WelfareMembership> originalList;
    private List<WelfareMembership> filteredList;
    private Filter filter;
    public WelfareMembershipAdapter(Context context, int resource, List<WelfareMembership> objects) {
        super(context, resource, objects);
        originalList = new ArrayList<>(objects);
        filteredList = new ArrayList<>(objects);
    }

    @Override
    public int getCount() {
        // Follows filteredList so the row count matches the last filter result.
        return filteredList.size();
    }
    @Override
    public WelfareMembership getItem(int position) {
        return filteredList.get(position);
    }
    /**
     * Refills filteredList in place and tells the view. That list may be the one the filter last
     * published.
     */
    public void resetToOriginalList() {
        filteredList.clear();
        filteredList.addAll(originalList);
        Log.d("WelfareMemAdapter", "Reset to original list, filtered list: " + filteredList);
        Log.d("WelfareMemAdapter", "Reset to original lis: " + originalList);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Only the first call builds the Filter, and later calls return that same object.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    List<WelfareMembership> filtered = new ArrayList<>();

                    // Empty or null text returns all items as a fresh copy, so the published list
                    // is never originalList and clearing it later is harmless to the originals.
                    if (constraint == null || constraint.length() == 0) {
                        Log.d("WelfareMemAdapter", "constraint == null || constraint.length() == 0");
                        filtered.addAll(originalList);
                        Log.d("WelfareMemAdapter", "filtered:" + filtered);
                        Log.d("WelfareMemAdapter", "originalList:" + originalList);
                        filterResults.values = filtered;
                        filterResults.count = filtered.size();
                    } else {
                        List<WelfareMembership> tempList = new ArrayList<>();
                        // Trimming touches only the typed text: " Me " becomes "me", matching a
                        // name "Member" but not "Nonmember", because only prefixes are tested.
                        String filterPattern = constraint.toString().toLowerCase().trim();
                        for (WelfareMembership item : originalList) {
                            if (item.getName().toLowerCase().startsWith(filterPattern)) {
                                tempList.add(item);
                            }
                        }
                        filtered = tempList;
                        filterResults.values = filtered;
                        filterResults.count = tempList.size();
                    }

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (results.values != null) {
                        // Installs the filter's own list. performFiltering always sets values, so
                        // this branch runs every time.
                        filteredList = (List<WelfareMembership>) results.values;
                        notifyDataSetChanged();
                    }
                }
            };
        }
        return filter;
    }
}
