/*
 * Shows a list of time slots. Each slot is an int array holding the start hour, start minute, end
 * hour and end minute. A tap on a row reports the view and its current adapter position to the
 * listener given at construction.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jiebao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One row per time slot of a switch channel, shown as "HH:MM - HH:MM".
 */
public class SingleRoadTimeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount works before setData; setData must not pass null.
     */
    private List<int[]> data = new ArrayList<>();
    private final ItemOnclickListener itemOnclickListener;

    public SingleRoadTimeRecyclerViewAdapter(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public void setData(List<int[]> data) {
        // Keeps the caller's list itself, so later edits to it show only after another notify.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_road_time, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Each array needs at least four entries; for example, {8, 5, 17, 30} gives 08:05 - 17:30.
        int[] slot = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_time_slot)).setText(
                String.format(Locale.US, "%02d:%02d - %02d:%02d", slot[0], slot[1], slot[2], slot[3]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so a moved row reports where it is now; the
                // value can be -1 while the row is being removed.
                itemOnclickListener.itemOnclickListener(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ItemOnclickListener {
        void itemOnclickListener(View view, int position);
    }
}
