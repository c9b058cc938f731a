/*
 * Adapter for Office items with NamedItemAdapter's name-prefix filter; it adds nothing of its own.
 */
package gov.mivivik.lotis.activity;

import android.content.Context;

import gov.mivivik.lotis.pojo.Office;
import gov.mivivik.lotis.pojo.NamedItemAdapter;

import java.util.List;

public class OfficeAdapter extends NamedItemAdapter<Office> {

    public OfficeAdapter(Context context, int resource, List<Office> items) {
        super(context, resource, items);
    }
}
