/*
 * Turns one open-code string into a horizontal list of number items, each tagged as belonging to
 * the first or second group, and binds them into item_ticket_num views. setData parses the string
 * and reports the whole change as a removal followed by an insertion. onBindViewHolder picks a
 * background by group and, when a listener is set, reports taps by the current layout position.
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

public class TicketNumAdapter extends RecyclerView.Adapter<TicketNumAdapter.ViewHolder> {
    private Context mContext;
    private Boolean have_postzone = false;
    // 数据集合
    private List<NumItem> mList = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;

    public TicketNumAdapter(Context context) {
        mContext = context;
    }

    // 设置数据
    public void setData(String openCode) {
        int mSize;
        int mStartPosition = 0;
        mSize = mList.size();
        if (mSize > 0) {
            // Old items are reported removed first; the parsed items are then reported inserted
            // from position 0.
            mList.clear();
            notifyItemRangeRemoved(mStartPosition, mSize);
        }

        // The string is split on + and then on commas. "01,02,03+04" gives items 01, 02 and 03 of
        // type "0" and item 04 of type "1". Without a + every item is type "0", and an empty
        // string yields one item with empty text.
        String[] code = openCode.split("\\+");
        String[] redNum = code[0].split(",");
        for (String s : redNum) {
            NumItem numItem = new NumItem();
            numItem.num = s;
            numItem.type = "0";
            mList.add(numItem);
        }
        // Only exactly two groups are read; when there are three or more +-separated parts,
        // everything after the first part is dropped.
        if (code.length == 2) {
            String[] blueNum = code[1].split(",");
            for (String s : blueNum) {
                NumItem numItem = new NumItem();
                numItem.num = s;
                numItem.type = "1";
                mList.add(numItem);
            }
        }
        notifyItemRangeInserted(mStartPosition, mList.size());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(MainApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(mContext).inflate
                (R.layout.item_ticket_num, null)));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.tv_ticket_num.setText(mList.get(position).num);
        // Type "0" gets round_e03636_45dip and any other type gets round_25c6fc_45dip. The
        // background is set on each bind, so a recycled view never keeps the wrong one.
        if (mList.get(position).type.equals("0")) {
            holder.tv_ticket_num.setBackgroundResource(R.drawable.round_e03636_45dip);
        } else {
            holder.tv_ticket_num.setBackgroundResource(R.drawable.round_25c6fc_45dip);
        }

        // Listeners are attached only if one is set at bind time; TicketAdapter never sets one.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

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

    /**
     * One parsed number: num is the text shown, and type is "0" or "1" for its group.
     */
    class NumItem {
        private String num;
        private String type;
    }

}
