package gov.mivivik.lotis.pojo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.mivivik.lotis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays filteredLotteryDraws. lotteryDraws keeps the caller's list by reference, so filter
 * always reads its current contents.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
    private List<String> lotteryDraws;
    private List<String> filteredLotteryDraws; // For filtered data
    private OnLotteryClickListener listener;

    public interface OnLotteryClickListener {
        void onLotteryClick(String lotteryDraw); // Callback for item click
    }

    private OnFilterResultListener filterResultListener;

    public interface OnFilterResultListener {
        void onFilterResult(boolean isResultEmpty);
    }

    public void setOnFilterResultListener(OnFilterResultListener listener) {
        this.filterResultListener = listener;
    }

    public ListAdapter(List<String> lotteryDraws, OnLotteryClickListener listener) {
        this.lotteryDraws = lotteryDraws;
        // A separate copy, so filter can clear it without touching the source list.
        this.filteredLotteryDraws = new ArrayList<>(lotteryDraws); // Initialize filtered list with full data
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String lotteryDraw = filteredLotteryDraws.get(position); // Use filtered data
        holder.textView.setText(lotteryDraw);

        // The lambda captures the string bound at this position.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLotteryClick(lotteryDraw); // Trigger callback with selected item
            }
        });
    }


    @Override
    public int getItemCount() {
        return filteredLotteryDraws.size(); // Use filtered list size
    }

    // Method to filter the list based on the search query
    public void filter(String query) {
        // The list is cleared in place before matching. query must be non-null.
        filteredLotteryDraws.clear();
        if (query.isEmpty()) {
            filteredLotteryDraws.addAll(lotteryDraws); // Restore full list if query is empty
        } else {
            for (String lotteryDraw : lotteryDraws) {
                // Case-insensitive substring match. The query is not trimmed, so surrounding
                // spaces must match too.
                if (lotteryDraw.toLowerCase().contains(query.toLowerCase())) {
                    filteredLotteryDraws.add(lotteryDraw); // Add matching items
                }
            }
        }
        // The listener fires before the refresh. It reports true whenever nothing is shown,
        // including a blank query over an empty source.
        if (filterResultListener != null) {
            filterResultListener.onFilterResult(filteredLotteryDraws.isEmpty());
        }
        notifyDataSetChanged(); // Refresh the RecyclerView
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.simple_lottery_name);
        }
    }
}
