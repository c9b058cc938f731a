/*
 * Adapter for Branch items using NamedItemAdapter's prefix filter.
 */
package gov.mivivik.lotis.pojo;

import android.content.Context;

import java.util.List;

public class BranchAdapter extends NamedItemAdapter<Branch> {

    public BranchAdapter(Context context, int resource, List<Branch> items) {
        super(context, resource, items);
    }
}
