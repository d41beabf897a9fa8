/*
 * A dialog with the AppDialog style whose setContentView, after inflating the layout resource,
 * passes the whole window decor view to MainApplication.ScaleScreenHelper.loadView.
 */
package com.qm.xzsportpttyone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.app.MainApplication;

//公共dialog
public class MyDialog extends Dialog {
    public MyDialog(Context context) {
        super(context, R.style.AppDialog);


    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        MainApplication.ScaleScreenHelper.loadView((ViewGroup) getWindow().getDecorView());
    }

}
