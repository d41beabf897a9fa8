/*
 * Creates the app-wide MyPreferences and ScaleScreenHelper once, in onCreate; until then both
 * static fields are null.
 */
package com.qm.xzsportpttyone.app;

import android.app.Application;

public class MainApplication extends Application {

    public static MyPreferences MyPreferences;

    public static ScaleScreenHelper ScaleScreenHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        MyPreferences = new MyPreferences(this);
        ScaleScreenHelper = new ScaleScreenHelper(this);
    }
}
