/*
 * Renders a menu list from MyItemBean entries held by ArrayListAdapter, and routes a tap on each
 * row to a screen or a toast according to the item's numeric type. getView recycles rows through a
 * tagged ViewHolder and re-applies visibility for every row, because a recycled view may still
 * carry the version row's layout. Two static helpers query the PackageManager: one checks whether
 * either of two package names is installed, the other whether an Intent resolves to any activity.
 */
package com.qm.xzsportpttyone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.activity.CompanyIntroduceActivity;
import com.qm.xzsportpttyone.activity.FeedBackActivity;
import com.qm.xzsportpttyone.activity.SettingActivity;
import com.qm.xzsportpttyone.app.MainApplication;
import com.qm.xzsportpttyone.model.MyItemBean;

import java.util.List;

public class MyAdapter extends ArrayListAdapter<MyItemBean> {
    Context context;

    public MyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyItemBean info = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            // The context must be an Activity; otherwise the cast throws ClassCastException when
            // the first row is inflated.
            convertView = MainApplication.ScaleScreenHelper.loadView((ViewGroup) ((Activity) context)
                    .getLayoutInflater().inflate(R.layout.my_list_item, null));

            holder.item_layout = convertView.findViewById(R.id.item_layout);
            holder.item_img = convertView.findViewById(R.id.item_img);

            holder.title = convertView.findViewById(R.id.title);
            holder.right_text = convertView.findViewById(R.id.right_text);
            holder.right_img = convertView.findViewById(R.id.arrow_left_img);
            holder.bottom_img = convertView.findViewById(R.id.bottom_img);
            holder.bottom_big_img = convertView.findViewById(R.id.bottom_big_img);
            holder.version_text = convertView.findViewById(R.id.version_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row titled 版本号 swaps the right-hand text and arrow for version_text, which holds the
        // same right_text value. Every other row restores the normal pair and removes version_text
        // from the layout.
        if ("版本号".equals(info.getTitle())) {
            holder.right_text.setVisibility(View.INVISIBLE);
            holder.right_img.setVisibility(View.INVISIBLE);
            holder.version_text.setVisibility(View.VISIBLE);
            holder.version_text.setText(info.getRight_text());
        } else {
            holder.right_text.setVisibility(View.VISIBLE);
            holder.right_img.setVisibility(View.VISIBLE);
            holder.version_text.setVisibility(View.GONE);
        }
        // Both bottom images are hidden for every row, whatever the item holds.
        holder.bottom_big_img.setVisibility(View.GONE);
        holder.bottom_img.setVisibility(View.GONE);
        holder.item_img.setImageResource(info.getImgId());
        holder.title.setText(info.getTitle());
        holder.right_text.setText(info.getRight_text());

        // A new listener is attached on each bind and replaces the one a recycled view carried, so
        // a tap always acts on this row's info.
        holder.item_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Types 1 and 2 both open FeedBackActivity, 3 opens SettingActivity, 4 opens
                // CompanyIntroduceActivity and 6 shows a toast; any other type, such as 5, does
                // nothing.
                switch (info.getType()) {
                    case 1:
                        context.startActivity(new Intent(context,
                                FeedBackActivity.class));
                        break;
                    case 2:
                        context.startActivity(new Intent(context,
                                FeedBackActivity.class));
                        break;
                    case 3://设置
                        context.startActivity(new Intent(context, SettingActivity.class));
                        break;
                    case 4:
                        context.startActivity(new Intent(context, CompanyIntroduceActivity.class));
                        break;
                    case 6:
                        Toast.makeText(context,"当前是最新版本",Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private RelativeLayout item_layout;
        private TextView title;
        private TextView right_text;
        private ImageView item_img;
        private ImageView bottom_img;
        private ImageView bottom_big_img;
        private ImageView right_img;
        private TextView version_text;
    }

    /**
     * Lists every installed package with no extra flags and compares each name, ignoring case,
     * against two fixed package names; a null list counts as not installed.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") ||
                        pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when queryIntentActivities, called with no match flags, finds at least one
     * activity for the intent, so callers can check before calling startActivity.
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        if (!activities.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
}
