/*
 * Adapter for AgentType items using NamedItemAdapter's prefix filter.
 */
package gov.mivivik.lotis.pojo;

import android.content.Context;

import java.util.List;

public class AgentTypeAdapter extends NamedItemAdapter<AgentType> {

    public AgentTypeAdapter(Context context, int resource, List<AgentType> items) {
        super(context, resource, items);
    }
}
