/*
 * Feeds a RecyclerView with one row per FaultInfo in the list it holds, inflating item_fault_list
 * for each holder and filling it during bind. Binding picks a device icon by comparing the entry's
 * product key against a fixed set of strings, copies the name, date, time, fault text and mac into
 * text views, and can attach a row click callback. The list can be replaced through setData, which
 * redraws every row, and the callback reports the adapter position that each row was bound with.
 */
package com.example.jiebao.modules.setting.adapter;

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
import com.example.jiebao.common.model.FaultInfo;

import java.util.List;

public class FaultListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The context is used only to get a LayoutInflater; data is read directly by getItemCount and
     * onBindViewHolder, with no copy.
     */
    Context context;
    List<FaultInfo> data;
    ItemOnclickListener itemOnclickListener;

    public FaultListRecyclerViewAdapter(Context context, List<FaultInfo> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so all visible rows rebind against
     * the new list.
     */
    public void setData(List<FaultInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Only rows bound after this call pick up the listener; rows already on screen keep their old
     * state until they are bound again.
     */
    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the layout params of the item root and
        // leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fault_list, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder, whatever the
        // view type.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        FaultInfo info = data.get(position);
        // device icon chosen by product key
        if(info.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_a_ic);
        }else if(info.getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_a_ic);
        }else if(info.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.didingbeng);
        }else if(info.getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.didingbeng);
        }else if(info.getProductKey().equals("778ea24746c14a8886eee24ec7922412")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.didingbeng);
        }else if(info.getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.didingbeng);
        }else if(info.getProductKey().equals("02039876751049deb404d1d89221ec4b")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_c_ic);
        }else if(info.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_c_ic);
        }else if(info.getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_governor);
        }else if(info.getProductKey().equals("db6a58856402414283ec174642629eea")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.loop_pump_icon);
        }else if(info.getProductKey().equals("79325028f5754ffc811fcb2d4506c654")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.loop_pump_icon);
        }else if(info.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_f_ic);
        }else if(info.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_f_ic);

        }else if(info.getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_f_ic);

        }else if(info.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_i_ic);

        }else if(info.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")){
            itemHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_g_ic);

        }
        // These read FaultInfo fields directly, while the product key is read through its getter.
        itemHolder.textViewName.setText(info.deviceName);
        itemHolder.textViewDate.setText(info.date);
        itemHolder.textViewTime.setText(info.time);
        itemHolder.textViewTips.setText(info.fault);
        itemHolder.textViewMac.setText(info.mac);

        // The listener is attached only if one is set when the row is bound; otherwise the row's
        // click handler is left untouched.
        if (itemOnclickListener != null) {
            itemHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed here is the final parameter captured at bind time, not a
                    // fresh lookup when the click happens.
                    itemOnclickListener.itemOnclickListener(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list's size, so setData with an empty list shows no
        // rows.
        return data.size();
    }

    /**
     * Callback that receives the clicked row view and the index of its entry in data.
     */
    public interface ItemOnclickListener {
        void itemOnclickListener(View v, int index);
    }

    /**
     * Holds the seven child views of one row; item_fault_list must contain every id listed,
     * because ButterKnife requires each bound view.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView textViewName;
        @BindView(R.id.tv_date)
        TextView textViewDate;
        @BindView(R.id.tv_time)
        TextView textViewTime;
        @BindView(R.id.tv_tips)
        TextView textViewTips;
        @BindView(R.id.tv_mac)
        TextView textViewMac;
        @BindView(R.id.ll)
        LinearLayout linearLayout;
        @BindView(R.id.ivDeviceIcon)
        ImageView ivDeviceIcon;


        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from this row's view once, so the same lookups are reused
            // each time the holder is bound again.
            ButterKnife.bind(this, itemView);
        }
    }
}
