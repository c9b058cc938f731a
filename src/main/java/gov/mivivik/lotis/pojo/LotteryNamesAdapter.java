/*
 * Shows a list of strings in a RecyclerView, one row per string, using the platform's one-line
 * list item layout. onCreateViewHolder inflates a row and keeps its text view in a holder, and
 * onBindViewHolder copies the string at that row's position into it. The constructor keeps the
 * caller's list itself, not a copy, so later changes to it appear only after the adapter is
 * notified.
 */
package gov.mivivik.lotis.pojo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class LotteryNamesAdapter extends RecyclerView.Adapter<LotteryNamesAdapter.LotteryViewHolder> {

    private List<String> lotteryNames;
    public LotteryNamesAdapter(List<String> lotteryNames) {
        this.lotteryNames = lotteryNames;
    }
    @NonNull
    @Override
    public LotteryNamesAdapter.LotteryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);

        return new LotteryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LotteryNamesAdapter.LotteryViewHolder holder, int position) {
        holder.lotteryNameTextView.setText(lotteryNames.get(position));

    }

    @Override
    public int getItemCount() {
        return lotteryNames.size();
    }

    public static class LotteryViewHolder extends RecyclerView.ViewHolder {
        TextView lotteryNameTextView;

        public LotteryViewHolder(@NonNull View itemView) {
            super(itemView);
            // text1 is the id of the TextView inside simple_list_item_1, so the holder and the
            // inflated layout must stay paired.
            lotteryNameTextView = itemView.findViewById(android.R.id.text1);

        }
    }
}
