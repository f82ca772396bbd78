/*
 * Shows a list of groups as rows of item_group_list, each with the group name and a group icon.
 * The list arrives through the constructor and can be swapped with setData, which redraws every
 * row. Each row's icon comes from the group's product_key combined with getAllSwitch, which picks
 * between an open and a closed image. Taps and long presses on the icon reach the two listener
 * interfaces with the row position.
 */
package com.example.jiebao.modules.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.model.Group;

import java.util.List;

public class GroupListRecyclerViewAdapter extends RecyclerView.Adapter<GroupListRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Set by the constructor, so getItemCount works before setData as long as the caller passes a
     * non-null list. It is kept by reference, not copied.
     */
    private List<Group> mValues;
    private ItemOnclickListener itemOnclickListener;//点击接口
    private ItemOnLongclickListener itemOnLongclickListener;//长按接口

    public GroupListRecyclerViewAdapter(Context mContext, List<Group> mValues, ItemOnclickListener itemOnclickListener
            , ItemOnLongclickListener itemOnLongclickListener) {
        this.mContext = mContext;
        this.mValues = mValues;
        this.itemOnclickListener = itemOnclickListener;
        this.itemOnLongclickListener = itemOnLongclickListener;
    }
    /**
     * Replaces the reference and forces every visible row to rebind, since no per-row change is
     * computed.
     */
    public void setData(List<Group> list) {
        this.mValues = list;
        notifyDataSetChanged();
    }

    @Override
    public GroupListRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_list, parent, false);
        GroupListRecyclerViewAdapter.ViewHolder viewHolder = new GroupListRecyclerViewAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GroupListRecyclerViewAdapter.ViewHolder holder, final int position) {
        // The name is set on every bind, so recycled rows always show the current group's name.
        holder.tv_group_name.setText(mValues.get(position).group_name);
        // getAllSwitch picks the open or closed set, and product_key then picks the image within
        // it. Keys with empty branches set no image, so such a row keeps the icon its recycled
        // holder last showed.
        if(mValues.get(position).getAllSwitch()){//全开状态
            if(mValues.get(position).product_key.equals("efc08baa6b0a4de38d4bc9bce04ad350")){//六路灯
                holder.iv_group.setImageResource(R.drawable.group_six_road_light_open);
            } else if(mValues.get(position).product_key.equals("cf4aaef856b84f6ea9cea29030eff19b")){//六路灯
                holder.iv_group.setImageResource(R.drawable.group_six_road_light_open);
            } else if(mValues.get(position).product_key.equals("83139ec4bc7a406495a8a52aa6d3e75d")){//六路灯
                holder.iv_group.setImageResource(R.drawable.group_six_road_light_open);
            } else if(mValues.get(position).product_key.equals("9cb3ec792e054c748eafe675469894e6")){
                // This key uses a mipmap online/offline pair, while the first three light keys use
                // the group_six_road_light drawables.
                holder.iv_group.setImageResource(R.mipmap.ati_group_online);
            } else if(mValues.get(position).product_key.equals("5b3c136fd4b74f3fb2a366a254c76c9a")){//滴定泵

            } else if(mValues.get(position).product_key.equals("25c5b146791f465bbefdbfd312b9e8ea")){//滴定泵

            } else if(mValues.get(position).product_key.equals("778ea24746c14a8886eee24ec7922412")){//滴定泵

            } else if(mValues.get(position).product_key.equals("031f8753d7ad47a4bf46d89b17f40282")){//滴定泵

            } else if(mValues.get(position).product_key.equals("db6a58856402414283ec174642629eea")){//循环泵

            } else if(mValues.get(position).product_key.equals("79325028f5754ffc811fcb2d4506c654")){//循环泵

            } else if(mValues.get(position).product_key.equals("02039876751049deb404d1d89221ec4b")){//水泵
                holder.iv_group.setImageResource(R.mipmap.group_waterpump_open);
            } else if(mValues.get(position).product_key.equals("f0d844ab0d4947ac9527a286160bc705")){//造浪泵
                holder.iv_group.setImageResource(R.mipmap.group_wave_open);
            } else if(mValues.get(position).product_key.equals("1d8c63eaccac4205b92c84d77d5a08fb")){//造浪泵2.0
                holder.iv_group.setImageResource(R.mipmap.group_wave_open);
            }
        } else {
            // Mirror of the open branch: the same keys, with closed or off images in place of open
            // ones.
            if(mValues.get(position).product_key.equals("efc08baa6b0a4de38d4bc9bce04ad350")){//六路灯
                holder.iv_group.setImageResource(R.drawable.group_six_road_light_close);
            } else if(mValues.get(position).product_key.equals("cf4aaef856b84f6ea9cea29030eff19b")){//六路灯
                holder.iv_group.setImageResource(R.drawable.group_six_road_light_close);
            } else if(mValues.get(position).product_key.equals("83139ec4bc7a406495a8a52aa6d3e75d")){//六路灯
                holder.iv_group.setImageResource(R.drawable.group_six_road_light_close);
            } else if(mValues.get(position).product_key.equals("9cb3ec792e054c748eafe675469894e6")){
                holder.iv_group.setImageResource(R.mipmap.ati_group_offline);
            } else if(mValues.get(position).product_key.equals("5b3c136fd4b74f3fb2a366a254c76c9a")){//滴定泵

            } else if(mValues.get(position).product_key.equals("25c5b146791f465bbefdbfd312b9e8ea")){//滴定泵

            } else if(mValues.get(position).product_key.equals("778ea24746c14a8886eee24ec7922412")){//滴定泵

            } else if(mValues.get(position).product_key.equals("031f8753d7ad47a4bf46d89b17f40282")){//滴定泵

            } else if(mValues.get(position).product_key.equals("db6a58856402414283ec174642629eea")){//循环泵

            } else if(mValues.get(position).product_key.equals("79325028f5754ffc811fcb2d4506c654")){//循环泵

            } else if(mValues.get(position).product_key.equals("02039876751049deb404d1d89221ec4b")){//水泵
                holder.iv_group.setImageResource(R.mipmap.group_waterpump_off);
            } else if(mValues.get(position).product_key.equals("f0d844ab0d4947ac9527a286160bc705")){//造浪泵
                holder.iv_group.setImageResource(R.mipmap.group_wave_off);
            } else if(mValues.get(position).product_key.equals("1d8c63eaccac4205b92c84d77d5a08fb")){//造浪泵2.0
                holder.iv_group.setImageResource(R.mipmap.group_wave_off);
            }
        }
        // The listener is reattached on every bind with the bind-time position. Only the icon, not
        // the name, responds.
        if (itemOnclickListener != null) {
            holder.iv_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnclickListener.itemOnclickListener(v, position);//position就是当前点击的position
                }
            });
        }
        if (itemOnLongclickListener != null) {
            holder.iv_group.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Passes the same bind-time position as the click handler does.
                    itemOnLongclickListener.itemOnLongclickListener(v, position);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire on release.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the constructor or setData was given a null list.
        return mValues.size();
    }

    /**
     * ButterKnife fills iv_group and tv_group_name by id, so item_group_list must contain an
     * ImageView and a TextView with those ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_group)
        ImageView iv_group;
        @BindView(R.id.tv_group_name)
        TextView tv_group_name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped icon view and its row position, which indexes the list last passed in.
     */
    public interface ItemOnclickListener {
        public void itemOnclickListener(View v, int position);
    }

    public interface ItemOnLongclickListener {
        public void itemOnLongclickListener(View v, int position);
    }
}
