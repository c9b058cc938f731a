/*
 * Adapter for Scheme items with NamedItemAdapter's name-prefix filter; it adds nothing of its own.
 */
package gov.mivivik.lotis.activity;

import android.content.Context;

import gov.mivivik.lotis.pojo.Scheme;
import gov.mivivik.lotis.pojo.NamedItemAdapter;

import java.util.List;

public class SchemeAdapter extends NamedItemAdapter<Scheme> {

    public SchemeAdapter(Context context, int resource, List<Scheme> items) {
        super(context, resource, items);
    }
}
