/*
 * Adapter for Bank items using NamedItemAdapter's prefix filter.
 */
package gov.mivivik.lotis.pojo;

import android.content.Context;

import java.util.List;

public class BankAdapter extends NamedItemAdapter<Bank> {

    public BankAdapter(Context context, int resource, List<Bank> items) {
        super(context, resource, items);
    }
}
