/*
 * Builds the home screen: a two-image banner that turns on its own, a horizontal row with the
 * numbers of the first draw entry and its issue, and a countdown to the next draw. It also has
 * tiles that either post a main_change MessageEvent on EventBus or open analysis screens.
 * onCreateView inflates and scales the layout, initView sets up the banner, and initData requests
 * draws for the bj11x5 code through GetDuoZhong and starts the countdown. initTimer derives the
 * first countdown from the local clock. Each time a MyCountDownTimer finishes, it restarts for 300
 * s and fetches again.
 */
package com.qm.xzsportpttyone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.activity.AvgAnalysisActivity;
import com.qm.xzsportpttyone.activity.CodeRateActivity;
import com.qm.xzsportpttyone.activity.HotSaleActivity;
import com.qm.xzsportpttyone.activity.ParityTrendActivity;
import com.qm.xzsportpttyone.activity.ShockActivity;
import com.qm.xzsportpttyone.adapter.TicketSmallNumAdapter;
import com.qm.xzsportpttyone.app.MainApplication;
import com.qm.xzsportpttyone.conn.GetDuoZhong;
import com.qm.xzsportpttyone.http.MyCallback;
import com.qm.xzsportpttyone.model.MessageEvent;
import com.qm.xzsportpttyone.model.TicketOpenData;
import com.qm.xzsportpttyone.myUtils.ImageViewHolder;
import com.qm.xzsportpttyone.myUtils.Tools;
import com.qm.xzsportpttyone.myUtils.UtilToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//首页
public class HomeFragment extends Fragment implements View.OnClickListener {

    private TextView tv_title;
    private ConvenientBanner mConvenientBanner;
    private RecyclerView rv_num;
    private TextView tv_expert, tv_time;
    private LinearLayout lin_home_1, lin_home_2, lin_home_3, lin_home_4, lin_home_5, lin_home_6,
            lin_new_1, lin_new_2, lin_new_3, lin_new_4, lin_new_5, lin_new_6, lin_new_7, lin_new_8;
    /**
     * Length in milliseconds of every countdown after the first: 300 * 1000 = 300000 ms, the same
     * 300 s draw gap that initTimer assumes. INTERVAL makes onTick fire about once a second.
     */
    private final long TIME = 300 * 1000;
    private final long INTERVAL = 1000;

    private List<Integer> bannerList = new ArrayList<>();

