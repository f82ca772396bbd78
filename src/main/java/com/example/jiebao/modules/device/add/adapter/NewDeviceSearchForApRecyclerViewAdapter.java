/*
 * Shows one row per ScanResult, labelled with its SSID, and hands the tapped result to the
 * listener given in the constructor. setData replaces the whole list and redraws, so callers pass
 * the full set after each scan.
 */
package com.example.jiebao.modules.device.add.adapter;

import android.net.wifi.ScanResult;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jiebao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The device hotspots found by the last Wi-Fi scan; a click reports the chosen one.
 */
public class NewDeviceSearchForApRecyclerViewAdapter extends RecyclerView.Adapter<NewDeviceSearchForApRecyclerViewAdapter.ViewHolder> {

    /**
     * The adapter owns this list, and setData copies entries into it. Later changes to the
     * caller's list do not show until setData is called again.
     */
    private final List<ScanResult> mValues = new ArrayList<>();
    private final OnItemClickedListener mItemClickedListener;

    public NewDeviceSearchForApRecyclerViewAdapter(OnItemClickedListener itemClickedListener) {
        mItemClickedListener = itemClickedListener;
    }

    public void setData(List<ScanResult> list) {
        mValues.clear();
        mValues.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_hot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the bound result, and the click listener reads it at click time. A
        // recycled row therefore reports the result it shows now, not an earlier one.
        holder.mItem = mValues.get(position);
        holder.mSsidTextview.setText(holder.mItem.SSID);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickedListener.onItemClicked(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mSsidTextview;
        ScanResult mItem;

        public ViewHolder(View view) {
            super(view);
            mSsidTextview = view.findViewById(R.id.tv_device_hot);
        }
    }

    /**
     * Called from a row's click listener, on the main thread, with the ScanResult that row is
     * showing.
     */
    public interface OnItemClickedListener {
        void onItemClicked(ScanResult deviceHot);
    }
}
