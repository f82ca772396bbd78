/*
 * Lists GizWifiDevice objects in a RecyclerView and reports row taps through
 * OnItemClickedListener. Each row shows a name and a logo chosen from the device's product key.
 * The list is either supplied by the caller or created empty, then changed through addItem,
 * addItems and cleanItems, each of which redraws the whole list. onBindViewHolder stores the
 * device in its ViewHolder so the click listener can hand that device back. ViewHolder relies on
 * Butter Knife to find the logo and name views in each inflated row.
 */
package com.example.jiebao.modules.device.ap.adapter;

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
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link GizWifiDevice}.
 */
public class ApControlRecyclerViewAdapter extends RecyclerView.Adapter<ApControlRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "NewDeviceSearchAdapter";
    /**
     * Backing list read by getItemCount and onBindViewHolder. With the two-argument constructor it
     * is the caller's own list object.
     */
    private final List<GizWifiDevice> mValues;
    private OnItemClickedListener mItemClickedListener;

    /**
     * Receives the device of the tapped row.
     */
    public interface OnItemClickedListener{
        void onItemClicked(GizWifiDevice device);
    }

    /**
     * Keeps the given list by reference without copying it. Changes the caller makes through that
     * list show at the next redraw, and the add methods write into it.
     */
    public ApControlRecyclerViewAdapter(List<GizWifiDevice> items,OnItemClickedListener onItemClickedListener) {
        mValues = items;
        mItemClickedListener = onItemClickedListener;
    }
    /**
     * Starts from an empty ArrayList owned by the adapter.
     */
    public ApControlRecyclerViewAdapter(OnItemClickedListener onItemClickedListener) {
        mValues = new ArrayList<>();
        mItemClickedListener = onItemClickedListener;
    }

    /**
     * Ignores null and any device already present by equals, so adding the same device twice keeps
     * one row.
     */
    public void addItem(GizWifiDevice gizWifiDevice) {
        if (gizWifiDevice != null && !mValues.contains(gizWifiDevice)) {
            mValues.add(gizWifiDevice);
            notifyDataSetChanged();
        }
    }
    /**
     * Unlike addItem, this appends every element as it is, so duplicates and null entries are
     * kept. A null list makes addAll throw.
     */
    public void addItems(List<GizWifiDevice> gizWifiDevices) {
            mValues.addAll(gizWifiDevices);
        notifyDataSetChanged();
    }
    public void cleanItems() {
        mValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_ap_control_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Saved on the holder so the click listener below reports the device this row was last
        // bound to.
        holder.mItem = mValues.get(position);

        // Used only when the alias is empty. The fallback name is a prefix plus the last six
        // characters of the MAC: prefix LED_ with MAC ACCF23A1B2C3 gives LED_A1B2C3. A MAC shorter
        // than six characters makes substring throw.
        String mac = holder.mItem.getMacAddress();

        // A non-empty alias always wins over the generated name. Each product key selects one
        // prefix, and different keys can share a prefix, as 1.0 DS_ and 2.0 DS_ each do for two
        // keys. A key matching no branch leaves the text untouched, so a recycled holder keeps the
        // previous row's name. A null product key would throw at equals.
        if(holder.mItem.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")){
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "LED_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")){
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "1.0 LED_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")){
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "2.0 LED_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")){
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "ATI_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")){
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "1.0 W_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")){
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "2.0 W_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")){//   DS
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "1.0 DS_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")){//   DS
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "2.0 DS_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("778ea24746c14a8886eee24ec7922412")){//   DS
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "1.0 DS_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")){//   DS
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "2.0 DS_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("db6a58856402414283ec174642629eea")){
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "S_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("79325028f5754ffc811fcb2d4506c654")){
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "S1_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("02039876751049deb404d1d89221ec4b")){
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "P_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")){
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "OP_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")){
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "GP_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }else if(holder.mItem.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")){
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias())
                    ? "F_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }

        // The logo uses its own chain. Several keys map to one image, such as the four DS keys
        // using dev_b_ic and three keys using dev_f_ic. An unknown key leaves whatever image the
        // recycled holder showed before.
        if(holder.mItem.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")){
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_a_ic);
        }else if(holder.mItem.getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")){
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_a_ic);
        }else if(holder.mItem.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")){//DS
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);
        }else if(holder.mItem.getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")){//DS
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);
        }else if(holder.mItem.getProductKey().equals("778ea24746c14a8886eee24ec7922412")){//DS
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);
        }else if(holder.mItem.getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")){//DS
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);
        }else if(holder.mItem.getProductKey().equals("02039876751049deb404d1d89221ec4b")){
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_c_ic);
        }else if(holder.mItem.getProductKey().equals("db6a58856402414283ec174642629eea")){
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_e_ic);
        }else if(holder.mItem.getProductKey().equals("79325028f5754ffc811fcb2d4506c654")){
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_e_ic);
        }else if(holder.mItem.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")){
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_f_ic);
        }else if(holder.mItem.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")){
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_f_ic);
        }else if(holder.mItem.getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")){
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_f_ic);
        }else if(holder.mItem.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")){
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_i_ic);
        }else if(holder.mItem.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")){
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_d_ic);
        }else if(holder.mItem.getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")){
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_governor);
        }else if(holder.mItem.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")){
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_g_ic);
        }

        // A new listener is set on every bind. It reads holder.mItem when tapped and does nothing
        // if no listener was given.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(mItemClickedListener != null)
                   mItemClickedListener.onItemClicked(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the backing list directly, so every change to that list needs a notify
        // call, as the add and clean methods make.
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public GizWifiDevice mItem;
        @BindView(R.id.device_logo_imageview)
        ImageView mDeviceLogoImageview;
        @BindView(R.id.device_name_textview)
        TextView mDeviceNameTextview;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this,view);
        }
    }
}
