/*
 * Shows a list of language entries in a popup list and reports which row was tapped. Each row
 * displays the entry's name. Rows whose type is "Mongolian" are turned 90 degrees and made taller,
 * and all other rows are laid out flat. A listener must be registered through
 * setOnItemClickListener before any row is tapped, because the click handler calls it directly.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ListOtherLanguageBean;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ModListContainerStyle1PopupWindowAdapter extends RecyclerView.Adapter<ModListContainerStyle1PopupWindowAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * reads that same list rather than a copy.
     */
    private List<ListOtherLanguageBean> mData = new ArrayList<>();
    private OnItemClickListener listener;
    private Context context;

    public ModListContainerStyle1PopupWindowAdapter(Context context, List<ListOtherLanguageBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_container_pop_window_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.desc.setText(mData.get(position).getName());
        // Only an exact "Mongolian" type gets the rotated, 83 dp tall text. The else branch resets
        // rotation and height because holders are recycled, and a holder that last showed a
        // Mongolian row would otherwise keep that layout.
        if (TextUtils.equals("Mongolian",mData.get(position).getType())){
            holder.desc.setRotation(90.0f);
            holder.desc.setHeight(Util.dip2px(83));
        }else{
            holder.desc.setRotation(0.0f);
            holder.desc.setHeight(Util.dip2px(39));
        }
        // A fresh listener is attached on every bind and captures the position being bound, which
        // is what gets reported to the registered callback.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mData != null ? mData.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item;
        TextView desc;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not repeat findViewById.
            item = itemView.findViewById(R.id.item_layout);
            desc = itemView.findViewById(R.id.desc);
        }
    }
}
