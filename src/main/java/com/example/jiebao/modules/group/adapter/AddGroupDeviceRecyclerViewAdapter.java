/*
 * Lists devices given as dids. Each row shows the name and product icon that DeviceManager holds
 * for its did, plus a tick when the did is in the selection. A tap on a row first tells the
 * optional listener, then adds or removes the did in the selection and redraws every row, so the
 * tick follows. Callers read the selection through getSelect once the taps are done.
 */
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
    /**
     * The ticked dids. Each did appears at most once, because a tap on a did already in the list
     * removes it instead of adding it.
     */
    ArrayList<String> selectDevice = new ArrayList<>();

    public AddGroupDeviceRecyclerViewAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The ticked dids, in the order they were ticked.
     */
    public ArrayList<String> getSelect() {
        // Hands out the adapter's own list rather than a copy, so later taps change what a caller
        // already holds.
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
        holder.iv_device_icon.setImageResource(icon(DeviceManager.getInstance().getDeviceForDid(did).getGizWifiDevice().getProductKey()));
        // Rows are recycled, so the tick is set to VISIBLE or GONE on every bind; otherwise a
        // reused row would keep the tick of the did it showed before.
        holder.iv_select.setVisibility(selectDevice.contains(did) ? View.VISIBLE : View.GONE);
        holder.linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnclickListener != null) {
                    // The listener gets the position captured at bind time. It runs before the
                    // selection changes, so inside it the did still has its old tick state.
                    itemOnclickListener.itemOnclickListener(view, position);
                }
                if (selectDevice.contains(did)) {
                    selectDevice.remove(did);
                } else {
                    selectDevice.add(did);
                }
                // Redraws all rows, not just this one. For example, ticking the second of three
                // dids makes selectDevice [did2], and the rebind of all three rows shows exactly
                // one tick.
                notifyDataSetChanged();
            }
        });
    }

    /** The icon AddGroupStepTwoRecyclerViewAdapter shows for the product in the same layout. */
    private static int icon(String productKey) {
        // Maps a product key to an icon resource. Several keys share one icon, and any unlisted
        // key yields 0, which is no resource.
        switch (productKey) {
            case "efc08baa6b0a4de38d4bc9bce04ad350": case "cf4aaef856b84f6ea9cea29030eff19b": case "83139ec4bc7a406495a8a52aa6d3e75d":
                return R.mipmap.dev_f_ic;
            case "9cb3ec792e054c748eafe675469894e6":
                return R.mipmap.dev_i_ic;
            case "f0d844ab0d4947ac9527a286160bc705": case "1d8c63eaccac4205b92c84d77d5a08fb":
                return R.mipmap.dev_a_ic;
            case "5b3c136fd4b74f3fb2a366a254c76c9a": case "25c5b146791f465bbefdbfd312b9e8ea":
            case "778ea24746c14a8886eee24ec7922412": case "031f8753d7ad47a4bf46d89b17f40282":
                return R.mipmap.didingbeng;
            case "db6a58856402414283ec174642629eea": case "79325028f5754ffc811fcb2d4506c654":
                return R.mipmap.loop_pump_icon;
            case "02039876751049deb404d1d89221ec4b":
                return R.mipmap.dev_c_ic;
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linearlayout)
        LinearLayout linearlayout;
        @BindView(R.id.iv_device_icon)
        ImageView iv_device_icon;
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