    private MyCountDownTimer timer;
    private TicketSmallNumAdapter adapter;
    private List<TicketOpenData> mList = new ArrayList<>();
    /**
     * Created with the fragment, before any view exists, but its callback writes to adapter and
     * tv_expert. So execute may only run after onCreateView has assigned them, as it does in
     * initData and onFinish.
     */
    private GetDuoZhong getDuoZhong = new GetDuoZhong(new MyCallback<GetDuoZhong.Info>() {
        @Override
        public void onSuccess(GetDuoZhong.Info info) {
            // Only a reply code of "0" updates the screen: the first entry's openCode goes to the
            // number row and its expect goes to the issue label. Any other code is ignored here.
            if (info.code.equals("0")) {
                // Clearing before adding makes each reply replace the previous list rather than
                // append to it.
                mList.clear();
                mList.addAll(info.mList);
                adapter.setData(mList.get(0).openCode);
                tv_expert.setText(mList.get(0).expect);
            }
        }

        @Override
        public void onFail(String msg) {
            // getActivity() is null once the fragment is detached, so a late failure is dropped
            // instead of shown as a toast.
            if (getActivity() != null) {
                UtilToast.show(getActivity(), msg);
            }
        }
    });
    /**
     * Game code sent with every request and passed as the "type" extra to three of the analysis
     * screens.
     */
    private String type = "bj11x5";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = MainApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_home, container, false));
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.app_name);
        mConvenientBanner =  view.findViewById(R.id.convenientBanner_home_top);
        tv_expert =  view.findViewById(R.id.tv_new_expert);
        tv_time =  view.findViewById(R.id.tv_time_next);
        rv_num =  view.findViewById(R.id.rv_new_num);
        // Horizontal, so the drawn numbers sit in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        adapter = new TicketSmallNumAdapter(getContext());
        rv_num.setLayoutManager(layoutManager);
        rv_num.setAdapter(adapter);

        lin_home_1 =  view.findViewById(R.id.lin_home_1);
        lin_home_1.setOnClickListener(this);

        lin_home_2 =  view.findViewById(R.id.lin_home_2);
        lin_home_2.setOnClickListener(this);

        lin_home_3 =  view.findViewById(R.id.lin_home_3);
        lin_home_3.setOnClickListener(this);

        lin_home_4 =  view.findViewById(R.id.lin_home_4);
        lin_home_4.setOnClickListener(this);

        lin_home_5 =  view.findViewById(R.id.lin_home_5);
        lin_home_5.setOnClickListener(this);

        lin_home_6 =  view.findViewById(R.id.lin_home_6);
        lin_home_6.setOnClickListener(this);
        lin_new_1 =  view.findViewById(R.id.lin_new_1);
        lin_new_1.setOnClickListener(this);

        lin_new_2 =  view.findViewById(R.id.lin_new_2);
        lin_new_2.setOnClickListener(this);

        lin_new_3 =  view.findViewById(R.id.lin_new_3);
        lin_new_3.setOnClickListener(this);

        lin_new_4 =  view.findViewById(R.id.lin_new_4);
        lin_new_4.setOnClickListener(this);

        lin_new_5 =  view.findViewById(R.id.lin_new_5);
        lin_new_5.setOnClickListener(this);

        lin_new_6 = view.findViewById(R.id.lin_new_6);
        lin_new_6.setOnClickListener(this);

        lin_new_7 =  view.findViewById(R.id.lin_new_7);
        lin_new_7.setOnClickListener(this);
        lin_new_8 =  view.findViewById(R.id.lin_new_8);
        lin_new_8.setOnClickListener(this);

        // The list outlives the view, so a recreated view starts it again rather than adding twice.
        bannerList.clear();
        bannerList.add(R.mipmap.banner12);
        bannerList.add(R.mipmap.banner11);

        // initView needs bannerList filled first. initData runs last because its request callback
        // writes to the adapter created above.
        initView();
        initData();
        return view;
    }

    private void initView() {
        mConvenientBanner.setPages(new CBViewHolderCreator<ImageViewHolder>() {
            @Override
            public ImageViewHolder createHolder() {
                return new ImageViewHolder();
            }
        }, bannerList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

    }

    private void initData() {
        // The shared request object carries its game code as a field, so the code is set right
        // before every execute, here and in onFinish.
        getDuoZhong.code = type;
        getDuoZhong.execute();
        initTimer();
    }

    @Override
    public void onClick(View v) {
        // Tiles lin_new_1, 2 and 4 post main_change with 3, 2 and 3 for EventBus subscribers. The
        // others open activities, three of them with the current type. lin_home_1 to lin_home_6
        // also get this listener but have no case, so their clicks fall to default.
        switch (v.getId()) {
            //新闻资讯
            case R.id.lin_new_1:
                EventBus.getDefault().post(new MessageEvent("main_change",3));
                break;
            //免费专家
            case R.id.lin_new_2:
                EventBus.getDefault().post(new MessageEvent("main_change",2));//免费专家
                break;
            //热门彩票
            case R.id.lin_new_3:
                startActivity(new Intent(getActivity(),HotSaleActivity.class));
                break;
            //开奖结果
            case R.id.lin_new_4:
                EventBus.getDefault().post(new MessageEvent("main_change",3));
                break;

            //平均值分析
            case R.id.lin_new_5:
                startActivity(new Intent(getActivity(),AvgAnalysisActivity.class).putExtra("type",type));
                break;

            //  奇偶走势
            case R.id.lin_new_6:
                startActivity(new Intent(getActivity(),ParityTrendActivity.class).putExtra("type",type));
                break;
            //号码热度
            case R.id.lin_new_7:
                startActivity(new Intent(getActivity(),CodeRateActivity.class).putExtra("type",type));
                break;
            //震荡偏好
            case R.id.lin_new_8:
                startActivity(new Intent(getActivity(),ShockActivity.class));
                break;
            default: break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner pages advance every 2000 ms while the fragment is resumed; onPause stops the
        // turning.
        mConvenientBanner.startTurning(2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        mConvenientBanner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels and drops the countdown so no further ticks or refetches happen after the
        // fragment is destroyed.
        cancelTimer();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the support Fragment's private mChildFragmentManager field to null through
        // reflection once the view is torn down. If the field cannot be found or set, the checked
        // exception is rethrown as a RuntimeException from onDestroyView.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    private void startTimer(Long time) {
        // An existing timer is reused and the time argument is ignored, so callers cancel first
        // when a new duration must take effect. start() counts down from the timer's full
        // duration.
        if (timer == null) {
            timer = new MyCountDownTimer(time, INTERVAL);
        }
        timer.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Inner, non-static class: each tick writes to this fragment's tv_time, and onFinish drives
     * the periodic refresh.
     */
    public class MyCountDownTimer extends CountDownTimer {


        /**
         * @param millisInFuture    倒计时总时间（如60S，120s等）
         * @param countDownInterval 渐变时间（每次倒计1s）
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, truncated, so 59999 ms shows as 59. Up to 59 s the text is 00:ss.
            // From 60 s on it becomes hh:mm:ss, so 2240 s reads 00:37:20 and 300 s reads 00:05:00.
            long seconds = (millisUntilFinished / 1000);
            if (seconds <= 59) {
                tv_time.setText(String.format("00:%02d", seconds));
            } else {
                tv_time.setText(String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60));
            }

        }

        @Override
        public void onFinish() {
            tv_time.setText("00:00");
            // The finished timer is cleared first, so startTimer builds a fresh 300 s timer
            // instead of reusing the first, differently sized one. Then the draws are fetched
            // again.
            cancelTimer();
            startTimer(TIME);
            getDuoZhong.code = type;
            getDuoZhong.execute();
        }
    }

    /**
     * 开奖时间差
     */
    private void initTimer() {
        Long time = 0L;
        int hour;
        int minute;
        int second;
        // Hour, minute and second of the current time, each read through Tools as text and parsed
        // with Integer.parseInt; a non-numeric result would throw NumberFormatException.
        hour = Integer.parseInt(Tools.F_num(Tools.getTime_HH("" + System.currentTimeMillis())));
        minute = Integer.parseInt(Tools.F_num(Tools.getTime_mm("" + System.currentTimeMillis())));
        second = Integer.parseInt(Tools.F_num(Tools.getTime_ss("" + System.currentTimeMillis())));
        // Before 9:07 the target is 9:07 plus 20 s. For example, at 8:30:00
        // time = 1 * 3600 - 1800 + 420 + 20 = 2240 s.
        if (hour < 9) {
            time += (9 - hour) * 3600 - minute * 60 - second;
            time += 420;
            time += 20;
        } else if (hour == 9 && minute < 7) {
            // From 9:00:00 to 9:06:59 the wait runs to 9:07:20. At 9:05:30 that is 2 * 60 - 30 +
            // 20 = 110 s.
            time += (7 - minute) * 60 - second;
            time += 20;
        } else {
            //5分钟一期，所以这里取余是300
            // Draws fall every 300 s from 9:07:20, at minute 2, 7, 12, ... and 20 s of each hour.
            // At a draw the next one is 300 s away.
            long temp = 440 - ((minute * 60 + second) % 300);
            // Example at 10:08:00: 480 % 300 = 180, so temp = 440 - 180 = 260 s, which lands on
            // 10:12:20. At 10:05:00 the remainder is 0 and temp is 440, which is over 300, so it
            // drops to 140 s and lands on 10:07:20.
            if (temp > 300) {
                temp -= 300;
            }
            time += temp;
        }
        // A timer left from an earlier view would restart with its old duration.
        cancelTimer();
        // Seconds become milliseconds for CountDownTimer.
        startTimer(time * 1000);
    }
}
