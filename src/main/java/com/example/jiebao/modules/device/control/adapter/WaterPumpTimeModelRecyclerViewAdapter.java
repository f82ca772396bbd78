/*
 * Lists DeviceSchedule programs one per row, naming each row from the schedule and marking it when
 * its name matches the selected name. Selection and edit mode are held here, and each setter
 * redraws every row, so the screen changes state only through setSelect and setEditStatue. Row
 * taps go to the listener with the row position.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.common.model.DeviceSchedule;

import java.util.List;

/**
 * The time programs, one row each with a mark on the selected one; in edit mode the rows show no
 * mark and the "new_program" row reads as the add entry.
 */
public class WaterPumpTimeModelRecyclerViewAdapter extends RecyclerView.Adapter<WaterPumpTimeModelRecyclerViewAdapter.ItemViewHolder> {
    Context context;
    List<DeviceSchedule> data;
    ItemOnclickListener itemOnclickListener;
    /**
     * Compared with schedule.name by exact equals; the empty default marks only a program whose
     * name is empty.
     */
    private String select = "";
    /**
     * When true, the select mark is hidden on every row.
     */
    private boolean editStatue = false;

    public WaterPumpTimeModelRecyclerViewAdapter(Context context, List<DeviceSchedule> data) {
        this.context = context;
        this.data = data;
    }

    public List<DeviceSchedule> getData() {
        return data;
    }

    public void setData(List<DeviceSchedule> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public void setEditStatue(boolean editStatue) {
        this.editStatue = editStatue;
        notifyDataSetChanged();
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_water_pump_time_model, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        DeviceSchedule schedule = data.get(position);
        // Only a schedule whose getNoFilterName is "new_program" is labelled as the add entry; its
        // mark is drawn like any other row's.
        boolean add = schedule.getNoFilterName().equals("new_program");
        holder.tvName.setText(add ? context.getString(R.string.text_add_program) : schedule.name);
        holder.ivSelect.setVisibility(editStatue ? View.GONE : View.VISIBLE);
        // The image is set even while the mark is hidden, so leaving edit mode shows the right
        // mark as soon as the rows redraw.
        holder.ivSelect.setImageResource(schedule.name.equals(select) ? R.mipmap.program_select_on : R.mipmap.program_select_off);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnclickListener != null) itemOnclickListener.itemOnclickListener(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size is read without a null check, so data must be non-null from the constructor or from
        // setData.
        return data.size();
    }

    public interface ItemOnclickListener {
        void itemOnclickListener(View v, int pos);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivSelect;

        ItemViewHolder(View view) {
            super(view);
            // Views are found by id, so the row layout must contain tv_name and iv_select.
            tvName = view.findViewById(R.id.tv_name);
            ivSelect = view.findViewById(R.id.iv_select);
        }
    }
}
