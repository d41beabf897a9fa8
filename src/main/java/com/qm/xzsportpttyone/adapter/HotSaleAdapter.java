/*
 * Fills an AdapterView with one row per TicketOpenData: a logo and name picked from the item's
 * code, the next draw number, and the raw open-code text. Rows are recycled through a ViewHolder
 * stored as the view's tag, so every getView call must reset each child it touches. The name field
 * is rewritten on every call and only means something within that call.
 */
package com.qm.xzsportpttyone.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.app.MainApplication;
import com.qm.xzsportpttyone.model.TicketOpenData;

import java.util.List;

public class HotSaleAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private View titleView;
    private String name;
    /**
     * Held by reference, and getCount and getView read it live, so a caller that changes it must
     * notify the adapter itself.
     */
    private List<TicketOpenData> list;

    public HotSaleAdapter(Context context, List<TicketOpenData> list) {
        this.context = context;
        // The cast requires an Activity context; any other Context throws ClassCastException here,
        // at construction.
        this.layoutInflater = ((Activity) this.context).getLayoutInflater();
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh row looks up its children; a recycled convertView brings its ViewHolder
        // back through the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = MainApplication.ScaleScreenHelper.loadView((ViewGroup) layoutInflater
                    .inflate(R.layout.item_ticket_logo, null));
            viewHolder.logo = convertView.findViewById(R.id.iv_logo);
            viewHolder.message = convertView.findViewById(R.id.tv_item_home_rtinfo_message);
            viewHolder.num = convertView.findViewById(R.id.tv_item_home_rtinfo_2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The last row keeps the layout's own background (none); every other row is painted opaque
        // white.
        if (position < list.size() - 1) {
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            convertView.setBackground(null);
        }
        // An unmatched code shows no logo and no name, not those of an earlier row.
        switch (list.get(position).code) {
            case "dlt":
                viewHolder.logo.setImageResource(R.mipmap.timg);
                name="超级大乐透";
                break;
            case "ssq":
                viewHolder.logo.setImageResource(R.mipmap.timg1);
                name="双色球";
                break;
            case "fc3d":
                viewHolder.logo.setImageResource(R.mipmap.timg2);
                name="福彩3D";
                break;
            case "qlc":
                viewHolder.logo.setImageResource(R.mipmap.timg3);
                name="七乐彩";
                break;
            case "qxc":
                viewHolder.logo.setImageResource(R.mipmap.timg4);
                name="七星彩";
                break;
            case "pl3":
                viewHolder.logo.setImageResource(R.mipmap.timg5);
                name="排列3";
                break;
            case "pl5":
                viewHolder.logo.setImageResource(R.mipmap.timg6);
                name="排列5";
                break;
            case "bj11x5":
                viewHolder.logo.setImageResource(R.mipmap.timg7);
                name="北京11选5";
                break;
            default:
                viewHolder.logo.setImageDrawable(null);
                name="";
                break;
        }
        // expect must parse as a decimal int, or parseInt throws NumberFormatException. The shown
        // number is one past it, so an item with code "ssq" and expect "100" reads 双色球第101期.
        viewHolder.message.setText(name + "第" + (Integer.parseInt(list.get(position).expect) + 1) + "期");
        // openCode is shown unsplit, so "01,02+03" appears exactly as given.
        viewHolder.num.setText(list.get(position).openCode);
        return convertView;
    }

    /**
     * Caches the three child views of one row so that recycling skips findViewById.
     */
    private class ViewHolder {
        private ImageView logo;
        private TextView message;
        private TextView num;
    }


}
