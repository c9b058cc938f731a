/*
 * Adapter for DisabilityType items using NamedItemAdapter's prefix filter unchanged.
 */
package gov.mivivik.lotis.pojo;

import android.content.Context;

import java.util.List;

public class DisabilityTypeAdapter extends NamedItemAdapter<DisabilityType> {

    public DisabilityTypeAdapter(Context context, int resource, List<DisabilityType> items) {
        super(context, resource, items);
    }
}
