/*
 * Runs the app's main screen: a bottom bar of six tabs over five fragments stacked in one
 * container, with one page shown at a time once a tab is chosen. onCreate adds the fragments, or
 * reuses the restored ones, and then initView binds the bar and selects tab 1. Every switch goes
 * through onClick, whether it comes from a tap, a "main_change" event or the static
 * mRefreshLinster hook. onClick first resets all tabs through initialize and then highlights and
 * shows the chosen one. The back key is routed through the event bus into a two-press exit.
 */
package com.qm.xzsportpttyone.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.app.MyActivity;
import com.qm.xzsportpttyone.fragment.HomeFragment;
import com.qm.xzsportpttyone.fragment.InfoFragment;
import com.qm.xzsportpttyone.fragment.MainResultFragment;
import com.qm.xzsportpttyone.fragment.MeFragment;
import com.qm.xzsportpttyone.fragment.ResultFragment;
import com.qm.xzsportpttyone.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

//主页面
public class MainActivity extends MyActivity implements View.OnClickListener {

    /**
     * Five fragments are built once with the activity, or restored with its saved state. Tab
     * switches only hide and show them, so each keeps its state while another tab is on screen.
     */
    private FragmentManager fragmentManager;

    /**
     * Built here for a fresh start; when the activity is recreated from saved state, onCreate
     * replaces these with the restored instances, so these new ones are never added.
     */
    private HomeFragment mHomeFragment = new HomeFragment();
    private InfoFragment mInfoFragment = new InfoFragment();
    private MainResultFragment mMainResultFragment = new MainResultFragment();
    private ResultFragment mResultFragment = new ResultFragment();
    private MeFragment mMeFragment = new MeFragment();

    /**
     * Number of the tab last shown by onClick, 1 to 5; choosing tab 6 never changes it.
     */
    private int show_now = 1;

    private static boolean mBackKeyPressed = false;//记录是否已经按过返回键

