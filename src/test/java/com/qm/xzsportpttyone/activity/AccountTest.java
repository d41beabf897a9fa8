/*
 * Drives registration, login, the password reset and logout through their screens against a server
 * from Replies.serve, started fresh before each test. Small helpers open activities, type into
 * fields, click and wait for a toast. countdown steps the resend timer by hand, and
 * server.sentCode(M) supplies the code the server sent, so tests can type it right or wrong. Being
 * logged in is read from the phone stored in MainApplication.MyPreferences.
 */
package com.qm.xzsportpttyone.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.Replies;
import com.qm.xzsportpttyone.app.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.TimerTask;

import standin.StandInServer;

/** Accounts through the screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * M is the phone number every test uses; BAD is the toast for a password of the wrong form.
     */
    static final String M = "13800001111", BAD = "密码必须为6-20位数字、字母或符号";
    StandInServer server;

    @Before
    public void up() throws Exception {
        server = Replies.serve();
    }

    @After
    public void down() {
        server.shutdown();
    }

    static <A extends Activity> A open(Class<A> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for toast t, then clears the toasts. */
    static void toast(String t) throws InterruptedException {
        // Clearing afterwards makes a later call with the same text wait for a new toast rather
        // than match this one.
        Replies.await(() -> t.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** MainActivity on the tab whose id is given. */
    static ActivityController<MainActivity> main(int tab) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get(), tab);
        // Lets the fragment transaction for the clicked tab run before the caller reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** The resend button after the code was sent: off, 59..1 s on each tick, then on again. */
    static void countdown(TimerTask task, TextView send) {
        // Cancelling stops the timer from ticking on its own; each of the 60 manual runs then
        // shows one second less, 59 first and "发送验证码" after the last.
        task.cancel();
        assertFalse(send.isEnabled());
        for (int i = 59; i >= 0; i--) {
            task.run();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i > 0 ? i + "秒后重发" : "发送验证码", send.getText().toString());
        }
        assertTrue(send.isEnabled());
    }

    /**
     * The full registration path, used by the other tests to create the account they log in with.
     */
    void signUp(String pwd) throws InterruptedException {
        RegisterActivity r = open(RegisterActivity.class, null);
        type(r, R.id.phone, M);
        click(r, R.id.sendDXCode);
        toast("验证码已发送");
        type(r, R.id.dxCode, server.sentCode(M));
        type(r, R.id.password, pwd);
        click(r, R.id.regBtn);
        toast("注册成功");
    }

    @Test
    public void register() throws Exception {
        RegisterActivity r = open(RegisterActivity.class, null);
        // Each row is phone, code, password and the expected toast; for example, "1380000111" has
        // only 10 digits and is refused as a wrong number.
        String[][] refused = {{"", "", "", "请输入手机号码"}, {"23800001111", "", "", "请输入正确的手机号码"},
                {"1380000111", "", "", "请输入正确的手机号码"}, {M, "", "", "请输入验证码"}, {M, "1", "", "请输入密码"},
                {M, "1", "abc12", BAD}, {M, "1", "密码abc123", BAD}};
        for (String[] k : refused) {
            type(r, R.id.phone, k[0]);
            type(r, R.id.dxCode, k[1]);
            type(r, R.id.password, k[2]);
            click(r, R.id.regBtn);
            toast(k[3]);
            // Rows with an empty code and a phone other than M also try sending a code, which must
            // be refused with the same toast; M is left out because sending to it would succeed.
            if (k[1].isEmpty() && !k[0].equals(M)) {
                click(r, R.id.sendDXCode);
                toast(k[3]);
            }
        }
        type(r, R.id.phone, M);
        click(r, R.id.sendDXCode);
        toast("验证码已发送");
        // task is the activity's own field, driven here instead of the real timer.
        countdown(r.task, r.findViewById(R.id.sendDXCode));
        // Appending "1" makes a code that cannot match.
        type(r, R.id.dxCode, server.sentCode(M) + "1");
        type(r, R.id.password, "abc123");
        click(r, R.id.regBtn);
        toast("验证码错误");
        type(r, R.id.dxCode, server.sentCode(M));
        click(r, R.id.regBtn);
        toast("注册成功");
        assertTrue(r.isFinishing());
        // A second registration with the same phone is refused even though the code is still
        // valid.
        RegisterActivity again = open(RegisterActivity.class, null);
        type(again, R.id.phone, M);
        type(again, R.id.dxCode, server.sentCode(M));
        type(again, R.id.password, "abc123");
        click(again, R.id.regBtn);
        toast("该手机号已注册");
    }

    @Test
    public void loginFromMeTab() throws Exception {
        signUp("abc123");
        ActivityController<MainActivity> c = main(R.id.lin_main_classify_5);
        MainActivity m = c.get();
        assertEquals("请登录/注册", text(m, R.id.user_name));
        click(m, R.id.head_top_layout);
        LoginActivity l = open(LoginActivity.class, shadowOf(m).getNextStartedActivity());
        String[][] refused = {{"", "请输入手机号码"}, {"2380000111", "请输入正确的手机号码"}, {M, "请输入密码"},
                {M, BAD}, {M, "手机号或密码错误"}};
        // Paired by index with refused: "a b123" contains a space, so BAD is shown, and "abc124"
        // is well formed but wrong.
        String[] pwds = {"abc123", "abc123", "", "a b123", "abc124"};
        for (int i = 0; i < pwds.length; i++) {
            type(l, R.id.phone, refused[i][0]);
            type(l, R.id.password, pwds[i]);
            click(l, R.id.login);
            toast(refused[i][1]);
        }
        // No refused attempt may close the screen.
        assertFalse(l.isFinishing());
        type(l, R.id.password, "abc123");
        click(l, R.id.login);
        // A successful login is detected by the screen finishing; the reply arrives later, so the
        // test waits.
        Replies.await(l::isFinishing);
        assertEquals(M, MainApplication.MyPreferences.readPhone());
        // Pausing and resuming makes the tab read the stored phone again.
        c.pause().resume();
        assertEquals(M, text(m, R.id.user_name));
    }

    @Test
    public void forgetPwd() throws Exception {
        signUp("abc123");
        LoginActivity l = open(LoginActivity.class, null);
        click(l, R.id.forgetPwd);
        ForgetPwdActivity f = open(ForgetPwdActivity.class, shadowOf(l).getNextStartedActivity());
        type(f, R.id.phone, M);
        click(f, R.id.sendDXCode);
        toast("验证码已发送");
        countdown(f.task, f.findViewById(R.id.sendDXCode));
        type(f, R.id.dxCode, server.sentCode(M));
        click(f, R.id.regBtn);
        // The code is right but the password is empty, and that is checked first.
        toast("请输入密码");
        type(f, R.id.password, "xyz789");
        type(f, R.id.dxCode, server.sentCode(M) + "1");
        click(f, R.id.regBtn);
        toast("验证码错误");
        type(f, R.id.dxCode, server.sentCode(M));
        click(f, R.id.regBtn);
        toast("密码修改成功");
        assertTrue(f.isFinishing());
        // The login screen stays open under the reset screen, so the new password is tried on it.
        type(l, R.id.phone, M);
        type(l, R.id.password, "xyz789");
        click(l, R.id.login);
        Replies.await(l::isFinishing);
    }

    @Test
    public void logout() throws Exception {
        // A stored phone counts as logged in, with no server call.
        MainApplication.MyPreferences.savePhone(M);
        ActivityController<MainActivity> c = main(R.id.lin_main_classify_5);
        MainActivity m = c.get();
        assertEquals(M, text(m, R.id.user_name));
        click(m, R.id.head_top_layout);
        // When logged in, tapping the header starts nothing.
        assertNull(shadowOf(m).getNextStartedActivity());
        ListView list = m.findViewById(R.id.list_view);
        // The third row of the list opens the settings screen.
        list.getChildAt(2).findViewById(R.id.item_layout).performClick();
        SettingActivity s = open(SettingActivity.class, shadowOf(m).getNextStartedActivity());
        assertEquals("设置", text(s, R.id.tv_title));
        click(s, R.id.btn_logout);
        assertTrue(s.isFinishing());
        // Logout leaves an empty string as the stored phone, which the tab then shows as logged
        // out.
        assertEquals("", MainApplication.MyPreferences.readPhone());
        c.pause().resume();
        assertEquals("请登录/注册", text(m, R.id.user_name));
        click(m, R.id.head_top_layout);
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }
}
