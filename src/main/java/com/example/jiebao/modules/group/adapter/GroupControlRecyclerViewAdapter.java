/*
 * Shows a group's devices as rows of the item_device_list layout, each row holding a name label
 * and a state icon. setData replaces the list and redraws every row, and getData hands back that
 * same list. onBindViewHolder looks up each entry's did in the DeviceManager singleton. It builds
 * a label from the product key and the tail of the MAC address, unless the device has an alias. It
 * then picks an icon from the product key and from whether the device reports online or
 * controlled. Taps and long presses on the icon go, with the row position, to the two listener
 * interfaces passed to the constructor.
 */
package com.example.jiebao.modules.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.List;

public class GroupControlRecyclerViewAdapter extends RecyclerView.Adapter<GroupControlRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list by reference, not a copy, and rows index it directly by adapter
     * position. The constructor leaves it null, so setData must be called before the RecyclerView
     * asks for a count.
     */
    private List<GroupDevice> mValues;
    /**
     * Either listener may be null. onBindViewHolder then attaches no handler for that gesture, so
     * the icon stays unresponsive to it.
     */
    private ItemOnclickListener itemOnclickListener;//点击接口
    private ItemOnLongclickListener itemOnLongclickListener;//长按接口

    public GroupControlRecyclerViewAdapter(Context mContext, ItemOnclickListener itemOnclickListener
            , ItemOnLongclickListener itemOnLongclickListener) {
        this.mContext = mContext;
        this.itemOnclickListener = itemOnclickListener;
        this.itemOnLongclickListener = itemOnLongclickListener;
    }

    /**
     * Stores the reference itself, so later edits to the caller's list show up on the next bind.
     * notifyDataSetChanged rebinds every visible row because the adapter does not work out which
     * rows changed.
     */
    public void setData(List<GroupDevice> list) {
        this.mValues = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the very list the rows are bound from, so a position received by a listener can
     * index it directly.
     */
    public List<GroupDevice> getData() {
        return mValues;
    }

    @Override
    public GroupControlRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params while leaving
        // it to the RecyclerView to attach the view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_list, parent, false);
        // The holder's constructor runs ButterKnife.bind, so its two view fields are ready before
        // any bind.
        GroupControlRecyclerViewAdapter.ViewHolder viewHolder = new GroupControlRecyclerViewAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GroupControlRecyclerViewAdapter.ViewHolder holder, final int position) {
        String dname;
        // The row stores only a did. The full Device, with its Gizwits device and switch state, is
        // fetched from DeviceManager on every bind, so the row reflects the device's state at that
        // moment.
        Device device = DeviceManager.getInstance().getDeviceForDid(mValues.get(position).did);
        // The MAC address is read once here and used only to build the fallback label in whichever
        // branch matches.
        String mMacAddress = device.getGizWifiDevice().getMacAddress();
        // First-match chain for the label. The first four branches test the list entry's own
        // product_key, and the rest test the key reported by the Gizwits device. If no branch
        // matches, the name view keeps the text from this recycled holder's earlier binding.
        if (mValues.get(position).product_key.equals("efc08baa6b0a4de38d4bc9bce04ad350")) {//六路灯
            // The fallback label is a prefix plus the last six characters of the MAC. For
            // "A1B2C3D4E5F6" (length 12), substring(12 - 6, 12) gives "D4E5F6", so the label is
            // "LED_D4E5F6". An address shorter than six characters makes substring throw
            // StringIndexOutOfBoundsException.
            dname = "LED_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            // TextUtils.isEmpty is true for both null and "", so either value falls back to the
            // generated label. Any non-empty alias wins over it.
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (mValues.get(position).product_key.equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            // Same pattern with a "1.0 LED_" prefix. For the MAC above the label would be "1.0
            // LED_D4E5F6".
            dname = "1.0 LED_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (mValues.get(position).product_key.equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
            dname = "2.0 LED_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (mValues.get(position).product_key.equals("9cb3ec792e054c748eafe675469894e6")) {
            dname = "ATI_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (device.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {//造浪泵
            dname = "1.0 W_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (device.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {//造浪泵2.0
            dname = "2.0 W_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {//滴定泵
            // This key and the one two branches below both produce the "1.0 DS_" prefix, so two
            // devices with the same MAC tail get identical labels.
            dname = "1.0 DS_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (device.getGizWifiDevice().getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {//滴定泵
            // Likewise "2.0 DS_" is produced by this key and by the last DS_ branch below.
            dname = "2.0 DS_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (device.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {//滴定泵
            dname = "1.0 DS_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (device.getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {//滴定泵
            dname = "2.0 DS_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {//循环泵
            dname = "S_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (device.getGizWifiDevice().getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {//循环泵
            // Differs from the branch above only in the "S1_" prefix, so both label groups share
            // the six-character MAC tail format.
            dname = "S1_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (device.getGizWifiDevice().getProductKey().equals("02039876751049deb404d1d89221ec4b")) {//水泵
            dname = "P_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            dname = "OP_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (device.getGizWifiDevice().getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
            dname = "GP_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        } else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            dname = "F_" + mMacAddress.substring((mMacAddress.length() - 6), (mMacAddress.length()));
            if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                holder.tv_device_name.setText(dname);
            } else {
                holder.tv_device_name.setText(device.getGizWifiDevice().getAlias());
            }
        }
        //控制状态
        if ((device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline) ||
                (device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled)) {
            // Reached only when the net status is GizDeviceOnline or GizDeviceControlled. The
            // casts below need DeviceManager to return the matching subclass: SixRoadLight for the
            // first four keys, then WavePump, WaterPump or Feeder. Any other subclass throws
            // ClassCastException.
            if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {//六路灯
                if (((SixRoadLight) device).mSwitch) {
                    holder.iv_device_state.setImageResource(R.mipmap.six_road_light_on_round_icon);
                } else {
                    holder.iv_device_state.setImageResource(R.mipmap.six_road_light_off_round_icon);
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {//1.0led
                if (((SixRoadLight) device).mSwitch) {
                    holder.iv_device_state.setImageResource(R.mipmap.six_road_light_on_round_icon);
                } else {
                    holder.iv_device_state.setImageResource(R.mipmap.six_road_light_off_round_icon);
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {//2.0led
                if (((SixRoadLight) device).mSwitch) {
                    holder.iv_device_state.setImageResource(R.mipmap.six_road_light_on_round_icon);
                } else {
                    holder.iv_device_state.setImageResource(R.mipmap.six_road_light_off_round_icon);
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
                // This fourth light key reads the same SixRoadLight.mSwitch but shows its own open
                // and close icon pair instead of the six-road ones.
                if (((SixRoadLight) device).mSwitch) {
                    holder.iv_device_state.setImageResource(R.mipmap.ait_open);
                } else {
                    holder.iv_device_state.setImageResource(R.mipmap.ati_close);
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {//造浪泵
                if (((WavePump) device).mSwitch) {
                    holder.iv_device_state.setImageResource(R.mipmap.wake_making_pump_on_round_icon);
                } else {
                    holder.iv_device_state.setImageResource(R.mipmap.wake_making_pump_off_round_icon);
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {//造浪泵
                if (((WavePump) device).mSwitch) {
                    holder.iv_device_state.setImageResource(R.mipmap.wake_making_pump_on_round_icon);
                } else {
                    holder.iv_device_state.setImageResource(R.mipmap.wake_making_pump_off_round_icon);
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {//滴定泵
                // The four DS_ keys and the two S_/S1_ keys set one fixed icon even when online,
                // without reading any switch state.
                holder.iv_device_state.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {//滴定泵2.0
                holder.iv_device_state.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {//滴定泵
                holder.iv_device_state.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {//滴定泵2.0
                holder.iv_device_state.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {//循环泵
                // The online branch uses loop_pump_offline_icon, a different resource from the
                // loop_pump_offline_round_icon the offline branch sets for the same keys.
                holder.iv_device_state.setImageResource(R.mipmap.loop_pump_offline_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {//循环泵
                holder.iv_device_state.setImageResource(R.mipmap.loop_pump_offline_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("02039876751049deb404d1d89221ec4b")) {//水泵
                // The three WaterPump keys share one cast but each maps mSwitch to its own on/off
                // icon pair.
                if (((WaterPump) device).mSwitch) {
                    holder.iv_device_state.setImageResource(R.mipmap.water_pump_on_round_icon);
                } else {
                    holder.iv_device_state.setImageResource(R.mipmap.water_pump_off_round_icon);
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                if (((WaterPump) device).mSwitch) {
                    holder.iv_device_state.setImageResource(R.mipmap.out_water_pump_on_round_icon);
                } else {
                    holder.iv_device_state.setImageResource(R.mipmap.out_water_pump_off_round_icon);
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
                if (((WaterPump) device).mSwitch) {
                    holder.iv_device_state.setImageResource(R.mipmap.water_pump_governor_on_round_icon);
                } else {
                    holder.iv_device_state.setImageResource(R.mipmap.water_pump_governor_off_round_icon);
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                // Feeder exposes its own mSwitch. A true value shows the on icon and false the off
                // icon, as in every switch-based branch above.
                if (((Feeder) device).mSwitch) {
                    holder.iv_device_state.setImageResource(R.mipmap.feeder_on_round_icon);
                } else {
                    holder.iv_device_state.setImageResource(R.mipmap.feeder_off_round_icon);
                }
            }
        } else {
            // Offline icons depend on the key alone.
            if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {//六路灯
                // Any status other than online or controlled lands here. All four light keys share
                // this single offline icon, including the key that has distinct online icons. A
                // key matching neither chain leaves the icon from the holder's previous binding.
                holder.iv_device_state.setImageResource(R.mipmap.siz_road_light_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {//1.0led
                holder.iv_device_state.setImageResource(R.mipmap.siz_road_light_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {//2.0led
                holder.iv_device_state.setImageResource(R.mipmap.siz_road_light_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
                holder.iv_device_state.setImageResource(R.mipmap.siz_road_light_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {//造浪泵
                holder.iv_device_state.setImageResource(R.mipmap.wake_making_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {//造浪泵2.0
                holder.iv_device_state.setImageResource(R.mipmap.wake_making_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {//滴定泵
                holder.iv_device_state.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {//滴定泵2.0
                holder.iv_device_state.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {//滴定泵
                holder.iv_device_state.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {//滴定泵2.0
                holder.iv_device_state.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {//循环泵
                holder.iv_device_state.setImageResource(R.mipmap.loop_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {//循环泵
                holder.iv_device_state.setImageResource(R.mipmap.loop_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("02039876751049deb404d1d89221ec4b")) {//水泵
                holder.iv_device_state.setImageResource(R.mipmap.water_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                holder.iv_device_state.setImageResource(R.mipmap.out_water_pump_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
                holder.iv_device_state.setImageResource(R.mipmap.water_pump_governor_offline_round_icon);
            } else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                holder.iv_device_state.setImageResource(R.mipmap.feeder_offline_round_icon);
            }
        }
        // A new listener replaces the old one on every bind, so a recycled holder never reports
        // its former row. The position passed on is the one captured at bind time and is not
        // recomputed at click time.
        if (itemOnclickListener != null) {
            holder.iv_device_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the state icon gets handlers. Taps on the name label reach no listener.
                    itemOnclickListener.itemOnclickListener(v, position);//position就是当前点击的position
                }
            });
        }
        if (itemOnLongclickListener != null) {
            holder.iv_device_state.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Shares the bind-time position with the click handler, so both callbacks see
                    // the same index for a row.
                    itemOnLongclickListener.itemOnLongclickListener(v, position);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire when the finger lifts.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list set through setData. Calling this while mValues is still null throws
        // NullPointerException.
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device_state)
        ImageView iv_device_state;
        @BindView(R.id.tv_device_name)
        TextView tv_device_name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gets the tapped icon view and the row position. A caller can reach the entry with
     * getData().get(position).
     */
    public interface ItemOnclickListener {
        public void itemOnclickListener(View v, int position);
    }

    /**
     * Long-press counterpart, invoked with the same view and position arguments as the click
     * callback.
     */
    public interface ItemOnLongclickListener {
        public void itemOnLongclickListener(View v, int position);
    }
}
