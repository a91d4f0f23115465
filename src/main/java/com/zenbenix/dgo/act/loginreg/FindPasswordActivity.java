/*
 * First step of password recovery: the user enters a phone number and requests a verification code
 * with type "2". The user then enters the code and presses next, which calls check with the phone,
 * the code and type "2". codeVerified is cleared on each code request and must be true before next
 * proceeds; nothing in this class sets it to true. CountdownTask posts MSG_COUNTDOWN to the
 * handler, so the countdown work runs on the handler's thread rather than the timer's. onDestroy
 * cancels the timer and drops pending messages.
 */
package com.zenbenix.dgo.act.loginreg;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordActivity extends BaseActivity
{
    /**
     * Runs on the Timer's own thread and only posts a message, leaving any view work to the
     * handler.
     */
    class CountdownTask extends TimerTask
    {

        @Override
        public void run()
        {
            Message message = new Message();
            message.what = MSG_COUNTDOWN;
            handler.sendMessage(message);
        }

        CountdownTask()
        {
        }
    }


    /**
     * The what code of countdown messages; onDestroy removes pending messages by this value.
     */
    protected static final int MSG_COUNTDOWN = 2;
    Timer countdownTimer;
    TimerTask countdownTask;
    private String phone;
    private String code;
    EditText phoneInput;
    EditText codeInput;
    View getCodeButton;
    private View nextButton;
    TextView countdownText;
    /**
     * Cleared on every code request; the next button proceeds only while this is true.
     */
    boolean codeVerified;
    private Handler handler;
    /**
     * Starts at AppConfig.verifyCodeCountdown when the activity is constructed.
     */
    int countdownSeconds;

    public FindPasswordActivity()
    {
        codeVerified = false;
        handler = new FindPasswordCountdownHandler(this);
        countdownSeconds = AppConfig.verifyCodeCountdown;
    }

    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.act_find_password);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        default:
            break;

        case R.id.back:
            finish();
            break;

        case R.id.tv_next_find:
            // Both must hold. Otherwise the click shows only the toast raised inside
            // validateInputs.
            if (validateInputs() && codeVerified)
            {
                check();
                return;
            }
            break;

        case R.id.lly_get_check_num_find:
            sendCode();
            break;
        }
    }

    public void sendCode()
    {
        // Cleared before the phone is checked, so a new code request voids any earlier
        // verification even when the number turns out to be empty.
        codeVerified = false;
        phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone))
        {
            ToastUtils.showToast("\u8BF7\u586B\u5199\u624B\u673A\u53F7", mContext);
        } else
        {
            WaitDialog.show(mContext);
            // The phone number is read here, so the code is sent to whatever the box holds at the
            // moment of the request.
            HttpRequestApi.sendVerificationCodeByAct(phone, "2", new FindPasswordCodeCallback(this, mContext));
        }
    }

    public void check()
    {
        // Uses phone and code as last read by validateInputs, so it must follow a successful
        // validateInputs call.
        HttpRequestApi.check(phone, code, "2", new FindPasswordNextCallback(this, mContext));
    }

    /**
     * Returns true only with a non-empty phone, a non-empty code and codeVerified set. The checks
     * run in that order, and each failure shows its own toast; for example, a filled phone with an
     * empty code gives the code toast and returns false.
     */
    private boolean validateInputs()
    {
        boolean valid = false;
        // The keyboard is hidden on every validation, before any toast appears.
        hideKeyboard();
        phone = phoneInput.getText().toString();
        code = codeInput.getText().toString();
        if (TextUtils.isEmpty(phone))
        {
            ToastUtils.showToast("\u8BF7\u586B\u5199\u624B\u673A\u53F7", mContext);
        } else
        {
            if (TextUtils.isEmpty(code))
            {
                ToastUtils.showToast("\u8BF7\u586B\u5199\u9A8C\u8BC1\u7801", mContext);
                return false;
            }
            if (!codeVerified)
            {
                ToastUtils.showToast("\u9A8C\u8BC1\u7801\u9519\u8BEF\u6216\u8D85\u65F6", mContext);
            } else
            {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    protected void findViewById()
    {
        countdownText = (TextView)findViewById(R.id.tv_time);
        phoneInput = (EditText)findViewById(R.id.et_phone_find);
        codeInput = (EditText)findViewById(R.id.et_check_num_find);
        getCodeButton = findViewById(R.id.lly_get_check_num_find);
        nextButton = findViewById(R.id.tv_next_find);
        setTitle("\u627E\u56DE\u5BC6\u7801");
    }

    @Override
    protected void initOther()
    {
    }

    @Override
    protected void setListener()
    {
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        hideKeyboard();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onDestroy()
    {
        // countdownTimer is never assigned in this class, so it may be null here.
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
        }
        // Removes messages already queued by a last timer tick, so no countdown message is
        // delivered after destruction.
        handler.removeMessages(MSG_COUNTDOWN);
        super.onDestroy();
    }


}
