/*
 * Shows each SelectModel's key in a scaled item_select row, coloured by its falg. The list is kept
 * as given, not copied, so changes to it show after notifyDataSetChanged.
 */
package com.qm.xzsportpttyone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.app.MainApplication;
import com.qm.xzsportpttyone.model.SelectModel;

import java.util.List;

/**
 * 下拉选择列表，选中项(falg为"1")显示为#2997f8
 */
public class SelectAdapter extends BaseAdapter {

    private Context context;
    private List<SelectModel> list;

    public SelectAdapter(Context context, List<SelectModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SelectModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Scaling runs only on a new inflation, because a recycled row is already scaled.
        if (convertView == null) {
            convertView = MainApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.item_select, parent, false));
        }
        TextView key = convertView.findViewById(R.id.tv_select_key);
        key.setText(getItem(position).getKey());
        // Comparing with "1".equals treats a null falg as unselected; both colours are parsed
        // again on every bind.
        key.setTextColor(Color.parseColor("1".equals(getItem(position).getFalg()) ? "#2997f8" : "#333333"));
        return convertView;
    }
}
