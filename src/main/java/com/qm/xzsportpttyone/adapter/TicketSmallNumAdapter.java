/*
 * Follows the same parse-and-bind scheme as the regular number list, but inflates
 * item_ticket_small_num so each number uses the smaller layout. setData splits one open-code
 * string into items of group "0" and "1". onBindViewHolder gives each item a background by group
 * and, if a listener is set, reports taps and long presses by the current layout position.
 */
package com.qm.xzsportpttyone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.app.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class TicketSmallNumAdapter extends RecyclerView.Adapter<TicketSmallNumAdapter.ViewHolder> {
    private Context mContext;
    private Boolean have_postzone = false;
    // 数据集合
    private List<NumItem> mList = new ArrayList<>();
    /**
     * Must be set before items are bound; views bound earlier keep whatever listeners they had.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public TicketSmallNumAdapter(Context context) {
        mContext = context;
    }

    // 设置数据
    public void setData(String openCode) {
        int mSize;
        int mStartPosition = 0;
        mSize = mList.size();
        // The previous items are cleared and reported removed before parsing, so counts never mix
        // old and new numbers; the parsed ones are reported inserted.
        if (mSize > 0) {
            mList.clear();
            notifyItemRangeRemoved(mStartPosition, mSize);
        }

        // openCode must not be null. "05,12+08,09" gives 05 and 12 as type "0", then 08 and 09 as
        // type "1"; "05,12" alone gives only type "0" items.
        String[] code = openCode.split("\\+");
        String[] redNum = code[0].split(",");
        for (String s : redNum) {
            NumItem numItem = new NumItem();
            numItem.num = s;
            numItem.type = "0";
            mList.add(numItem);
        }
        // A string with more than one + splits into three or more parts, and only the part before
        // the first + is kept.
        if (code.length == 2) {
            String[] blueNum = code[1].split(",");
            for (String s : blueNum) {
                NumItem numItem = new NumItem();
                numItem.num = s;
                numItem.type = "1";
                mList.add(numItem);
            }
        }
        // Counted after both loops, so the inserted range covers every parsed item, for example
        // four for "05,12+08,09".
        notifyItemRangeInserted(mStartPosition, mList.size());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(mContext).inflate
                (R.layout.item_ticket_small_num, null)));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.tv_ticket_num.setText(mList.get(position).num);
        // type is never null here, because setData always assigns "0" or "1". The background is
        // reset on each bind, so recycled views follow their new item.
        if (mList.get(position).type.equals("0")) {
            holder.tv_ticket_num.setBackgroundResource(R.drawable.round_e03636_45dip);
        } else {
            holder.tv_ticket_num.setBackgroundResource(R.drawable.round_25c6fc_45dip);
        }

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Read when tapped rather than at bind time, so the reported index tracks
                    // later moves.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            // Returning true keeps the click listener from firing as well after a long press.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_ticket_num;

        public ViewHolder(View view) {
            super(view);
            tv_ticket_num = view.findViewById(R.id.tv_ticket_num);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    class NumItem {
        private String num;
        private String type;
    }

}
