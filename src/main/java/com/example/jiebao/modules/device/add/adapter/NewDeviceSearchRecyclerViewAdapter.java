/*
 * Shows devices found by a search as a single-choice list: each row gets a name and a logo picked
 * by the device's product key, plus a check mark when that device is selected. Selection state is
 * kept per MAC address in a static map shared by every instance of this adapter, and mLastPosition
 * records which row to clear when another is picked. Rows come in through addItem or addItems and
 * are emptied by cleanItems. A tap on a row runs selectItem, which updates the map, redraws the
 * old and new rows and passes the device to the listener; getLastSelectedItem and isItemSelected
 * read the same map.
 */
package com.example.jiebao.modules.device.add.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.utils.LogUtil;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link GizWifiDevice} and makes a call to the
 * specified {@link OnItemClickedListener}.
 */
public class NewDeviceSearchRecyclerViewAdapter extends RecyclerView.Adapter<NewDeviceSearchRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "NewDeviceSearchAdapter";
    /**
     * Row data in display order; every position given to selectItem and every value held in
     * mLastPosition indexes into this list.
     */
    private final List<GizWifiDevice> mValues;
    /**
     * May be null; selectItem checks it before calling.
     */
    private OnItemClickedListener mItemClickedListener;

    /**
     * 默认状态，未选中
     */
    public static final int ITEM_STATE_UNSELECTED_FLAG = 0;

    /**
     * 选中状态
     */
    public static final int ITEM_STATE_SELECTED_FLAG = 1;


    /**
     * 保存各item 状态的map
     */
    private static final HashMap<String, Integer> sItemStateMap = new HashMap<>();

    /**
     * 保存上一次选中的条目位置，每当用户点击其它条目时，只需将上次选中的条目取消
     */
    private int mLastPosition = -1;

    /**
     * Starts with an empty list of its own; rows arrive through addItem or addItems.
     */
    public NewDeviceSearchRecyclerViewAdapter(OnItemClickedListener itemClickedListener) {
        mValues = new ArrayList<>();
        mItemClickedListener = itemClickedListener;
    }

    /**
     * @param values              列表数据
     * @param itemClickedListener Item 被点击时的回调
     */
    public NewDeviceSearchRecyclerViewAdapter(List<GizWifiDevice> values, OnItemClickedListener itemClickedListener) {
        // The given list is stored as is, not copied, so it must accept add and clear calls, and
        // changes the caller makes to it are not announced to the RecyclerView.
        mValues = values;
        mItemClickedListener = itemClickedListener;
    }

    /**
     * 添加数据
     *
     * @param device
     */
    public void addItem(GizWifiDevice device) {
        // Null devices and devices already in the list (by equals) are ignored, so the same device
        // is not shown twice.
        if (device != null && !mValues.contains(device)) {
            mValues.add(device);
            notifyDataSetChanged();
            // An existing entry for this MAC is kept, so a device selected earlier and found again
            // stays selected.
            if (!sItemStateMap.containsKey(device.getMacAddress())) {
                sItemStateMap.put(device.getMacAddress(), ITEM_STATE_UNSELECTED_FLAG);
            }
        }
    }

    /**
     * Unlike addItem, there is no null or duplicate check, and the loop below walks the whole
     * list, not only the new devices.
     */
    public void addItems(List<GizWifiDevice> devices) {
        mValues.addAll(devices);
        // Every row's MAC, old and new, is set to unselected, so any previous selection is
        // dropped; mLastPosition is left as it was.
        for (GizWifiDevice device : mValues) {
            sItemStateMap.put(device.getMacAddress(), ITEM_STATE_UNSELECTED_FLAG);
        }
        notifyDataSetChanged();
    }

    /**
     * 清除所有数据
     */
    public void cleanItems() {
        // Clears the shared static map, so selections are forgotten for every adapter instance,
        // not only this one.
        sItemStateMap.clear();
        mValues.clear();
        // Reset so the next selectItem does not try to unselect a row that no longer exists.
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public NewDeviceSearchRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself; the
        // ViewHolder binds its views from this root.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_new_device_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewDeviceSearchRecyclerViewAdapter.ViewHolder holder, final int position) {
        // Records which device the row now shows; it is replaced on each bind as row views are
        // recycled.
        holder.mItem = mValues.get(position);
        // Default names use the last six characters of the MAC: for mac "AABBCCDDEEFF" (length
        // 12), substring(6, 12) gives "DDEEFF", so a device of the first product key with no alias
        // reads "LED_DDEEFF". A MAC shorter than six characters makes substring throw.
        String mac = holder.mItem.getMacAddress();

        // Each branch compares the product key with a fixed string and picks a name prefix, and
        // several keys share one prefix. A non-empty alias always wins over the generated name. If
        // no key matches, the text is not set, so a recycled row keeps the name it showed before.
        if (holder.mItem.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "LED_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "LED_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "LED_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "ATI_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "W_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "W_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "DS_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "DS_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "DS_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "DS_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("db6a58856402414283ec174642629eea")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "S_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "S1_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "P_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "OP_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "GP_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        } else if (holder.mItem.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ?
                    "F_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());//设备名字
        }

        //map中没有保存的条目视为"未选中"状态
        if (!sItemStateMap.containsKey(holder.mItem.getMacAddress())) {
            // Registers the device so later lookups find an entry; getItemState already treats a
            // missing entry as unselected.
            sItemStateMap.put(holder.mItem.getMacAddress(), ITEM_STATE_UNSELECTED_FLAG);
        }

        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift when the selection changes.
        if (isItemSelected(holder.mItem)) {
            holder.mCheckedImageview.setVisibility(View.VISIBLE);
        } else {
            holder.mCheckedImageview.setVisibility(View.INVISIBLE);
        }

        // Uses the same product keys as the name above but groups them differently; with no match
        // the logo is left as it was.
        if (holder.mItem.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_a_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_a_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_c_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("db6a58856402414283ec174642629eea")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_e_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_e_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_f_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_f_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_f_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_i_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_c_ic);//设备图片
        } else if (holder.mItem.getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_governor);//设备图片
        } else if (holder.mItem.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_g_ic);//设备图片
        }


        // A new listener is set on every bind, replacing the one from the row's previous use.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, not one looked up at click
                // time.
                selectItem(position);
            }
        });
    }

    /**
     * Single choice: unselects the row at mLastPosition, selects the row at position, redraws both
     * and reports the device. Example: with row 2 selected, a tap on row 5 sets row 2's MAC to 0,
     * notifies row 2, sets row 5's MAC to 1, notifies row 5 and stores 5. Tapping the selected row
     * again unselects and then reselects it, so it stays selected.
     */
    public void selectItem(int position) {
        GizWifiDevice item = mValues.get(position);

        // 上次位置不为默认值，即曾选中过item，取消上次的选中状态
        if (mLastPosition != -1) {
            // mLastPosition must still be a valid index into mValues here, or get() throws.
            sItemStateMap.put(mValues.get(mLastPosition).getMacAddress(), ITEM_STATE_UNSELECTED_FLAG);
            notifyItemChanged(mLastPosition);
        }
        sItemStateMap.put(item.getMacAddress(), ITEM_STATE_SELECTED_FLAG);
        notifyItemChanged(position);
        // Remembered so the next selection only redraws two rows instead of the whole list.
        mLastPosition = position;

        // Runs after the map is updated, so isItemSelected and getLastSelectedItem already report
        // this device inside the callback.
        if (mItemClickedListener != null) {
            mItemClickedListener.onItemClicked(item);
        }
    }

    /**
     * 获取最终被选中的item对应的mac地址
     */
    public String getLastSelectedItem() {
        // Scans the whole shared map and returns the first MAC marked selected, or null if none
        // is. HashMap order is unspecified, so if more than one MAC were marked, any of them could
        // be returned.
        for (String mac : sItemStateMap.keySet()) {
            // The Integer value is unboxed for the comparison with the int flag.
            if (sItemStateMap.get(mac) == ITEM_STATE_SELECTED_FLAG) {
                return mac;
            }
        }
        return null;
    }

    /**
     * 获取条目选中状态
     *
     * @param item 目标条目
     * @return 选中状态
     */
    public int getItemState(GizWifiDevice item) {
        // A device with no entry counts as unselected, which also avoids unboxing a null below.
        if (!sItemStateMap.containsKey(item.getMacAddress())) {
            return ITEM_STATE_UNSELECTED_FLAG;
        }
        return sItemStateMap.get(item.getMacAddress());
    }

    /**
     * 查看指定条目是否被选中
     *
     * @param item 指定条目
     * @return true = 选中，否则不选中
     */
    public boolean isItemSelected(GizWifiDevice item) {
        return getItemState(item) == ITEM_STATE_SELECTED_FLAG;
    }

    /**
     * 设置所有条目处于指定状态
     *
     * @param state 指定状态
     */
    private void setAllItemsToState(int state) {
        // Sets every row of this list to the given state in the shared map, then redraws the whole
        // list.
        LogUtil.d(String.format("setAllItemsToState() called with: flag = [%s]", state));
        for (GizWifiDevice item : mValues) {
            sItemStateMap.put(item.getMacAddress(), state);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds one row's views; the three view fields are package-private so the ViewBinding class in
     * this package can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mDeviceNameTextview;
        ImageView mCheckedImageview;
        ImageView mDeviceLogoImageview;
        /**
         * The row's root view, which receives the click listener.
         */
        public final View mView;
        public GizWifiDevice mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Fills the three view fields from the row; a missing id makes binding fail here
            // rather than at first use.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Item 条目监听
     */
    public interface OnItemClickedListener {
        /**
         * Receives the tapped device itself, not its position.
         */
        void onItemClicked(GizWifiDevice device);
    }
}
