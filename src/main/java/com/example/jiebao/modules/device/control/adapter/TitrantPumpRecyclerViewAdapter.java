/*
 * Shows one row per titrant pump channel, with a label taken from the row position and an icon and
 * text chosen from that entry's state string. The presenter hands its list to setData, and every
 * bind reads from that same list, so the list must hold one entry per row before
 * notifyDataSetChanged runs. A long press sends the row position to the listener, if one is set.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jiebao.R;

import java.util.List;

/**
 * The titrant pump's channel list. Each entry is a channel's state as the presenter builds it:
 * "1" on, "2" timer on, anything else off. A long press goes to the listener.
 */
public class TitrantPumpRecyclerViewAdapter extends RecyclerView.Adapter<TitrantPumpRecyclerViewAdapter.ItemViewHolder> {
    Context context;
    /**
     * Null until setData runs; until then getItemCount reports zero, so no row is bound against
     * it.
     */
    List<String> data;
    OnItemClickedListener listener;

    public TitrantPumpRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list itself, so entries the presenter adds later show after notifyDataSetChanged.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_titrant_pump_pass, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        String state = data.get(position);
        // The label counts from one: position 0 reads as channel 1.
        holder.tv_pass_name.setText(context.getString(R.string.text_chanel) + " " + (position + 1));
        if ("1".equals(state)) {
            holder.iv_pass_state.setImageResource(R.mipmap.open);
            holder.tv_pass_state.setText(R.string.text_main_host_status_start);
        } else if ("2".equals(state)) {
            holder.iv_pass_state.setImageResource(R.mipmap.timing_on_btn);
            holder.tv_pass_state.setText(R.string.titrant_timer);
        } else {
            holder.iv_pass_state.setImageResource(R.mipmap.close);
            holder.tv_pass_state.setText(R.string.text_main_host_status_cancel);
        }
        // A new listener is set on every bind, so a recycled view reports the position it was last
        // bound to; that captured position can go stale if rows move without a rebind.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClicked(v, position);
                }
                // Returns true even when no listener is set, so the long press is consumed and no
                // click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pass_name)
        TextView tv_pass_name;
        @BindView(R.id.tv_pass_state)
        TextView tv_pass_state;
        @BindView(R.id.iv_pass_state)
        ImageView iv_pass_state;

        ItemViewHolder(View view) {
            super(view);
            // ButterKnife fills the three annotated fields from the inflated row; without this
            // call they stay null and the first bind fails.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickedListener {
        void onItemLongClicked(View v, int pos);
    }
}
