package com.example.jiebao.modules.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.manage.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices, by did, that may join an existing group; a tap ticks or unticks one.
 */
public class AddGroupDeviceRecyclerViewAdapter extends RecyclerView.Adapter<AddGroupDeviceRecyclerViewAdapter.ItemViewHolder> {

    Context context;
    List<String> data;
    ItemOnclickListener itemOnclickListener;
    ArrayList<String> selectDevice = new ArrayList<>();

    public AddGroupDeviceRecyclerViewAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The ticked dids, in the order they were ticked.
     */
    public ArrayList<String> getSelect() {
        return selectDevice;
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_group_step_two, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final String did = data.get(position);
        holder.tv_device_name.setText(DeviceManager.getInstance().getDeviceForDid(did).getName());
        holder.iv_select.setVisibility(selectDevice.contains(did) ? View.VISIBLE : View.GONE);
        holder.linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnclickListener != null) {
                    itemOnclickListener.itemOnclickListener(view, position);
                }
                if (selectDevice.contains(did)) {
                    selectDevice.remove(did);
                } else {
                    selectDevice.add(did);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linearlayout)
        LinearLayout linearlayout;
        @BindView(R.id.tv_device_name)
        TextView tv_device_name;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemOnclickListener {
        void itemOnclickListener(View view, int position);
    }
}