    /**
     * Static so other classes can reach the bottom bar; it holds the view of the most recently
     * created MainActivity, until that one is destroyed.
     */
    public static LinearLayout bottom_view;   //底部模块
    /**
     * Index n in these three groups belongs to tab n; initialize greys all six and onClick lights
     * one.
     */
    private LinearLayout lin_classify_1, lin_classify_2, lin_classify_3, lin_classify_4, lin_classify_5, lin_classify_6;
    private TextView tv_classify_1, tv_classify_2, tv_classify_3, tv_classify_4, tv_classify_5, tv_classify_6;
    private ImageView iv_classify_1, iv_classify_2, iv_classify_3, iv_classify_4, iv_classify_5, iv_classify_6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Recreated with saved state: the fragment manager has restored the five, in the order
            // they were added, so they are used again instead of being added a second time.
            List<Fragment> restored = fragmentManager.getFragments();
            mHomeFragment = (HomeFragment) restored.get(0);
            mInfoFragment = (InfoFragment) restored.get(1);
            mMainResultFragment = (MainResultFragment) restored.get(2);
            mResultFragment = (ResultFragment) restored.get(3);
            mMeFragment = (MeFragment) restored.get(4);
        } else {
            // All five go into the same container in one transaction and nothing here hides them;
            // the onClick(lin_classify_1) call in initView does that, leaving only the home page
            // shown.
            fragmentManager.beginTransaction()
                    .add(R.id.main_contant, mHomeFragment)
                    .add(R.id.main_contant, mInfoFragment)
                    .add(R.id.main_contant, mMainResultFragment)
                    .add(R.id.main_contant, mResultFragment)
                    .add(R.id.main_contant, mMeFragment)
                    .commitAllowingStateLoss();
        }
        // Runs after both branches, so the bar is bound again on a restored start too.
        initView();
    }

    private void initView() {
        bottom_view = findViewById(R.id.lin_main_bottom);

        lin_classify_1 = findViewById(R.id.lin_main_classify_1);
        lin_classify_1.setOnClickListener(this);
        lin_classify_2 = findViewById(R.id.lin_main_classify_2);
        lin_classify_2.setOnClickListener(this);
        lin_classify_3 = findViewById(R.id.lin_main_classify_3);
        lin_classify_3.setOnClickListener(this);
        lin_classify_4 = findViewById(R.id.lin_main_classify_4);
        lin_classify_4.setOnClickListener(this);
        lin_classify_5 = findViewById(R.id.lin_main_classify_5);
        lin_classify_5.setOnClickListener(this);
        lin_classify_6 = findViewById(R.id.lin_main_classify_6);
        lin_classify_6.setOnClickListener(this);

        tv_classify_1 = findViewById(R.id.tv_main_classify_1);
        tv_classify_2 = findViewById(R.id.tv_main_classify_2);
        tv_classify_3 = findViewById(R.id.tv_main_classify_3);
        tv_classify_4 = findViewById(R.id.tv_main_classify_4);
        tv_classify_5 = findViewById(R.id.tv_main_classify_5);
        tv_classify_6 = findViewById(R.id.tv_main_classify_6);

        iv_classify_1 = findViewById(R.id.iv_main_classify_1);
        iv_classify_2 = findViewById(R.id.iv_main_classify_2);
        iv_classify_3 = findViewById(R.id.iv_main_classify_3);
        iv_classify_4 = findViewById(R.id.iv_main_classify_4);
        iv_classify_5 = findViewById(R.id.iv_main_classify_5);
        iv_classify_6 = findViewById(R.id.iv_main_classify_6);

        // Runs on every creation, restored or not, so the screen always opens on tab 1 and
        // show_now starts at 1.
        onClick(lin_classify_1);//默认第一页
        // Static hook for other classes: refresh(2) switches to the tab 2 page and any other index
        // is ignored. It calls onClick directly, so it has to run on the main thread, where views
        // may be changed.
        mRefreshLinster = new RefreshLinster() {
            @Override
            public void refresh(int index) {
                switch (index) {
                    case 2:
                        onClick(lin_classify_2);
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Tab 6 has no fragment, so choosing it leaves the tab on screen as it is.
        if (view.getId() == R.id.lin_main_classify_6) {
            return;
        }
        // One transaction per switch: initialize adds hides for all five pages and the switch adds
        // a single show, so the commit leaves only the chosen page visible. The reset must come
        // first, or it would undo the highlight set below.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        initialize(fragmentTransaction);
        // For example, tapping tab 3 sets show_now to 3, swaps its icon to icon_3_on, gives its
        // label the selected colour and shows MainResultFragment.
        switch (view.getId()) {
            case R.id.lin_main_classify_1:
                show_now = 1;
                iv_classify_1.setImageResource(R.mipmap.icon_1_on);
                tv_classify_1.setTextColor(Color.parseColor("#2997f8"));
                fragmentTransaction.show(mHomeFragment);
                break;
            case R.id.lin_main_classify_2:
                show_now = 2;
                iv_classify_2.setImageResource(R.mipmap.icon_2_on);
                tv_classify_2.setTextColor(Color.parseColor("#2997f8"));
                fragmentTransaction.show(mInfoFragment);
                break;
            case R.id.lin_main_classify_3:
                show_now = 3;
                iv_classify_3.setImageResource(R.mipmap.icon_3_on);
                tv_classify_3.setTextColor(Color.parseColor("#2997f8"));
                fragmentTransaction.show(mMainResultFragment);
                break;
            case R.id.lin_main_classify_4:
                show_now = 4;
                iv_classify_4.setImageResource(R.mipmap.icon_4_on);
                tv_classify_4.setTextColor(Color.parseColor("#2997f8"));
                fragmentTransaction.show(mResultFragment);
                break;
            case R.id.lin_main_classify_5:
                show_now = 5;
                iv_classify_5.setImageResource(R.mipmap.icon_5_on);
                tv_classify_5.setTextColor(Color.parseColor("#2997f8"));
                fragmentTransaction.show(mMeFragment);
                break;
        }
        // Lets the switch go through even after the state has been saved, at the cost that such a
        // change may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Puts every tab in its unselected look: all five fragments are hidden in the given
     * transaction, all six labels turn grey and all six icons take their off image. Tab 6 is reset
     * too, though onClick never highlights it.
     */
    private void initialize(FragmentTransaction fragmentTransaction) {
        hideFragment(fragmentTransaction, mHomeFragment);
        hideFragment(fragmentTransaction, mInfoFragment);
        hideFragment(fragmentTransaction, mMainResultFragment);
        hideFragment(fragmentTransaction, mResultFragment);
        hideFragment(fragmentTransaction, mMeFragment);
        tv_classify_1.setTextColor(Color.parseColor("#808080"));
        tv_classify_2.setTextColor(Color.parseColor("#808080"));
        tv_classify_3.setTextColor(Color.parseColor("#808080"));
        tv_classify_4.setTextColor(Color.parseColor("#808080"));
        tv_classify_5.setTextColor(Color.parseColor("#808080"));
        tv_classify_6.setTextColor(Color.parseColor("#808080"));

        iv_classify_1.setImageResource(R.mipmap.icon_1_off);
        iv_classify_2.setImageResource(R.mipmap.icon_2_off);
        iv_classify_3.setImageResource(R.mipmap.icon_3_off);
        iv_classify_4.setImageResource(R.mipmap.icon_4_off);
        iv_classify_5.setImageResource(R.mipmap.icon_5_off);
        iv_classify_6.setImageResource(R.mipmap.icon_6_off);
    }

    /**
     * Adds a hide for the fragment to the transaction and skips a null fragment.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
    }

    /**
     * "main_change" selects the tab given in position1 (1 to 5; 6 has no page), and "back" starts
     * the double-press exit. Any other message is only passed to super.
     */
    @Override
    public void MessageEventBus(MessageEvent event) {
        super.MessageEventBus(event);

        if (event.getMessage().equals("main_change")) { //界面切换命令
            // A position1 outside 1 to 6 matches no case and changes nothing.
            switch (event.getPosition1()) {
                case 1:
                    onClick(lin_classify_1);
                    break;
                case 2:
                    onClick(lin_classify_2);
                    break;
                case 3:
                    onClick(lin_classify_3);
                    break;
                case 4:
                    onClick(lin_classify_4);
                    break;
                case 5:
                    onClick(lin_classify_5);
                    break;
                case 6:
                    onClick(lin_classify_6);
                    break;
            }
        } else if (event.getMessage().equals("back")) { //退出
            exit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never closes the screen here: it posts a "back" event on the default
        // EventBus and returns true, so the system's own back handling is skipped. The exit itself
        // happens in exit() when MessageEventBus receives that event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new MessageEvent("back"));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Whether a first back press is pending; it is static, so every MainActivity instance shares
     * it.
     */
    private static boolean isExit = false;

    /**
     * Clears isExit when the delayed message from exit() arrives, which ends the two-second window
     * for a second press.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };

    /**
     * Two-press exit: the first call sets isExit, shows a hint and schedules the reset for 2000 ms
     * later; a second call before then finishes the activity and ends the whole process with
     * System.exit(0). For example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s
     * only show the hint twice.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();

            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Set in initView and cleared in onDestroy, so it is null before the first MainActivity is set
     * up and after the current one is destroyed; callers have to check for null.
     */
    public static RefreshLinster mRefreshLinster;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static hooks let go of this activity, unless a newer one has already taken them.
        if (bottom_view == findViewById(R.id.lin_main_bottom)) {
            bottom_view = null;
            mRefreshLinster = null;
        }
    }

    /**
     * Callback type for mRefreshLinster; it is an inner class, so each instance belongs to a
     * MainActivity.
     */
    public abstract class RefreshLinster {
        public abstract void refresh(int index);
    }

}
