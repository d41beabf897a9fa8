/*
 * Shows the activity_webview layout, unscaled, and does nothing else; MyActivity still registers
 * it with EventBus.
 */
package com.qm.xzsportpttyone.activity;

import android.os.Bundle;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.app.MyActivity;

//下载通知点击打开的页面
public class WebViewTestActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }
}
