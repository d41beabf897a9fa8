package com.qm.xzsportpttyone.activity;

import static com.qm.xzsportpttyone.activity.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.Replies;
import com.qm.xzsportpttyone.adapter.MyAdapter;
import com.qm.xzsportpttyone.dialog.MyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.StandInServer;

/** The Me and play-tips tabs and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    StandInServer server;

    @Before
    public void up() throws Exception {
        server = Replies.serve();
    }

    @After
    public void down() {
        server.shutdown();
    }

    static SkillIntroduceActivity next(MainActivity m) {
        return open(SkillIntroduceActivity.class, shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void meTabRows() throws Exception {
        MainActivity m = main(R.id.lin_main_classify_5).get();
        ListView list = m.findViewById(R.id.list_view);
        String[] titles = {"联系客服", "意见反馈", "设置", "软件说明", "版本号"};
        Class<?>[] opens = {FeedBackActivity.class, FeedBackActivity.class, SettingActivity.class,
                CompanyIntroduceActivity.class};
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            View row = list.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            row.findViewById(R.id.item_layout).performClick();
            Intent next = shadowOf(m).getNextStartedActivity();
            assertEquals(i < 4 ? opens[i].getName() : null, next == null ? null : next.getComponent().getClassName());
        }
        assertEquals("v1.0", ((TextView) list.getChildAt(4).findViewById(R.id.version_text)).getText().toString());
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());
        click(m, R.id.item_layout);
        SkillIntroduceActivity s = next(m);
        assertEquals("玩法介绍及奖项规则", text(s, R.id.tv_title));
        assertEquals(s.getString(R.string.introduce2), text(s, R.id.tv_introduce));
    }

    @Test
    public void playTips() throws Exception {
        MainActivity m = main(R.id.lin_main_classify_2).get();
        int[] rows = {R.id.introduce1, R.id.introduce2, R.id.introduce3, R.id.skill1, R.id.skill2, R.id.skill3, R.id.skill4};
        String[] titles = {"简介", "热门彩票介绍", "玩法介绍及奖项规则", "基础技巧介绍", "三个经典杀号技巧", "高阶技巧分享",
                "针对后区的“必中的选号公式”"};
        int[] texts = {R.string.introduce1, R.string.introduce3, R.string.introduce2, R.string.skill1, R.string.skill2,
                R.string.skill3, R.string.skill4};
        for (int i = 0; i < rows.length; i++) {
            click(m, rows[i]);
            SkillIntroduceActivity s = next(m);
            assertEquals(titles[i], text(s, R.id.tv_title));
            assertEquals(m.getString(texts[i]), text(s, R.id.tv_introduce));
        }
    }

    @Test
    public void feedback() throws Exception {
        FeedBackActivity f = open(FeedBackActivity.class, null);
        click(f, R.id.release_btn_layout);
        toast("反馈信息不能为空");
        assertFalse(f.isFinishing());
        type(f, R.id.feedback_edittext, "很好用");
        assertEquals("3/500", text(f, R.id.edit_length));
        click(f, R.id.release_btn_layout);
        toast("提交成功！");
        assertTrue(f.isFinishing());
    }

    @Test
    public void softwareDescription() {
        CompanyIntroduceActivity c = open(CompanyIntroduceActivity.class, null);
        assertEquals("软件说明", text(c, R.id.tv_title));
        ArrayList<View> found = new ArrayList<>();
        c.getWindow().getDecorView().findViewsWithText(found, c.getString(R.string.company_introduce), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void myDialogScales() {
        SettingActivity a = open(SettingActivity.class, null);
        MyDialog d = new MyDialog(a);
        d.setContentView(R.layout.layout_title);
        float scale = a.getResources().getDisplayMetrics().widthPixels / 720f;
        TextView back = d.findViewById(R.id.back);
        assertEquals(R.style.AppDialog, ((ContextThemeWrapper) d.getContext()).getThemeResId());
        assertEquals(Math.round(90 * scale), ((View) back.getParent()).getLayoutParams().height);
        assertEquals(28 * scale, back.getTextSize(), 0.01);
    }

    @Test
    public void qqAndIntentsFromInstalledPackages() {
        SettingActivity a = open(SettingActivity.class, null);
        assertFalse(MyAdapter.isQQClientAvailable(a));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(a.getPackageManager()).installPackage(qq);
        assertTrue(MyAdapter.isQQClientAvailable(a));
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?uin=1"));
        assertFalse(MyAdapter.isValidIntent(a, chat));
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.packageName = qq.packageName;
        r.activityInfo.name = "Chat";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(chat, r);
        assertTrue(MyAdapter.isValidIntent(a, chat));
    }
}
