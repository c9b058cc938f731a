/*
 * Holds named items in an ArrayAdapter but serves getCount and getItem from its own shown list.
 * The filter replaces that list with the items whose names start with the typed text. The full
 * list is copied once at construction and only read after that, so later changes to the caller's
 * list are not seen by filtering. resetToOriginalList refills the shown list with every item.
 */
package gov.mivivik.lotis.pojo;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A dropdown of named items that filters by name prefix, as GenderAdapter does.
 */
public class NamedItemAdapter<T extends NamedItem> extends ArrayAdapter<T> {
    /**
     * A private copy, so filtering never alters the list the caller passed in.
     */
    private final List<T> originalList;
    private List<T> filteredList;
    private Filter filter;

    public NamedItemAdapter(Context context, int resource, List<T> items) {
        super(context, resource, items);
        this.originalList = new ArrayList<>(items);
        this.filteredList = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public T getItem(int position) {
        return filteredList.get(position);
    }

    public void resetToOriginalList() {
        filteredList.clear();
        filteredList.addAll(originalList);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused for every search.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    // Matching ignores case and trims the typed text: " Dis" becomes "dis", which
                    // matches "District..." but not "Directorate...". Every item needs a non-null
                    // name here.
                    if (constraint != null && constraint.length() > 0) {
                        String prefix = constraint.toString().toLowerCase().trim();
                        List<T> matches = new ArrayList<>();
                        for (T item : originalList) {
                            if (item.getName().toLowerCase().startsWith(prefix)) {
                                matches.add(item);
                            }
                        }
                        results.values = matches;
                        results.count = matches.size();
                    }
                    // A null or empty constraint leaves values null, so publishResults keeps the
                    // current list; resetToOriginalList is the way back to every item.
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (results.values != null) {
                        // The matches list itself becomes the shown list; a search with no hits
                        // gives an empty list, not null, so it empties the shown items.
                        filteredList = (List<T>) results.values;
                        notifyDataSetChanged();
                    }
                }
            };
        }
        return filter;
    }
}
