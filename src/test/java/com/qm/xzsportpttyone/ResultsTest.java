/*
 * Runs the lottery result screens and the HTTP request classes against draws served by
 * Replies.serve, on a fixed 360×640 dp screen so popup heights are predictable. The helpers read
 * row texts and ball colours, open a group's popup, and pick a row from it, waiting for a toast
 * when one is expected. The tests cover the hot game list, the results tab, the more-results tab
 * with its three group popups, and the success and failure of requests through MyCallback. Every
 * test must start a server, because stop() shuts it down after each test.
 */
package com.qm.xzsportpttyone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qm.xzsportpttyone.activity.HotSaleActivity;
import com.qm.xzsportpttyone.activity.MainActivity;
import com.qm.xzsportpttyone.adapter.TicketNumAdapter;
import com.qm.xzsportpttyone.http.HttpInlet;
import com.qm.xzsportpttyone.http.HttpServer;
import com.qm.xzsportpttyone.http.MyCallback;
import com.qm.xzsportpttyone.http.OkGoGet;
import com.qm.xzsportpttyone.http.OkGoPost;
import com.qm.xzsportpttyone.http.OkGoUrlGet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import standin.StandInServer;

/** Lottery results: hot games, the two results tabs and the raw request layers, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResultsTest {

    /**
     * Assigned through main() or directly with Replies.serve; stop() reads it after every test.
     */
    private StandInServer server;

    @After
    public void stop() {
        server.shutdown();
    }

    /**
     * Starts the server before the activity, so the activity's first requests find the draws.
     */
    private MainActivity main(String... draws) throws Exception {
        server = Replies.serve(draws);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A draw row's balls, "r" red, "b" blue. */
    private static String balls(View row) {
        RecyclerView nums = row.findViewById(R.id.rv_ticcket);
        String s = "";
        for (int i = 0; i < nums.getChildCount(); i++) {
            TextView ball = nums.getChildAt(i).findViewById(R.id.tv_ticket_num);
            // Only two outcomes: any colour other than the red value counts as "b".
            int color = ((GradientDrawable) ball.getBackground()).getColor().getDefaultColor();
            // For example, "01,02,03,04,05+06,07" yields "r01 r02 r03 r04 r05 b06 b07 ".
            s += (color == 0xffe03636 ? "r" : "b") + ball.getText() + " ";
        }
        return s;
    }

    private static ListView list() {
        // The popup is found as the latest one the application opened, not through the tapped
        // group.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_pop_sort);
    }

    /** Taps a group and gives the popup's list height and rows, the selected one marked "*". */
    private static String popup(View group) {
        group.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = list();
        // The height comes first, so "300: 双色球* 福彩3D 七乐彩" is a 300-pixel list with its first row
        // selected.
        String s = list.getLayoutParams().height + ":";
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_select_key);
            s += " " + row.getText() + (row.getCurrentTextColor() == 0xff2997f8 ? "*" : "");
        }
        return s;
    }

    private static void pick(View group, int position, String toast) throws Exception {
        popup(group);
        ListView list = list();
        // The position is passed both as the position and as the id.
        list.performItemClick(list.getChildAt(position), position, position);
        // With null the helper does not wait, and the caller waits on the list instead.
        if (toast != null) Replies.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hotGamesListEachGameWithNextIssue() throws Exception {
        // Each row shows the issue after the served one: dlt 18050 becomes 18051 and bj11x5
        // 18050101 becomes 18050102, with a logo picked per game.
        MainActivity main = main("dlt\t18050\t01,02+03\tT", "bj11x5\t18050101\t01,02,03,04,05\tT");
        main.findViewById(R.id.lin_new_3).performClick();
        HotSaleActivity hot = Robolectric.buildActivity(HotSaleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = hot.findViewById(R.id.lv_hot_sale);
        // The list fills when the reply arrives, so the test waits for both rows.
        Replies.await(() -> list.getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("超级大乐透第18051期", text(row, R.id.tv_item_home_rtinfo_message));
        assertEquals("01,02+03", text(row, R.id.tv_item_home_rtinfo_2));
        assertEquals(R.mipmap.timg, shadowOf(((ImageView) row.findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId());
        row = list.getAdapter().getView(1, null, list);
        assertEquals("北京11选5第18050102期", text(row, R.id.tv_item_home_rtinfo_message));
        assertEquals(R.mipmap.timg7, shadowOf(((ImageView) row.findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void resultsTabListsBj11x5NewestFirst() throws Exception {
        // Served oldest first; the test expects 18050102 on top, with all five balls red.
        MainActivity main = main("bj11x5\t18050101\t01,02,03,04,05\t09:00", "bj11x5\t18050102\t06,07,08,09,10\t09:10");
        main.findViewById(R.id.lin_main_classify_3).performClick();
        RecyclerView rv = main.findViewById(R.id.list_result);
        Replies.await(() -> rv.getChildCount() == 2);
        View row = rv.getChildAt(0);
        assertEquals("第18050102期 09:10", text(row, R.id.tv_item_home_rtinfo_message) + " " + text(row, R.id.tv_item_home_rtinfo_time));
        assertEquals("r06 r07 r08 r09 r10 ", balls(row));
        assertEquals("第18050101期", text(rv.getChildAt(1), R.id.tv_item_home_rtinfo_message));
        // A row's numbers, given again, are reported removed and then inserted.
        TicketNumAdapter nums = new TicketNumAdapter(main);
        Replies.Tally reported = new Replies.Tally(nums);
        nums.setData("01,02+03");
        nums.setData("04,05");
        // "01,02+03" adds 3 to the starting count, then "04,05" removes 3 and adds 2, so 2 is
        // reached only if the old balls were reported removed.
        assertEquals(2, reported.count);
    }

    @Test
    public void moreResultsTabPicksGamesFromGroupPopups() throws Exception {
        // The dlt draw is what the tab shows first; the ssq draw is there for the later pick in
        // the fc group.
        MainActivity main = main("dlt\t18050\t01,02,03,04,05+06,07\tT", "ssq\t2018050\t01,02,03,04,05,06+07\tT");
        main.findViewById(R.id.lin_main_classify_4).performClick();
        RecyclerView rv = main.findViewById(R.id.rv_ticket);
        View page = (View) rv.getParent();
        Replies.await(() -> rv.getChildCount() == 1);
        assertEquals("r01 r02 r03 r04 r05 b06 b07 ", balls(rv.getChildAt(0)));

        // Attached after the first load, so it starts at 1 row.
        Replies.Tally rows = new Replies.Tally(rv.getAdapter());
        pick(page.findViewById(R.id.lin_fc), 0, null);
        Replies.await(() -> text(rv.getChildAt(0), R.id.tv_item_home_rtinfo_message).equals("第2018050期"));
        // The count stays 1 because the dlt row was reported removed before the ssq row was
        // inserted.
        assertEquals(1, rows.count);
        assertEquals("双色球", text(page, R.id.tv_type_now));
        assertEquals("300: 双色球* 福彩3D 七乐彩", popup(page.findViewById(R.id.lin_fc)));
        page.findViewById(R.id.lin_tc).performClick(); // closes the open popup

        // No qxc draws are served, so the pick ends with that toast; the title still changes.
        pick(page.findViewById(R.id.lin_tc), 1, "没有该彩种的开奖数据: qxc");
        assertEquals("七星彩", text(page, R.id.tv_type_now));
        assertEquals(0, rows.count); // 双色球's draws are not left under 七星彩
        // Choosing in the tc group removes the selection mark from the fc list.
        assertEquals("300: 双色球 福彩3D 七乐彩", popup(page.findViewById(R.id.lin_fc)));
        page.findViewById(R.id.lin_fc).performClick();
        assertEquals("400: 超级大乐透 七星彩* 排列三 排列五", popup(page.findViewById(R.id.lin_tc)));
        page.findViewById(R.id.lin_tc).performClick();

        pick(page.findViewById(R.id.lin_ssc), 0, "没有该彩种的开奖数据: hlj11x5");
        assertEquals("400: 超级大乐透 七星彩 排列三 排列五", popup(page.findViewById(R.id.lin_tc)));
        page.findViewById(R.id.lin_tc).performClick();
        // The prefix covers only the height and the first row, so the rest of this group's list
        // goes unchecked.
        assertEquals("500: 黑龙江11选5*", popup(page.findViewById(R.id.lin_ssc)).substring(0, 13));
        page.findViewById(R.id.lin_ssc).performClick();

        // Back to 双色球 so one row is loaded before the network is cut.
        pick(page.findViewById(R.id.lin_fc), 0, null);
        Replies.await(() -> rows.count == 1);
        Replies.offline(server);
        // With the proxy pointing at a closed port the request fails, yet the title switches and
        // the old row is removed.
        pick(page.findViewById(R.id.lin_tc), 0, "网络请求失败");
        assertEquals("超级大乐透", text(page, R.id.tv_type_now));
        assertEquals(0, rows.count);
    }

    /**
     * Names its full URL through HttpServer, while the other classes below give a path through
     * HttpInlet, except NoUrlGet.
     */
    @HttpServer("http://route.showapi.com/44-2")
    static class Draws extends OkGoUrlGet<JSONObject> {
        /**
         * The assertion below finds the openCode of the ssq line in the first result.
         */
        public String code = "ssq";

        Draws(MyCallback<JSONObject> callback) {
            super(callback);
        }

        @Override
        protected JSONObject parser(JSONObject json) {
            return json;
        }
    }

    /**
     * These paths are not among those the server answers, so the replies fail to parse.
     */
    @HttpInlet("44-9")
    static class NoGet extends OkGoGet<JSONObject> {
        NoGet(MyCallback<JSONObject> callback) {
            super(callback);
        }
    }

    @HttpServer("http://route.showapi.com/44-9")
    static class NoUrlGet extends OkGoUrlGet<JSONObject> {
        NoUrlGet(MyCallback<JSONObject> callback) {
            super(callback);
        }
    }

    @HttpInlet("none")
    static class NoPost extends OkGoPost<JSONObject> {
        NoPost(MyCallback<JSONObject> callback) {
            super(callback);
        }
    }

    /** What the request made on the callback ends with: onFail's text, or "success". */
    private static String outcome(Consumer<MyCallback<JSONObject>> request) throws Exception {
        // A one-element array lets the anonymous callback hand back its result; await polls until
        // either method has set it, and fails after 10 s.
        String[] end = new String[1];
        request.accept(new MyCallback<JSONObject>() {
            public void onSuccess(JSONObject json) {
                end[0] = "success";
            }

            public void onFail(String msg) {
                end[0] = msg;
            }
        });
        Replies.await(() -> end[0] != null);
        return end[0];
    }

    @Test
    public void failedRequestsReachOnFail() throws Exception {
        // No draws are needed, because only unserved paths are requested.
        server = Replies.serve();
        // The stand-in answers "not found", which is not JSON, for paths it doesn't serve.
        assertEquals("数据解析失败", outcome(c -> new NoGet(c).execute()));
        assertEquals("数据解析失败", outcome(c -> new NoUrlGet(c).execute()));
        assertEquals("数据解析失败", outcome(c -> new NoPost(c).execute()));
        // The proxy now points at a closed port, so the same three requests fail to connect
        // instead.
        Replies.offline(server);
        assertEquals("网络请求失败", outcome(c -> new NoGet(c).execute()));
        assertEquals("网络请求失败", outcome(c -> new NoUrlGet(c).execute()));
        assertEquals("网络请求失败", outcome(c -> new NoPost(c).execute()));
    }

    @Test
    public void urlGetSendsFieldsToItsServer() throws Exception {
        server = Replies.serve("ssq\t2018050\t01+02\tT", "dlt\t18050\t03+04\tT");
        // Same array trick as in outcome(); onFail is left empty, so a failure shows up only as
        // await's timeout.
        JSONObject[] reply = new JSONObject[1];
        new Draws(new MyCallback<JSONObject>() {
            public void onSuccess(JSONObject json) {
                reply[0] = json;
            }

            public void onFail(String msg) {
            }
        }).execute();
        Replies.await(() -> reply[0] != null);
        assertEquals("01+02", reply[0].getJSONObject("showapi_res_body").getJSONArray("result").getJSONObject(0).getString("openCode"));
    }
}
