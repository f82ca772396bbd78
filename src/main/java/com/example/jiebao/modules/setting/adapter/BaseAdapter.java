package com.example.jiebao.modules.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list of strings that its subclass keeps: the list is handed over
 * and shown through notifyDataSetChanged(List).
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public abstract void notifyDataSetChanged(List<String> dataList);
}
