/*
 * Adapter for Lottery items with NamedItemAdapter's name-prefix filter; it adds nothing of its
 * own.
 */
package gov.mivivik.lotis.activity;

import android.content.Context;

import gov.mivivik.lotis.pojo.Lottery;
import gov.mivivik.lotis.pojo.NamedItemAdapter;

import java.util.List;

public class LotteryAdapter extends NamedItemAdapter<Lottery> {

    public LotteryAdapter(Context context, int resource, List<Lottery> items) {
        super(context, resource, items);
    }
}
