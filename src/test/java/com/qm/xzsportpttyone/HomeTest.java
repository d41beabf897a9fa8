/*
 * Robolectric tests of MainActivity's home tab against one served bj11x5 draw: the banner, the
 * latest numbers, the countdown to the next draw, and where each tile leads. openAt fixes the
 * clock through SystemClock so countdowns are exact, and pass() moves it a whole number of
 * seconds. Each test must assign controller, because @After tears it down.
 */
package com.qm.xzsportpttyone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.xzsportpttyone.activity.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Calendar;

import standin.StandInServer;

/** The home tab. Instrumented, HomeFragment's System.currentTimeMillis() reads SystemClock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.qm.xzsportpttyone.fragment.HomeFragment")
public class HomeTest {

    StandInServer server;
    ActivityController<MainActivity> controller;

    @Before
    public void serve() throws Exception {
        // The draw's time of day, 9:07:20, is the countdown's first target.
        server = Replies.serve("bj11x5\t25050201\t03,07,01+10,05\t2025-05-02 09:07:20");
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.shutdown();
    }

    /** Opens the main screen at that local time. */
    MainActivity openAt(int h, int m, int s) {
        Calendar c = Calendar.getInstance();
        c.set(2025, 4, 2, h, m, s);
        c.set(Calendar.MILLISECOND, 0);
        // Milliseconds are zeroed so the clock starts on a whole second.
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
        // Frames wait for the clock to move, and never move it: ticks fall on whole seconds.
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Running queued main-looper work puts the first countdown on screen before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int res(View view) {
        // getCreatedFromResId gives the resource a drawable came from: an ImageView's image, or
        // any other view's background.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
                .getCreatedFromResId();
    }

    static void pass(int seconds) {
        // Idling the main looper for a duration also advances the clock by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bannerDrawAndCountdown() throws Exception {
        MainActivity main = openAt(9, 6, 0);
        View home = main.getWindow().getDecorView();
        // 9:06:00 is 80 s before 9:07:20.
        assertEquals("00:01:20", text(home, R.id.tv_time_next));
        pass(1);
        Replies.await(() -> text(home, R.id.tv_new_expert).equals("25050201"));
        pass(2);
        RecyclerView row = main.findViewById(R.id.rv_new_num);
        // The served openCode with its '+' read as a comma; the numbers keep their leading zeros.
        String[] numbers = "03,07,01,10,05".split(",");
        assertEquals(5, row.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(numbers[i], text(row.getChildAt(i), R.id.tv_ticket_num));
            // The three numbers before the '+' share one background, and the two after it share
            // another.
            assertEquals(i < 3 ? R.drawable.round_e03636_45dip : R.drawable.round_25c6fc_45dip,
                    res(row.getChildAt(i).findViewById(R.id.tv_ticket_num)));
        }
        ViewGroup banner = main.findViewById(R.id.convenientBanner_home_top);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        // The pages are banner12 then banner11, with one dot each.
        assertEquals(R.mipmap.banner12, res(pager.getChildAt(0)));
        assertEquals(R.mipmap.banner11, res(pager.getChildAt(1)));
        assertEquals(2, dots.getChildCount());
        // CENTER_HORIZONTAL, at the bottom.
        assertEquals(banner.getWidth(), dots.getLeft() + dots.getRight());
        // Left plus right equals the width only when the dots sit centred, and a top past half the
        // height puts them in the lower half.
        assertTrue(dots.getTop() > banner.getHeight() / 2);

        // The banner turns every 2 s while resumed only; the countdown goes on.
        assertEquals(1, pager.getCurrentItem());
        // Three seconds have passed, and 80 − 3 = 77 s.
        assertEquals("00:01:17", text(home, R.id.tv_time_next));
        pass(2);
        // By 5 s the second turn has wrapped from the last of the two pages back to page 0.
        assertEquals(0, pager.getCurrentItem());
        controller.pause();
        pass(2);
        assertEquals(0, pager.getCurrentItem());
        controller.resume();
        pass(2);
        assertEquals(1, pager.getCurrentItem());
        pass(12);
        // 3 + 2 + 2 + 2 + 12 = 21 s have passed since opening, pause included, and 80 − 21 = 59;
        // under a minute only minutes and seconds show.
        assertEquals("00:59", text(home, R.id.tv_time_next));
        // At 0 the countdown restarts with 5 minutes and the draw is fetched again.
        ((TextView) main.findViewById(R.id.tv_new_expert)).setText("");
        // tv_new_expert was blanked so that the await below can only pass once the refetched issue
        // is written again; the Tally watches the numbers' adapter from here on.
        Replies.Tally shown = new Replies.Tally(row.getAdapter());
        pass(59);
        assertEquals("00:00", text(home, R.id.tv_time_next));
        pass(1);
        assertEquals("00:04:59", text(home, R.id.tv_time_next));
        // The tick's frame is due 15 ms on; until then its barrier holds the reply back.
        Replies.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return text(home, R.id.tv_new_expert).equals("25050201");
        });
        // The new numbers are reported inserted after the old ones are removed.
        assertEquals(5, shown.count);
    }

    @Test
    public void firstCountdownFromTheClock() {
        // Up to 9:07:20, then to the next of the draws 5 minutes apart (Tools reads the clock).
        int[][] at = {{8, 30, 0}, {9, 3, 30}, {9, 7, 0}, {10, 2, 20}};
        // 8:30:00 is 37 min 20 s before 9:07:20, and 9:03:30 is 3 min 50 s before it. 9:07:00
        // leaves 20 s, shown in the short form. 10:02:20 is 55 min, or eleven draws, after
        // 9:07:20, so it falls on a draw and the next is 5 min away.
        String[] shown = {"00:37:20", "00:03:50", "00:20", "00:05:00"};
        for (int i = 0; i < at.length; i++) {
            // @After destroys only the last controller, so each earlier one is torn down before
            // the next opening.
            if (i > 0) controller.pause().stop().destroy();
            MainActivity main = openAt(at[i][0], at[i][1], at[i][2]);
            assertEquals(shown[i], text(main.getWindow().getDecorView(), R.id.tv_time_next));
        }
    }

    @Test
    public void tiles() {
        // No openAt here; controller is still assigned so @After can tear it down.
        MainActivity main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // An Integer is the 1-based number of the fragment that should be visible after the click;
        // a class is the activity that should be started.
        Object[] to = {3, 2, HotSaleActivity.class, 3, AvgAnalysisActivity.class, ParityTrendActivity.class,
                CodeRateActivity.class, ShockActivity.class};
        for (int i = 0; i < 8; i++) {
            main.findViewById(R.id.lin_main_classify_1).performClick();
            // Tiles lin_new_1 to lin_new_8 are looked up by name; getIdentifier returns 0 for a
            // name with no id.
            main.findViewById(id(main, "lin_new_" + (i + 1))).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (to[i] instanceof Integer) {
                assertTrue(main.getSupportFragmentManager().getFragments().get((Integer) to[i] - 1).isVisible());
            } else {
                Intent next = shadowOf(main).getNextStartedActivity();
                assertEquals(((Class<?>) to[i]).getName(), next.getComponent().getClassName());
                // Indexes 4 to 6, the average, parity and heat screens, carry "bj11x5";
                // HotSaleActivity and ShockActivity get no type, since Shock sets its own.
                assertEquals(i >= 4 && i <= 6 ? "bj11x5" : null, next.getStringExtra("type"));
            }
        }
        for (int i = 1; i <= 6; i++) {
            assertEquals(View.GONE, main.findViewById(id(main, "lin_home_" + i)).getVisibility());
        }
    }

    static int id(MainActivity main, String name) {
        return main.getResources().getIdentifier(name, "id", main.getPackageName());
    }
}
