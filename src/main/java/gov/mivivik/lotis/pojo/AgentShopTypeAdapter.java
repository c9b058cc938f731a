/*
 * Adapter for AgentShopType items using NamedItemAdapter's prefix filter unchanged.
 */
package gov.mivivik.lotis.pojo;

import android.content.Context;

import java.util.List;

public class AgentShopTypeAdapter extends NamedItemAdapter<AgentShopType> {

    public AgentShopTypeAdapter(Context context, int resource, List<AgentShopType> items) {
        super(context, resource, items);
    }
}
