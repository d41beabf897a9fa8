/*
 * Drives a RecyclerView of draw results, one row per TicketOpenData showing its time and issue,
 * with a nested horizontal RecyclerView that lists the row's numbers through a TicketNumAdapter.
 * setData replaces the whole list and reports the change as a removal followed by an insertion.
 * onBindViewHolder fills the text, builds the nested list and, when a listener has been set, wires
 * click and long-click callbacks that report the holder's current layout position.
 */
package com.qm.xzsportpttyone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.app.MainApplication;
import com.qm.xzsportpttyone.model.TicketOpenData;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.ViewHolder> {
    private Context mContext;
    private Boolean have_postzone = false;
    // 数据集合
    private List<TicketOpenData> mList = new ArrayList<>();
    /**
     * Read only during binding, so it must be set before rows are bound; rows bound earlier keep
     * their previous listeners, or none.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Overwritten on every bind, so after scrolling these hold only the most recently bound row's
     * adapter and layout manager.
     */
    private TicketNumAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    public TicketAdapter(Context context) {
        mContext = context;
    }

    // 设置数据
    public void setData(List<TicketOpenData> list) {
        Log.e("setData", "");

        int mSize;
        int mStartPosition = 0;
        // Old rows are reported removed before the new data is copied in. The new rows are then
        // reported inserted from position 0.
        mSize = mList.size();
        if (mSize > 0) {
            mList.clear();
            notifyItemRangeRemoved(mStartPosition, mSize);
        }
        mList.clear();
        // Copies the references, so later changes to the caller's list reach the adapter only
        // through another setData. list must not be null.
        mList.addAll(list);
        notifyItemRangeInserted(mStartPosition, mList.size());
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(mContext).inflate
                (R.layout.item_ticket, null)));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //设置间隙背景颜色
        if (position < mList.size() - 1) {
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            // A recycled holder may have been painted for an earlier row; the last one has none.
            holder.itemView.setBackground(null);
        }
        holder.time.setText(mList.get(position).time);
        // expect is shown as given, so "100" becomes 第100期, unlike HotSaleAdapter, which adds one.
        holder.message.setText("第" + mList.get(position).expect + "期");

        // Each bind makes a fresh nested adapter and layout manager, so the number row never shows
        // an earlier row's numbers after recycling.
        adapter = new TicketNumAdapter(mContext);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv_ticket.setLayoutManager(linearLayoutManager);
        holder.rv_ticket.setAdapter(adapter);
        // openCode goes to TicketNumAdapter.setData, which splits it on + and then on commas; it
        // must not be null.
        adapter.setData(mList.get(position).openCode);
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind, so it stays
                    // correct after rows are inserted or removed above it.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Consumed, so the click listener does not also fire when the finger lifts.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the time, the issue text and the nested number list of one row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView message;
        private RecyclerView rv_ticket;

        public ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_item_home_rtinfo_time);
            message = view.findViewById(R.id.tv_item_home_rtinfo_message);
            rv_ticket = view.findViewById(R.id.rv_ticcket);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
