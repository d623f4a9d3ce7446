/*
 * Keeps list rows as plain objects in one list and answers count, item and id from it. appendData
 * and clearData change that list and notify the view. Drawing rows is left to subclasses.
 */
package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: holds the rows in {@link #items}; subclasses draw them in getView.
 */
public abstract class DataListAdapter extends BaseAdapter {

    protected List<Object> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever rows move.
        return position;
    }

    public void appendData(List<?> data) {
        // A null list adds nothing but still notifies the view.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }
}
