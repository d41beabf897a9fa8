/*
 * Base adapter over a private ArrayList whose subclasses only write getView. Item ids are
 * positions, and clear and addAll change the list without notifying, so callers must call
 * notifyDataSetChanged themselves.
 */
package com.qm.xzsportpttyone.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {

    private List<T> mList = new ArrayList<>();

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        mList.clear();
    }

    public void addAll(List<T> list) {
        mList.addAll(list);
    }
}
