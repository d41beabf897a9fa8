/*
 * Checks how MainActivity switches among its bottom tabs, with the server from Replies.serve
 * answering a single bj11x5 draw. Tabs are switched by clicking a tab, by posting "main_change" on
 * the EventBus and by calling the static refresh listener. The tests also check that a recreated
 * activity keeps one fragment per tab, and that back presses only warn while the static exit flag
 * clears itself. open() and close() bracket every test, and assertTab is the check each test runs
 * after an action.
 */
package com.qm.xzsportpttyone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qm.xzsportpttyone.activity.MainActivity;
import com.qm.xzsportpttyone.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/** Main screen: tabs, "main_change", recreation and the double back press. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    StandInServer server;
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void open() throws Exception {
        // MainActivities other tests left registered would take "back" too: the second exits.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Setting the static field to null makes the next EventBus.getDefault() build a fresh bus
        // with no subscribers.
        bus.set(null, null);
        server = Replies.serve("bj11x5\t25050201\t03,07,01,10,05\t2025-05-02 09:07:20");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void close() {
        // The activity is taken through its full teardown before the server goes away, so nothing
        // it still has open talks to a stopped server.
        controller.pause().stop().destroy();
        server.shutdown();
    }

    /**
     * Resolves a resource by name at run time so loops can build names such as
     * "tv_main_classify_3"; getIdentifier gives 0 when no resource matches.
     */
    int id(String type, String name) {
        return main.getResources().getIdentifier(name, type, main.getPackageName());
    }

    /** Only this tab's fragment shows (no "返回"), text blue, icon "on"; the rest grey, "off". */
    void assertTab(int tab) {
        // Runs pending fragment transactions, so visibility is read after a tab change has taken
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // Text colour and icon are checked for all six tabs, but fragments only for tabs 1 to 5;
        // fragments.get(j - 1) relies on the manager listing them in tab order.
        for (int j = 1; j <= 6; j++) {
            boolean on = j == tab;
            TextView text = main.findViewById(id("id", "tv_main_classify_" + j));
            ImageView icon = main.findViewById(id("id", "iv_main_classify_" + j));
            assertEquals(Color.parseColor(on ? "#2997f8" : "#808080"), text.getCurrentTextColor());
            assertEquals(id("mipmap", "icon_" + j + (on ? "_on" : "_off")),
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
            if (j < 6) {
                assertEquals(on, fragments.get(j - 1).isVisible());
                assertNull(fragments.get(j - 1).getView().findViewById(R.id.back));
            }
        }
    }

    @Test
    public void tabsAndMainChange() {
        assertTab(1);
        // Each round clicks tab i, then posts 6 - i, so the pairs are 1 and 5, 2 and 4, then 3 and
        // 3.
        for (int i = 1; i <= 5; i++) {
            main.findViewById(id("id", "lin_main_classify_" + i)).performClick();
            assertTab(i);
            EventBus.getDefault().post(new MessageEvent("main_change", 6 - i));
            assertTab(6 - i);
        }
        MainActivity.mRefreshLinster.refresh(2);
        assertTab(2);
        // Tab 6 has no page: the tab on screen stays.
        EventBus.getDefault().post(new MessageEvent("main_change", 6));
        assertTab(2);
    }

    @Test
    public void recreatedWithStateKeepsOneFragmentPerTab() {
        // recreate() saves and restores state; exactly 5 fragments afterwards shows the restored
        // ones were reused, not added to.
        controller.recreate();
        main = controller.get();
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
        assertTab(1);
        main.findViewById(id("id", "lin_main_classify_2")).performClick();
        assertTab(2);
    }

    @Test
    public void backAsksTwiceWithinTwoSeconds() throws Exception {
        // isExit is static, so it is read with a null target.
        Field exit = MainActivity.class.getDeclaredField("isExit");
        exit.setAccessible(true);
        try {
            // Two rounds: each press sets the flag and shows a toast. The flag is still set at
            // 1900 ms and clear at 2000 ms, so the second press comes after the reset and again
            // only warns.
            for (int i = 1; i <= 2; i++) {
                // Kept so assertNotSame proves each press shows a new toast, not the earlier one
                // with the same text.
                Toast last = ShadowToast.getLatestToast();
                main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                assertNotSame(last, ShadowToast.getLatestToast());
                assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
                assertTrue(exit.getBoolean(null));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                assertFalse(exit.getBoolean(null));
            }
            assertFalse(main.isFinishing());
        } finally {
            // The flag is static and outlives this activity, so it is cleared even when an
            // assertion fails.
            exit.setBoolean(null, false);
        }
    }
}
