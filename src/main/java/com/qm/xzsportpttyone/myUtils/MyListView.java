/*
 * Adds only the two constructors, so it measures exactly like ListViewForScrollView.
 */
package com.qm.xzsportpttyone.myUtils;

import android.content.Context;
import android.util.AttributeSet;

public class MyListView extends ListViewForScrollView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
