/*
 * Resets a password through phone verification. Tapping send validates the phone number and posts
 * a code request. On success, a one-second Timer task posts message 1 to a Handler, which counts
 * cnt down from 60, relabels the send button and re-enables it at zero. The submit button checks
 * phone, code and new password in order, toasting the first rule that fails, then posts all three.
 * A "true" reply code closes the screen; any other code shows the server message.
 */
package com.qm.xzsportpttyone.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.app.MyActivity;
import com.qm.xzsportpttyone.conn.PostCode;
import com.qm.xzsportpttyone.conn.PostForgetPwd;
import com.qm.xzsportpttyone.http.MyCallback;
import com.qm.xzsportpttyone.myUtils.UtilToast;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class ForgetPwdActivity extends MyActivity implements View.OnClickListener {

    private EditText phone;
    private EditText dxCode;
    private EditText password;
    private String p;
    private String dx;
    private String pwd;
    private TextView sendDXCode;

    /**
     * Runs only after execute(); each success starts a fresh countdown task on the shared timer.
     */
    private PostCode postCode = new PostCode(new MyCallback<PostCode.Info>() {
        @Override
        public void onSuccess(PostCode.Info info) {
            UtilToast.show(context, "验证码已发送");
            // The reset is needed because a finished countdown leaves cnt at 0.
            cnt = 60;
            // Disabled so no second request can start during the countdown; the handler turns it
            // back on at zero.
            sendDXCode.setEnabled(false);
            task = new CodeTimerTask();
            // The first tick comes after one second, then one tick every second, so 60 ticks take
            // cnt from 60 to 0.
            timer.schedule(task, 1000, 1000);
        }

        @Override
        public void onFail(String msg) {
            UtilToast.show(context, msg);
        }
    });
    private PostForgetPwd postForgetPwd = new PostForgetPwd(new MyCallback<PostForgetPwd.Info>() {
        @Override
        public void onSuccess(PostForgetPwd.Info info) {
            if (info.code.equals("true")) {
                UtilToast.show(context, "密码修改成功");
                finish();
            } else {
                UtilToast.show(context, info.msg);
            }
        }

        @Override
        public void onFail(String msg) {
            UtilToast.show(context, msg);
        }
    });

    int cnt = 60;
    private Timer timer = new Timer();
    /**
     * The Handler is created on the activity's thread, so view updates happen there, never on the
     * timer's background thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Worked example: after 59 ticks cnt is 1 and the label shows one second left;
                    // the 60th tick makes it 0, restores the label and stops the task.
                    cnt--;
                    if (cnt == 0) {
                        sendDXCode.setText("发送验证码");
                        sendDXCode.setEnabled(true);
                        // Only the task is cancelled, not the timer, so the same timer can
                        // schedule the next countdown.
                        task.cancel();
                    } else {
                        sendDXCode.setText(cnt + "秒后重发");
                    }
                    break;
            }
            return true;
        }
    });
    /**
     * The countdown task currently running; it is replaced on each successful code request.
     */
    TimerTask task = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd_activity);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
        phone = findViewById(R.id.phone);
        dxCode = findViewById(R.id.dxCode);
        password = findViewById(R.id.password);
        sendDXCode = findViewById(R.id.sendDXCode);
        findViewById(R.id.sendDXCode).setOnClickListener(this);
        findViewById(R.id.regBtn).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sendDXCode:
                String m = phone.getText().toString();
                if (TextUtils.isEmpty(m)) {
                    UtilToast.show(context, "请输入手机号码");
                } else if (!Pattern.matches("^1[0-9]{10}$", m)) {
                    UtilToast.show(context, "请输入正确的手机号码");
                } else {
                    postCode.mobile = m;
                    postCode.execute();
                }
                break;
            case R.id.regBtn:
                p = phone.getText().toString();
                dx = dxCode.getText().toString();
                pwd = password.getText().toString();
                if (TextUtils.isEmpty(p)) {
                    UtilToast.show(context, "请输入手机号码");
                } else if (!Pattern.matches("^1[0-9]{10}$", p)) {
                    UtilToast.show(context, "请输入正确的手机号码");
                } else if (TextUtils.isEmpty(dx)) {
                    UtilToast.show(context, "请输入验证码");
                } else if (TextUtils.isEmpty(pwd)) {
                    UtilToast.show(context, "请输入密码");
                } else if (!Pattern.matches("^[a-zA-Z0-9,./?<>';:\"-=+_)(*&^%$#@!~`]{6,20}$", pwd)) {
                    UtilToast.show(context, "密码必须为6-20位数字、字母或符号");
                } else {
                    // The request fields are set just before execute, so each submit sends the
                    // latest input.
                    postForgetPwd.mobile = p;
                    postForgetPwd.password = pwd;
                    postForgetPwd.yanzheng = dx;
                    postForgetPwd.execute();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer's thread with the screen.
        timer.cancel();
    }

    /**
     * Runs on the timer's own thread and only posts message 1; the label change happens in the
     * handler.
     */
    class CodeTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

}
