/*
 * Runs the registration screen, where the user asks for a verification code for a phone number and
 * then submits the phone, the code and a password. Both buttons check the input locally first, and
 * only then fill the fields of a PostCode or PostRegister request and execute it; the callbacks
 * report results with toasts. A successful code request starts a 60-second countdown in which a
 * Timer thread posts a message each second to a Handler. The Handler updates the button label and
 * enables the button again at zero. A successful registration closes the screen.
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
import com.qm.xzsportpttyone.conn.PostRegister;
import com.qm.xzsportpttyone.http.MyCallback;
import com.qm.xzsportpttyone.myUtils.UtilToast;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class RegisterActivity extends MyActivity implements View.OnClickListener{

    private String p;
    private String dx;
    private String pwd;

    private EditText phone,dxCode,password;
    private TextView sendDXCode;

    /**
     * Only a code of "true" starts the countdown, and any other code shows nothing. The button
     * stays disabled until the count reaches zero, and the first tick comes one second after
     * success.
     */
    private PostCode postCode = new PostCode(new MyCallback<PostCode.Info>(){

        @Override
        public void onSuccess(PostCode.Info data) {
            if(data.code.equals("true")){
                UtilToast.show(context,"验证码已发送");
                cnt = 60;
                sendDXCode.setEnabled(false);
                task = new CodeTimerTask();
                timer.schedule(task, 1000, 1000);
            }
        }

        @Override
        public void onFail(String err) {
            UtilToast.show(context, err);
        }
    });

    /**
     * A "true" code closes the screen; otherwise the response's msg is shown and the user stays on
     * the screen to correct the input.
     */
    private PostRegister register = new PostRegister(new MyCallback<PostRegister.Info>(){

        @Override
        public void onSuccess(PostRegister.Info data) {
            if(data.code.equals("true")){
                UtilToast.show(context,"注册成功");
                finish();
            }else{
                UtilToast.show(context,data.msg);
            }
        }

        @Override
        public void onFail(String err) {
            UtilToast.show(context, err);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_activity);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("会员注册");

        phone = findViewById(R.id.phone);
        dxCode = findViewById(R.id.dxCode);
        password = findViewById(R.id.password);

        sendDXCode = findViewById(R.id.sendDXCode);
        findViewById(R.id.sendDXCode).setOnClickListener(this);
        findViewById(R.id.regBtn).setOnClickListener(this);
    }

    /**
     * Seconds left in the countdown; it is set to 60 on each successful code request and counted
     * down by the handler.
     */
    int cnt = 60;

    /**
     * One Timer lasts as long as the activity: each countdown schedules a new CodeTimerTask on it,
     * and onDestroy cancels it.
     */
    private Timer timer = new Timer();
    /**
     * Created on the main thread along with the activity, so its callback runs there and may
     * change sendDXCode even though the ticks come from the Timer thread. Trace: after success cnt
     * is 60, the first tick makes it 59 and the label shows 59, and the 60th tick makes it 0,
     * restores the label, enables the button and cancels the task.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    cnt--;
                    if (cnt == 0) {
                        sendDXCode.setText("发送验证码");
                        sendDXCode.setEnabled(true);
                        task.cancel();
                    } else {
                        sendDXCode.setText(cnt+"秒后重发");
                    }
                    break;

                default:
                    break;
            }
            return true;
        }
    });

    /**
     * The running countdown task, kept so the handler can cancel it when the count reaches zero.
     */
    TimerTask task = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sendDXCode:
                // The phone number must be exactly 11 digits starting with 1, so 10 digits, or 11
                // digits starting with 2, are rejected before any request is sent.
                String m = phone.getText().toString();
                if(TextUtils.isEmpty(m)){
                    UtilToast.show(context,"请输入手机号码");
                }else if(!Pattern.matches("^1[0-9]{10}$", m)){
                    UtilToast.show(context,"请输入正确的手机号码");
                }else {
                    postCode.mobile = m;
                    postCode.execute();
                }
                break;
            case R.id.regBtn:
                // The checks run in order and stop at the first failure: phone present, phone
                // format, code present, password present, then a password of 6 to 20 allowed
                // characters. Only when all pass are the three values copied into the request.
                p = phone.getText().toString();
                dx = dxCode.getText().toString();
                pwd = password.getText().toString();
                if(TextUtils.isEmpty(p)){
                    UtilToast.show(context,"请输入手机号码");
                }else if(!Pattern.matches("^1[0-9]{10}$", p)){
                    UtilToast.show(context,"请输入正确的手机号码");
                }else if(TextUtils.isEmpty(dx)){
                    UtilToast.show(context,"请输入验证码");
                }else if(TextUtils.isEmpty(pwd)){
                    UtilToast.show(context,"请输入密码");
                }else if(!Pattern.matches("^[a-zA-Z0-9,./?<>';:\"-=+_)(*&^%$#@!~`]{6,20}$", pwd)){
                    UtilToast.show(context,"密码必须为6-20位数字、字母或符号");
                }else {
                    register.mobile = p;
                    register.password = pwd;
                    register.yanzheng = dx;
                    register.execute();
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
     * Runs on the Timer thread and only posts a what=1 message, which leaves all view changes to
     * the handler on the main thread.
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
