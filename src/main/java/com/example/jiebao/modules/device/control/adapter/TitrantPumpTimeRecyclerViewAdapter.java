/*
 * Shows a list of Channel entries as rows, each with a zero-padded HH:MM supply time and a flow
 * value, inflating each row from item_titrant_pump_time. setData swaps the list and redraws every
 * row. A listener set through setItemOnclickListener is attached to each row's RelativeLayout
 * while binding, and it receives the clicked view and the row position. The list must not be null,
 * because getItemCount reads its size.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.model.Channel;

import java.util.List;

public class TitrantPumpTimeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<Channel> data;
    ItemOnclickListener itemOnclickListener;

    public TitrantPumpTimeRecyclerViewAdapter(Context context, List<Channel> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Stores the given reference as is and asks the RecyclerView to rebind every visible row.
     */
    public void setData(List<Channel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Rows already bound keep whatever click handling they had, since the listener is only
     * attached in onBindViewHolder.
     */
    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener){
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_titrant_pump_time,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Single digits get a leading zero: hour 7 and minute 5 show as "07:05", while 12 and 30
        // show as "12:30".
        String hour = data.get(position).getHour()<10?"0"+data.get(position).getHour():data.get(position).getHour()+"";
        String minute = data.get(position).getMinutes()<10?"0"+data.get(position).getMinutes():data.get(position).getMinutes()+"";
        itemViewHolder.tv_supply_time_value.setText(hour+":"+minute);
        itemViewHolder.tv_recharge_value.setText(""+data.get(position).getFlow());
        // When no listener is set, no click listener is attached during this bind.
        if (itemOnclickListener!=null) {
            itemViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemOnclickListener.itemOnclickListener(view,position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching _ViewBinding
     * class.
     */
    static
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recharge_value)
        TextView tv_recharge_value;
        @BindView(R.id.tv_supply_time_value)
        TextView tv_supply_time_value;
        @BindView(R.id.r_set_time_slot)
        RelativeLayout relativeLayout;


        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with the clicked row view and the position captured when the row was bound.
     */
    public interface ItemOnclickListener{
        void itemOnclickListener(View view, int position);
    }
}
