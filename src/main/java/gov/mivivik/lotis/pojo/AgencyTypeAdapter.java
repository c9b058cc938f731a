/*
 * Adapter for AgencyType items using NamedItemAdapter's prefix filter.
 */
package gov.mivivik.lotis.pojo;

import android.content.Context;

import java.util.List;

public class AgencyTypeAdapter extends NamedItemAdapter<AgencyType> {

    public AgencyTypeAdapter(Context context, int resource, List<AgencyType> items) {
        super(context, resource, items);
    }
}
