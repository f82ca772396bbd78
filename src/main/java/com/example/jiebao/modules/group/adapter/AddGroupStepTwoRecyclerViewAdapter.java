/*
 * Shows a list of Device entries as selectable rows and keeps the selection as a list of device
 * ids taken from getDid. Each row gets a name and an icon chosen by the device's product key, plus
 * a check mark when its id is selected. A click is first passed to the registered
 * ItemOnclickListener and then toggles that row's id. For two pairs of product keys, an id is
 * refused with a prompt dialog if a device with the other key of its pair is already selected; the
 * check looks up each selected id through DeviceManager. Each accepted toggle redraws every row.
 */
package com.example.jiebao.modules.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.widgets.AppDialog;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.ArrayList;
import java.util.List;

public class AddGroupStepTwoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, to read the prompt string and as the owner of the prompt dialog.
     */
    Context context;
    /**
     * Row i shows data.get(i), and getItemCount reports its size, so the list must not be null
     * while the adapter is attached.
     */
    List<Device> data;
    ItemOnclickListener itemOnclickListener;
    /**
     * Ids of the selected devices, starting empty. setSelect replaces it by reference, so the list
     * a caller passes in is the one that clicks add to and remove from.
     */
    List<String> selectDevice = new ArrayList<>();

    public AddGroupStepTwoRecyclerViewAdapter(Context context, List<Device> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Redraws every row so the check marks match the new list. Binding calls contains on it, so a
     * null list throws as soon as a row is bound.
     */
    public void setSelect(List<String> selectDevice) {
        this.selectDevice = selectDevice;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list the adapter keeps editing, not a snapshot, so later clicks still
     * change what the caller holds.
     */
    public List<String> getSelect() {
        return selectDevice;
    }

    /**
     * Swaps the rows and redraws all of them. Ids already in the selection stay even if their
     * devices are no longer in the new list.
     */
    public void setData(List<Device> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The click handler is attached only while binding. Rows bound while this is still null get no
     * handler and cannot be toggled until they are bound again.
     */
    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding it, which the RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_group_step_two, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final GizWifiDevice gizWifiDevice = data.get(position).getGizWifiDevice();

        // The check mark follows the selection list, so a notifyDataSetChanged after each change
        // keeps every row in step.
        if (selectDevice.contains(gizWifiDevice.getDid())) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }

        // Only the last six characters are used below, so this value must be at least six
        // characters long or substring throws.
        String macAddress = gizWifiDevice.getMacAddress();
        // A non-empty alias always wins. Otherwise the label is a key-specific prefix plus the
        // last six characters of the MAC value; for a 12-character value that is substring(6, 12).
        // A product key not listed in this chain leaves the text view as it was, so nothing is set
        // for it.
        if (gizWifiDevice.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "LED_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "1.0 LED_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "2.0 LED_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "ATI_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "1.0 W_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "2.0 W_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "1.0 DS_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "2.0 DS_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
            // This key gets the same "1.0 DS_" label as an earlier key, and the next key repeats
            // "2.0 DS_", so two products can show the same prefix.
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "1.0 DS_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "2.0 DS_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("db6a58856402414283ec174642629eea")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "S_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "S1_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "P_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "OP_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "GP_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            holder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ? "F_" + macAddress.substring(macAddress.length() - 6, macAddress.length()) : gizWifiDevice.getAlias());
        }

        // A separate chain from the naming one, so a key added to one chain must also be added to
        // the other. Several keys share one icon, and an unlisted key keeps whatever image the
        // view already had.
        if (gizWifiDevice.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            holder.iv_device_icon.setImageResource(R.mipmap.dev_f_ic);
        } else if (gizWifiDevice.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            holder.iv_device_icon.setImageResource(R.mipmap.dev_f_ic);
        } else if (gizWifiDevice.getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
            holder.iv_device_icon.setImageResource(R.mipmap.dev_f_ic);
        } else if (gizWifiDevice.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            holder.iv_device_icon.setImageResource(R.mipmap.dev_i_ic);
        } else if (gizWifiDevice.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
            holder.iv_device_icon.setImageResource(R.mipmap.dev_a_ic);
        } else if (gizWifiDevice.getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
            holder.iv_device_icon.setImageResource(R.mipmap.dev_a_ic);
        } else if (gizWifiDevice.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            holder.iv_device_icon.setImageResource(R.mipmap.didingbeng);
        } else if (gizWifiDevice.getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
            holder.iv_device_icon.setImageResource(R.mipmap.didingbeng);
        } else if (gizWifiDevice.getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
            holder.iv_device_icon.setImageResource(R.mipmap.didingbeng);
        } else if (gizWifiDevice.getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
            holder.iv_device_icon.setImageResource(R.mipmap.didingbeng);
        } else if (gizWifiDevice.getProductKey().equals("db6a58856402414283ec174642629eea")) {
            holder.iv_device_icon.setImageResource(R.mipmap.loop_pump_icon);
        } else if (gizWifiDevice.getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
            holder.iv_device_icon.setImageResource(R.mipmap.loop_pump_icon);
        } else if (gizWifiDevice.getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
            holder.iv_device_icon.setImageResource(R.mipmap.dev_c_ic);
        } else if (gizWifiDevice.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            holder.iv_device_icon.setImageResource(R.mipmap.dev_c_ic);
        } else if (gizWifiDevice.getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
            holder.iv_device_icon.setImageResource(R.mipmap.dev_governor);
        } else if (gizWifiDevice.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            holder.iv_device_icon.setImageResource(R.mipmap.dev_g_ic);
        }

        // The handler is created on every bind and captures this bind's position and device.
        if (itemOnclickListener != null) {
            holder.linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs before the toggle, so the listener sees the selection as it was before
                    // this click, and the position as it was at bind time.
                    itemOnclickListener.itemOnclickListener(view, position);

                    // Deselecting is always allowed; the pair checks below apply only when adding
                    // an id.
                    if (selectDevice.contains(gizWifiDevice.getDid())) {
                        selectDevice.remove(gizWifiDevice.getDid());
                    } else {
                        // the 1.0 and 2.0 model of the same kind can't be selected together
                        if (gizWifiDevice.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                            // Scans the current selection for a device with the other key of this
                            // pair, stopping at the first match. Each selected id is looked up
                            // through DeviceManager, so every selected id must resolve to a known
                            // device there.
                            boolean isLed = false;
                            for (int i = 0; i < selectDevice.size(); i++) {
                                Device deviceForDid = DeviceManager.getInstance().getDeviceForDid(selectDevice.get(i));
                                if (deviceForDid.getGizWifiDevice().getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
                                    isLed = true;
                                    break;
                                }
                            }
                            if (isLed) {
                                AppDialog.showPromptDialog(context, context.getString(R.string.group_tips))
                                        .show();
                                // Returning here skips notifyDataSetChanged and leaves the
                                // selection unchanged. The listener above has already been told
                                // about the click.
                                return;
                            } else {
                                selectDevice.add(gizWifiDevice.getDid());
                            }
                        } else if (gizWifiDevice.getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
                            // Mirror of the branch above with the two keys swapped, so the
                            // exclusion holds whichever device is picked first.
                            boolean isWatt = false;
                            for (int i = 0; i < selectDevice.size(); i++) {
                                Device deviceForDid = DeviceManager.getInstance().getDeviceForDid(selectDevice.get(i));
                                if (deviceForDid.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                                    isWatt = true;
                                    break;
                                }
                            }
                            if (isWatt) {
                                AppDialog.showPromptDialog(context, context.getString(R.string.group_tips))
                                        .show();
                                return;
                            } else {
                                selectDevice.add(gizWifiDevice.getDid());
                            }
                        } else if (gizWifiDevice.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
                            // Second exclusive pair. If a device with the paired key is already
                            // selected, the prompt is shown and this id is not added.
                            boolean isTimer = false;
                            for (int i = 0; i < selectDevice.size(); i++) {
                                Device deviceForDid = DeviceManager.getInstance().getDeviceForDid(selectDevice.get(i));
                                if (deviceForDid.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
                                    isTimer = true;
                                    break;
                                }
                            }
                            if (isTimer) {
                                AppDialog.showPromptDialog(context, context.getString(R.string.group_tips))
                                        .show();
                                return;
                            } else {
                                selectDevice.add(gizWifiDevice.getDid());
                            }
                        } else if (gizWifiDevice.getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
                            // Mirror of the previous branch for the other key of the second pair.
                            boolean isTimer = false;
                            for (int i = 0; i < selectDevice.size(); i++) {
                                Device deviceForDid = DeviceManager.getInstance().getDeviceForDid(selectDevice.get(i));
                                if (deviceForDid.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
                                    isTimer = true;
                                    break;
                                }
                            }
                            if (isTimer) {
                                AppDialog.showPromptDialog(context, context.getString(R.string.group_tips))
                                        .show();
                                return;
                            } else {
                                selectDevice.add(gizWifiDevice.getDid());
                            }
                        } else {
                            // Every other key is added with no check, including the keys that
                            // share the "1.0 DS_" and "2.0 DS_" labels.
                            selectDevice.add(gizWifiDevice.getDid());
                        }
                    }
                    // Redraws all rows rather than only this one, so each row's check mark matches
                    // the updated list.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count comes directly from the data list.
        return data.size();
    }

    /**
     * Holds one row's views, filled in by ButterKnife from the inflated item layout.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linearlayout)
        LinearLayout linearlayout;
        @BindView(R.id.tv_device_name)
        TextView tv_device_name;
        @BindView(R.id.iv_device_icon)
        ImageView iv_device_icon;
        @BindView(R.id.iv_select)
        ImageView iv_select;


        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the inflated view. Every listed id must exist in the
            // item layout, or the bind fails.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for a row click, given the clicked view and the position captured at bind time,
     * before the selection changes.
     */
    public interface ItemOnclickListener {
        void itemOnclickListener(View view, int position);
    }
}
