/*
 * Adapter for Draw items with NamedItemAdapter's name-prefix filter; it adds nothing of its own.
 */
package gov.mivivik.lotis.activity;

import android.content.Context;

import gov.mivivik.lotis.pojo.Draw;
import gov.mivivik.lotis.pojo.NamedItemAdapter;

import java.util.List;

public class DrawAdapter extends NamedItemAdapter<Draw> {

    public DrawAdapter(Context context, int resource, List<Draw> items) {
        super(context, resource, items);
    }
}
