/*
 * Shows a mixed list of single Gizwits devices and device groups as rows with a name and a state
 * icon, and passes row taps back to the screen that owns it. Items are held as plain Objects in
 * one list, and onBindViewHolder uses their runtime type to decide how a row is drawn. For a
 * Device, the SDK product key picks a default name prefix and a set of icons, and the SDK network
 * status picks between on/off icons and an offline icon. Tapping a device row goes to the switch
 * listener and long-pressing it goes to the control listener. Tapping a group row only shows a
 * message. Callers change the list through addItem, addItems and cleanItems, and each of these
 * refreshes the whole list.
 */
package com.example.jiebao.modules.device.list.adapter;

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
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.utils.ToastUtil;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds both Device and Group items to the same row layout, so there is one view type and
 * getItemViewType is not overridden.
 */
public class DeviceListRecyclerViewAdapter extends RecyclerView.Adapter<DeviceListRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = "DeviceListRecyclerViewAdapter";

    /**
     * Either listener may be null, for example when the list-based constructor is used. The click
     * handlers check for null before each call, so a missing listener just makes that gesture do
     * nothing.
     */
    private OnDeviceSwitchListener mDeviceSwitchListener;
    private OnDeviceControlListener mDeviceControlListener;

    /**
     * Backing list for every row. It can hold Device and Group instances; objects of any other
     * type are counted by getItemCount but bind to an empty row. Row positions are indexes into
     * this list.
     */
    private final List<Object> mValues;
    /**
     * Used only to look up the string resource shown when a group row is tapped.
     */
    private Context mContext;


    /**
     * Starts with an empty list of its own. Rows are added later through addItem or addItems, and
     * both listeners are stored for the row click handlers.
     */
    public DeviceListRecyclerViewAdapter(Context context, OnDeviceSwitchListener deviceSwitchListener, OnDeviceControlListener deviceControlListener) {
        this.mContext = context;
        this.mDeviceSwitchListener = deviceSwitchListener;
        this.mDeviceControlListener = deviceControlListener;
        mValues = new ArrayList<>();
    }

    /**
     * Uses the caller's list as the backing list, so later changes through this adapter are made
     * to that same list object. Both listeners stay null, so taps and long presses on device rows
     * are ignored.
     */
    public DeviceListRecyclerViewAdapter(Context context, List<Object> items) {
        this.mContext = context;
        this.mValues = items;
    }


    /**
     * Ignores null and any object already in the list, where "already in the list" is decided by
     * the item's equals. For example, adding the same Device twice leaves one row. Any accepted
     * item causes a full refresh rather than an insert notification.
     */
    public void addItem(Object object) {
        if (object != null && !mValues.contains(object)) {
            mValues.add(object);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike addItem, this adds every element without checking for null or duplicates. The list
     * must not be null.
     */
    public void addItems(List<Object> objects) {
        mValues.addAll(objects);
        notifyDataSetChanged();
    }

    /**
     * Empties the backing list in place, so with the list-based constructor the caller's list is
     * emptied too.
     */
    public void cleanItems() {
        mValues.clear();
        notifyDataSetChanged();
    }

    /**
     * Every row, device or group, is inflated from the same item layout.
     */
    @Override
    public DeviceListRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot set to false lets the layout params come from the
        // RecyclerView while leaving it to attach the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Writes every visible part of a recycled row for the item at this position. Because holders
     * are reused, anything this method does not set keeps the value from the item the holder
     * showed before.
     */
    @Override
    public void onBindViewHolder(final DeviceListRecyclerViewAdapter.ViewHolder holder, final int position) {
        // The item is kept on the holder so the casts below and any later reader of the holder see
        // the object now shown.
        holder.mItem = mValues.get(position);
        if (holder.mItem instanceof Device) {

            // Declared final so the anonymous click listeners below can capture it and report this
            // exact device when tapped.
            final Device device = (Device) holder.mItem;
            // The MAC address must be at least 6 characters long, because each default name below
            // takes its last 6 characters.
            String strMac = device.getGizWifiDevice().getMacAddress();

            // Without an alias the name is a type prefix plus the last 6 characters of the MAC address
            if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                // For example, with no alias and the MAC "AABBCCDDEEFF" (length 12), substring(6,
                // 12) gives "DDEEFF", so the row reads "LED_DDEEFF". When an alias is set, it is
                // shown as it is and the MAC is not used.
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "LED_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "1.0 LED_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "2.0 LED_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "ATI_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "1.0 W_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "2.0 W_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "1.0 DS_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "2.0 DS_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
                // This key gets the same default prefix as an earlier key in the chain. So,
                // without aliases, devices of both products differ only by their MAC suffix.
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "1.0 DS_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "2.0 DS_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "S_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "S1_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "P_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "OP_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "GP_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                // A product key that matches none of these branches sets no text. The row then
                // keeps whatever name the recycled holder showed before.
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())
                        ? "F_" + strMac.substring(strMac.length() - 6, strMac.length()) : device.getGizWifiDevice().getAlias());
            }

            // Only these two statuses count as reachable. In that case the icon shows the item's
            // on/off state; any other status gets the product's offline icon, whatever its switch
            // value.
            if (device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                    // This cast relies on an item with this product key being a SixRoadLight
                    // instance. If the item were some other Device subtype, the cast would throw
                    // ClassCastException while binding.
                    if (((SixRoadLight) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.six_road_light_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.six_road_light_off_round_icon);
                    }
                } else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                    if (((SixRoadLight) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.six_road_light_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.six_road_light_off_round_icon);
                    }
                } else if (device.getGizWifiDevice().getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
                    if (((SixRoadLight) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.six_road_light_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.six_road_light_off_round_icon);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
                    if (((SixRoadLight) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.ait_open);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.ati_close);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
                    // From here on, each group of product keys is cast to its own model class to
                    // read mSwitch. Each class and its keys must stay paired in the same way as in
                    // the name chain above.
                    if (((WavePump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.wake_making_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.wake_making_pump_off_round_icon);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
                    if (((WavePump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.wake_making_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.wake_making_pump_off_round_icon);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
                    if (((TitrantPump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_off_round_icon);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
                    if (((TitrantPump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_off_round_icon);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
                    if (((TitrantPump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_off_round_icon);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
                    if (((TitrantPump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_off_round_icon);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {
                    // Both of these keys are read as WirelessSwitch and share one pair of on/off
                    // icons.
                    if (((WirelessSwitch) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.loop_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.loop_pump_off_round_icon);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
                    if (((WirelessSwitch) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.loop_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.loop_pump_off_round_icon);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
                    // Three keys are read as WaterPump, but each one has its own on/off icon pair
                    // here and its own offline icon further down.
                    if (((WaterPump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.water_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.water_pump_off_round_icon);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                    if (((WaterPump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.out_water_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.out_water_pump_off_round_icon);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
                    if (((WaterPump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.water_pump_governor_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.water_pump_governor_off_round_icon);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                    // The last key is read as Feeder. As in the name chain, an unknown key sets no
                    // icon, so the holder's previous image remains.
                    if (((Feeder) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.feeder_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.feeder_off_round_icon);
                    }
                }

            } else {
                // The offline branch only reads the product key and does not cast the item, so the
                // subclass type does not matter here.
                if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.siz_road_light_offline_round_icon);
                } else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.siz_road_light_offline_round_icon);
                } else if (device.getGizWifiDevice().getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.siz_road_light_offline_round_icon);
                }else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.ati_offline);
                }else if (device.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.wake_making_pump_offline_round_icon);
                }else if (device.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.wake_making_pump_offline_round_icon);
                }else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
                }else if (device.getGizWifiDevice().getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
                }else if (device.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
                }else if (device.getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
                }else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.loop_pump_offline_round_icon);
                }else if (device.getGizWifiDevice().getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.loop_pump_offline_round_icon);
                }else if (device.getGizWifiDevice().getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.water_pump_offline_round_icon);
                }else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.out_water_pump_offline_round_icon);
                }else if (device.getGizWifiDevice().getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.water_pump_governor_offline_round_icon);
                }else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.feeder_offline_round_icon);
                }
            }


            // The listeners are set again on every bind because a recycled holder would otherwise
            // still hold the listeners that captured the device it showed before.
            holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (mDeviceControlListener != null) {
                        mDeviceControlListener.toDeviceControl(device);
                    }
                    // Returning true consumes the long press, so on release the click listener
                    // below does not also switch the device.
                    return true;
                }
            });

            // A short tap reports the captured device to the switch listener. What "switching"
            // does is left to that listener.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDeviceSwitchListener != null) {
                        mDeviceSwitchListener.onDeviceSwitch(device);
                    }
                }
            });

        } else if (holder.mItem instanceof Group) {

            // Groups are drawn from their own fields, group_name and product_key, and not from an
            // SDK device. So they have no online or offline state and no on/off state.
            Group group = (Group) holder.mItem;
            // The group name is shown as it is, with no prefix or MAC fallback.
            holder.mTvDeviceName.setText(group.group_name);

            // Dosing pump, switch, out water pump and feeder groups have no group icon
            if (group.product_key.equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                holder.mIvDeviceState.setImageResource(R.mipmap.light_group_round_icon);
            } else if (group.product_key.equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                holder.mIvDeviceState.setImageResource(R.mipmap.light_group_round_icon);
            } else if (group.product_key.equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
                holder.mIvDeviceState.setImageResource(R.mipmap.light_group_round_icon);
            }else if (group.product_key.equals("9cb3ec792e054c748eafe675469894e6")) {
                holder.mIvDeviceState.setImageResource(R.mipmap.ati_group);
            }else if (group.product_key.equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            }else if (group.product_key.equals("25c5b146791f465bbefdbfd312b9e8ea")) {
            }else if (group.product_key.equals("778ea24746c14a8886eee24ec7922412")) {
            }else if (group.product_key.equals("031f8753d7ad47a4bf46d89b17f40282")) {
            }else if (group.product_key.equals("db6a58856402414283ec174642629eea")) {
            }else if (group.product_key.equals("79325028f5754ffc811fcb2d4506c654")) {
            }else if (group.product_key.equals("02039876751049deb404d1d89221ec4b")) {
                holder.mIvDeviceState.setImageResource(R.mipmap.waterpump_group);
            }else if (group.product_key.equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            }else if (group.product_key.equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            }else if (group.product_key.equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
                holder.mIvDeviceState.setImageResource(R.mipmap.water_pump_governor_group);
            }else if (group.product_key.equals("f0d844ab0d4947ac9527a286160bc705")) {
                holder.mIvDeviceState.setImageResource(R.mipmap.wave_group);
            }else if (group.product_key.equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
                holder.mIvDeviceState.setImageResource(R.mipmap.wave_group);
            }

            // Replacing the listener here matters for the same reason as in the device branch:
            // without it, a holder that showed a device before would still switch or control that
            // device.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.getInstance().shortToast(mContext.getString(R.string.text_group_now));

                }
            });
            // A listener that returns false replaces any long-press handler left from a device
            // row. Because the long press is not consumed, releasing the finger still fires the
            // toast click listener above.
            holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }
    }

    /**
     * Checks membership with the item's equals. It can be used to check before addItem, which also
     * refuses duplicates.
     */
    public boolean contains(Device device) {
        return mValues.contains(device);
    }


    /**
     * Counts every entry in the backing list, including items that are neither a Device nor a
     * Group.
     */
    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Holds one row's views. They are found once per holder through ButterKnife, not on every
     * bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row's root view, which receives the click and long-click listeners.
         */
        public final View mView;
        /**
         * Bound by ButterKnife but not read anywhere in this adapter.
         */
        @BindView(R.id.device_list_bg)
        View deviceListBg;
        /**
         * Set by onBindViewHolder to the item now shown. It is replaced on every bind.
         */
        public Object mItem;
        @BindView(R.id.tv_device_name)
        TextView mTvDeviceName;
        @BindView(R.id.iv_device_state)
        ImageView mIvDeviceState;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Must run after super(view) so that the annotated fields are filled from this row's
            // view before onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Called from the adapter on a short tap of a device row, with the device shown in that row.
     */
    public interface OnDeviceSwitchListener {
        void onDeviceSwitch(Device device);
    }

    /**
     * Called on a long press of a device row, with that row's device. The long press is consumed,
     * so the tap callback is not also fired.
     */
    public interface OnDeviceControlListener {
        void toDeviceControl(Device device);
    }

}
