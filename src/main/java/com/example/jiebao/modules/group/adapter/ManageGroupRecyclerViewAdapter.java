/*
 * Shows a list of device ids as rows for managing the devices in a group, each with an icon, a
 * display name and a delete button. The caller hands over the id list through
 * notifyDataSetChanged, and both the item count and the binding read that list. Each bound row
 * looks its device up in the DeviceManager singleton, then picks a name prefix and an icon by
 * comparing the device's product key against a fixed set of keys. setEditStatue turns the delete
 * buttons on or off for every row by forcing a full rebind. A tap on a delete button is passed,
 * with the row position, to the listener given to setDeleteOnclickListener. The list has to be set
 * before the RecyclerView asks for the item count.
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
import com.example.jiebao.modules.setting.adapter.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of device id strings; its holder type is the generic
 * RecyclerView.ViewHolder, so each bind casts to the inner ViewHolder that onCreateViewHolder
 * always creates.
 */
public class ManageGroupRecyclerViewAdapter extends BaseAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Device ids, one per row in order; the adapter keeps the caller's list reference itself, so
     * any later change to that list shows up on the next bind.
     */
    private List<String> mDataList;
    /**
     * Receives delete taps; while it is null, onBindViewHolder attaches no click handler to the
     * delete buttons.
     */
    DeleteOnclickListener deleteOnclickListener;
    /**
     * Handlers are attached during binding, so only rows bound after this call get the new
     * listener.
     */
    public void setDeleteOnclickListener(DeleteOnclickListener deleteOnclickListener)    {
        this.deleteOnclickListener = deleteOnclickListener;
    }
    public ManageGroupRecyclerViewAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Replaces the id list, then calls the no-argument RecyclerView.Adapter method, which is final
     * there, so every row is rebound from the new list.
     */
    @Override
    public  void   notifyDataSetChanged(List<String> dataList){
        mDataList = dataList;
        super.notifyDataSetChanged();
    }

    /**
     * Edit mode flag; while it is true, every bound row shows its delete button.
     */
    private boolean editStatue;

    /**
     * A full refresh is used rather than per-item notifications because the flag changes the look
     * of every visible row.
     */
    public void setEditStatue(boolean editStatue) {
        this.editStatue = editStatue;
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        // Inflated against the parent so the layout parameters apply, with attachToRoot false
        // because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_group_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        // position indexes mDataList directly, so list order is row order.
        String did = mDataList.get(position);
        // The device is fetched at bind time, so each rebind picks up its current alias and
        // product key.
        Device device = DeviceManager.getInstance().getDeviceForDid(did);
        // Only the last six characters of the address are used for generated names; for a
        // 12-character address such as accf23a1b2c3, substring(6, 12) yields a1b2c3.
        String mac = device.getGizWifiDevice().getMacAddress();
        // For each known product key, a non-empty alias wins; otherwise the name is a key-specific
        // prefix plus the address tail, so an unnamed device with the first key and the address
        // above shows LED_a1b2c3. Some prefixes are shared by two keys. If the key matches none of
        // the branches, no name is set in this call. The icon chain that follows maps the same
        // keys to images, with several keys sharing one image.
        if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "LED_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        } else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "1.0 LED_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        } else if (device.getGizWifiDevice().getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "2.0 LED_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        } else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6"))  {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "ATI_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        } else if (device.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "1.0 W_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        } else if (device.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "2.0 W_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        } else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "1.0 DS_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        }else if (device.getGizWifiDevice().getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "2.0 DS_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        }else if (device.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "1.0 DS_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        }else if (device.getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "2.0 DS_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        }else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "S_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        }else if (device.getGizWifiDevice().getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "S1_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        }else if (device.getGizWifiDevice().getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "P_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        }else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "OP_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        }else if (device.getGizWifiDevice().getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "GP_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        }else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            ((ViewHolder) viewholder).tv_device_name.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? "F_" + mac.substring(mac.length() - 6, mac.length()) : device.getGizWifiDevice().getAlias());
        }

        //设备类型图标
        if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.dev_f_ic);
        } else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.dev_f_ic);
        } else if (device.getGizWifiDevice().getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.dev_f_ic);
        } else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.dev_i_ic);
        } else if (device.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.dev_a_ic);
        }  else if (device.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.dev_a_ic);
        }   else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.didingbeng);
        } else if (device.getGizWifiDevice().getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.didingbeng);
        } else if (device.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.didingbeng);
        } else if (device.getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.didingbeng);
        }else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.loop_pump_icon);
        }else if (device.getGizWifiDevice().getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.loop_pump_icon);
        }else if (device.getGizWifiDevice().getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.dev_c_ic);
        }else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.dev_c_ic);
        }else if (device.getGizWifiDevice().getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.dev_governor);
        }else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            ((ViewHolder) viewholder).iv_device_icon.setImageResource(R.mipmap.dev_g_ic);
        }

        // Visibility is set in both branches because holders are recycled and may arrive with
        // either state; GONE also removes the button from the row's layout instead of leaving
        // empty space.
        if (editStatue) {
            ((ViewHolder) viewholder).iv_delete.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) viewholder).iv_delete.setVisibility(View.GONE);
        }

        // The handler is replaced on every bind, so a recycled holder reports the position of the
        // row it currently shows.
        if (deleteOnclickListener != null) {
            ((ViewHolder) viewholder).iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the clicked view and the position captured at bind time; what a
                    // delete does is left entirely to the listener.
                    deleteOnclickListener.deleteOnclickListener(v, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One row per id, so the RecyclerView asks for exactly mDataList.size() binds, with
        // positions 0 to size minus one.
        return mDataList.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; its three view fields are filled from
     * the item layout ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_device_icon)
        ImageView iv_device_icon;

        @BindView(R.id.tv_device_name)
        TextView tv_device_name;

        @BindView(R.id.iv_delete)
        ImageView iv_delete;
        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor makes all three views available before the first
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Callback for delete taps; the position it receives is the row's index in the id list as of
     * its last bind.
     */
    public interface DeleteOnclickListener{
        public void  deleteOnclickListener(View view,int positon);
    }

}
