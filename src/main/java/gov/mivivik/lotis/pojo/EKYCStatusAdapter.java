/*
 * Adapter for EKYCStatus items using NamedItemAdapter's prefix filter.
 */
package gov.mivivik.lotis.pojo;

import android.content.Context;

import java.util.List;

public class EKYCStatusAdapter extends NamedItemAdapter<EKYCStatus> {

    public EKYCStatusAdapter(Context context, int resource, List<EKYCStatus> items) {
        super(context, resource, items);
    }
}
