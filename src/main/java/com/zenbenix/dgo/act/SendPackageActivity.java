/*
 * Lets the user fill in, pay for and send a red packet into a chat. initOther reads chat_type (1,
 * 2 or 3) and chat_id from the intent and decides which rows show and whether the count is fixed.
 * The text watchers added in setListener feed refreshAmounts, which keeps packageCount,
 * singleAmount and the total label in step with the inputs. A click on send checks those cached
 * values, then either starts a server pay-password check or opens the password setup screen.
 * Submitting from the password panel calls sendRedPackage, which posts the order.
 * SendRedPackageTask can then push a RedPackageMessage through the IM client.
 */
package com.zenbenix.dgo.act;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.act.mymoney.MyMoneyLoginPassActivity;
import com.zenbenix.dgo.act.setting.VerificationPhoneActivity;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.InputTimesErrorDialog;
import com.zenbenix.dgo.view.WaitDialog;
import com.belretix.message.RedPackageMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class SendPackageActivity extends BaseActivity {
    View backView;
    Spinner sendTypeSpinner;
    /**
     * Started in loadViewLayout and quit in onDestroy; workerHandler runs posted work on this
     * thread's looper.
     */
    HandlerThread workerThread;
    Handler workerHandler;
    View sendTypeView;
    TextView sendTypeText;
    View sendTypeTop;
    InputTimesErrorDialog dialog;
    View sendView;
    EditText numInput;
    EditText singleMoneyInput;

    private TextView payMoneyText;
    private TextView moneyLabel;
    // 1 普通红包，2 拼手气红包
    int bonusType = 1;
    private View packageNumRow;
    private View numRow;
    private View tipView;
    EditText describeInput;
    TextView totalMoneyText;
    private TextView tipsTextFirst;
    private TextView tipsTextSecond;
    private View textRow;
    private View inputView;
    private EditText passwordInput;

    private TextView packageNumTip;
    private TextView singleMoneyTip;
    private View forgetView;
    private View deleteView;
    private View submitView;
    private View closeView;
    private TextView dayText;
    /**
     * Read from the intent with a default of 2. A value of 3 locks the packet count and the bonus
     * type, 2 forces a count of 1, and 1 lets the user edit both.
     */
    int chatType;
    String chatId;
    /**
     * Cached copies of the two inputs, refreshed by refreshAmounts and read by the send check.
     * Starting at "0" means a send before any edit fails the count check.
     */
    private String packageCount = "0";
    private String singleAmount = "0";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.shop_send_redpackage2);
        workerThread = new HandlerThread("SendPackageActivity");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public void exit() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                hidePasswordInput();
                break;
            case R.id.summit:
                // An empty password does nothing. An empty description falls back to the hint,
                // which initOther set from prefs or from the default text.
                if (!TextUtils.isEmpty(passwordInput.getText())) {
                    String password = passwordInput.getText().toString();

                    sendRedPackage(numInput.getText().toString().trim(),
                            singleMoneyInput.getText().toString().trim(),
                            TextUtils.isEmpty(describeInput.getText()) ? describeInput
                                    .getHint().toString().trim() : describeInput
                                    .getText().toString().trim(), password);

                }

                break;
            case R.id.del:
                passwordInput.setText("");
                break;
            case R.id.forget:
                hidePasswordInput();

                startActivity(new Intent(mContext, VerificationPhoneActivity.class));
                break;
            case R.id.back:
                hideKeyboard();
                exit();
                break;
            case R.id.send:
                boolean singleAmountFlag = false;
                boolean countFlag = false;
                // Parsing an empty or malformed value throws, which sets both flags. An empty
                // field is still reported by the emptiness check below first, because that check
                // runs before the flags are tested.
                try {
                    if (Double.parseDouble(packageCount) < 1) {
                        countFlag = true;
                    }

                    // In lucky mode singleAmount holds the total, so this check compares the total
                    // against the per-packet minimum.
                    if (Double.parseDouble(singleAmount) < Double.parseDouble(SharedPrefs.getMinUserBonusAmounts())) {
                        singleAmountFlag = true;
                    }

                } catch (NumberFormatException e) {
                    countFlag = true;
                    singleAmountFlag = true;
                }

                if (TextUtils.isEmpty(packageCount) || TextUtils.isEmpty(singleAmount)) {
                    ToastUtils.showToast("请输入红包金额或数量", mContext);
                    break;
                }


                if (singleAmountFlag == true || countFlag == true) {
                    ToastUtils.showToast("请输入正确的金额或数量",
                            mContext);
                    break;
                }

                // The label reads "总金额" only in lucky mode. There the total must cover the minimum
                // for every packet: with 5 packets and a minimum of 0.01, a total of 0.04 is
                // rejected and 0.05 passes.
                if (moneyLabel.getText().equals("总金额")) {

                    try {

                        if (Double.parseDouble(packageCount) * Double.parseDouble(SharedPrefs.getMinUserBonusAmounts()) > Double
                                .parseDouble(singleAmount)) {
                            ToastUtils.showToast("总金额不能低于"
                                    + Double.parseDouble(packageCount)
                                    * Double.parseDouble(SharedPrefs
                                            .getMinUserBonusAmounts()), mContext);
                            break;
                        }


                    } catch (NumberFormatException e) {
                        ToastUtils.showToast("请输入正确的数量或者金额",
                                mContext);
                        e.printStackTrace();
                    }
                }


                // A value of 1 means a pay password exists, so the server check runs with the send
                // button passed along. Any other value sends the user to MyMoneyLoginPassActivity
                // instead.
                if (SharedPrefs.getIsPayPassword() == 1) {

                    HttpRequestApi.checkPayPasswordError(new SendPackageLoadTask(this, mContext, sendView));

                } else {
                    startActivity(new Intent(getApplicationContext(),
                            MyMoneyLoginPassActivity.class));
                }

                break;

            case R.id.v_tip:
                // Member chats keep a fixed type. Passing -1 to refreshAmounts makes it take the
                // amount branch, so the amount is checked against the new mode's limit.
                if (chatType != 3) {
                    if (bonusType == 1) {
                        bonusType = 2;
                    } else {
                        bonusType = 1;
                    }
                    updateBonusType(bonusType);
                    refreshAmounts(-1);

                }
                break;

        }

    }

    /**
     * Opens the password panel. It blocks the back view, clears any earlier password, copies the
     * current total into the pay label and toggles the soft keyboard.
     */
    public void showPasswordInput() {
        inputView.setVisibility(View.VISIBLE);
        backView.setClickable(false);
        passwordInput.requestFocus();
        passwordInput.setText("");
        payMoneyText.setText(totalMoneyText.getText().toString());
        InputMethodManager inputManager =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Undoes showPasswordInput: it hides the keyboard and panel, blanks the pay label and makes
     * the back view clickable again.
     */
    public void hidePasswordInput() {
        hideKeyboard();
        payMoneyText.setText("");
        inputView.setVisibility(View.GONE);
        backView.setClickable(true);
    }

    /**
     * Clears the amount input because its meaning changes between per-packet and total. Any value
     * other than 1 or 2 gives the member-chat text. It does not change the bonusType field, so
     * with 3 the field stays 1 and the amount math stays per-packet.
     */
    public void updateBonusType(int bonusType) {
        singleMoneyInput.setText("");
        if (bonusType == 1) {
            moneyLabel.setText("单个金额");
            tipsTextFirst.setText("当前为普通红包,改为");
            tipsTextSecond.setText("拼手气红包");
        } else if (bonusType == 2) {
            moneyLabel.setText("总金额");
            tipsTextFirst.setText("当前为拼手气红包,改为");
            tipsTextSecond.setText("普通红包");
        } else {
            moneyLabel.setText("单个金额");
            tipsTextFirst.setText("只能发送普通红包");
            tipsTextSecond.setText("");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (workerThread != null) {
            workerThread.quit();
        }
    }

    @Override
    protected void findViewById() {
        payMoneyText = (TextView) findViewById(R.id.txt_pay_money);
        moneyLabel = (TextView) findViewById(R.id.left2);
        packageNumRow = findViewById(R.id.v_package_num);
        numRow = findViewById(R.id.v_num);
        tipView = findViewById(R.id.v_tip);
        tipsTextFirst = (TextView) findViewById(R.id.txt_tips1);
        tipsTextSecond = (TextView) findViewById(R.id.txt_tips2);
        textRow = findViewById(R.id.rl_text);
        numInput = (EditText) findViewById(R.id.edt_package_num);
        singleMoneyInput = (EditText) findViewById(R.id.edt_package_single_money);
        describeInput = (EditText) findViewById(R.id.edt_package_describe);
        totalMoneyText = (TextView) findViewById(R.id.txt_total_money);
        sendView = findViewById(R.id.send);
        backView = findViewById(R.id.back);
        sendTypeView = findViewById(R.id.v_send_type);
        sendTypeText = (TextView) findViewById(R.id.txt_send_type);
        sendTypeTop = findViewById(R.id.v_send_type_top);
        inputView = findViewById(R.id.input_view);
        passwordInput = (EditText) findViewById(R.id.password);
        forgetView = findViewById(R.id.forget);
        deleteView = findViewById(R.id.del);
        submitView = findViewById(R.id.summit);
        closeView = findViewById(R.id.close);
        singleMoneyTip = (TextView) findViewById(R.id.textview_package_single_money);
        packageNumTip = (TextView) findViewById(R.id.textview_package_num);
        dayText = (TextView) findViewById(R.id.tv_day);
    }

    @Override
    protected void initOther() {
        if (isNull(SharedPrefs.getBonusDescribe())) {
            describeInput.setHint("随便买，随意购");
        } else {
            describeInput.setHint(SharedPrefs.getBonusDescribe());
        }

        chatId = getIntent().getStringExtra("chat_id");
        chatType = getIntent()
                .getIntExtra("chat_type", 2);

        // For member chats the count comes from the "num" extra (0 if absent) and the field is
        // made non-focusable so it can't be edited.
        if (chatType == 3) {
            sendTypeTop.setVisibility(View.VISIBLE);
            sendTypeView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
            packageNumRow.setVisibility(View.VISIBLE);
            numRow.setVisibility(View.VISIBLE);

            sendTypeText.setText("会员");
            int num = getIntent().getIntExtra("num", 0);
            packageNumTip.setVisibility(View.GONE);
            numInput.setText(num +"");
            numInput.setFocusable(false);
        } else {
            sendTypeView.setVisibility(View.VISIBLE);
            sendTypeTop.setVisibility(View.VISIBLE);

            // A private chat always sends exactly one packet, so its count rows are hidden and the
            // count is preset to "1".
            if (chatType == 2) {
                packageNumRow.setVisibility(View.GONE);
                numRow.setVisibility(View.GONE);
                packageNumTip.setVisibility(View.GONE);
                numInput.setText("1");
                tipView.setVisibility(View.GONE);
                sendTypeText.setText("私聊");

            } else if (chatType == 1) {
                packageNumRow.setVisibility(View.VISIBLE);
                numRow.setVisibility(View.VISIBLE);
                sendTypeText.setText("广场");
                tipView.setVisibility(View.VISIBLE);
            }

        }

        if (chatType == 3) {
            updateBonusType(3);
        } else {
            updateBonusType(bonusType);
        }

        // Hidden here whatever the branches above set.
        sendTypeTop.setVisibility(View.GONE);

    }

    @Override
    protected void setListener() {
        tipView.setOnClickListener(this);
        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        forgetView.setOnClickListener(this);

        textRow.setOnClickListener(this);

        singleMoneyInput.addTextChangedListener(new SendAmountTextWatcher(this));

        numInput.addTextChangedListener(new SendClearTextWatcher(this));

        describeInput.addTextChangedListener(new SendLengthLimitWatcher(this));

        sendView.setOnClickListener(this);

    }

    /**
     * 验证输入金额是否合法（小数点后不超过两位）
     */
    public boolean isValidDecimal(String inputMoney) {
        // The last dot is checked, and at most two digits may follow it: "12.34" passes, "12.345"
        // fails, and "5." passes. A leading dot is checked the same way (".999" fails); no dot
        // always passes.
        int dotPos = inputMoney.lastIndexOf(".");
        if (dotPos == -1) {
            return true;
        } else {
            int len = inputMoney.length();
            if (len - 1 - dotPos > 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * 联动输入框数值
     *
     * @param editType
     *            为 1 时检查红包个数，否则检查红包金额
     */
    public void refreshAmounts(int editType) {
        // Both fields are read on every call, so the cached strings always match the visible text
        // even when the parsing below throws.
        packageCount = numInput.getText().toString();
        singleAmount = singleMoneyInput.getText().toString();

        if (TextUtils.isEmpty(packageCount)) {
            packageNumTip.setVisibility(View.VISIBLE);
        } else {
            packageNumTip.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(singleAmount)) {
            singleMoneyTip.setVisibility(View.VISIBLE);
        } else {
            singleMoneyTip.setVisibility(View.GONE);
        }

        try {
            if (bonusType == 1) {
                singleMoneyTip.setText("单个金额不低于"
                        + SharedPrefs.getMinUserBonusAmounts());
                // editType 1 means the count changed. An over-limit value is undone by dropping
                // the last typed character and moving the cursor to the end.
                if (editType == 1) {
                    if (!TextUtils.isEmpty(packageCount)
                            && Double.parseDouble(packageCount) > SharedPrefs.getMaxUserBonusCount()) {
                        ToastUtils.showToast("红包个数不能超过"+ SharedPrefs.getMaxUserBonusCount()+"个", mContext);
                        String amountstr = numInput.getText().toString();
                        if (amountstr.length() > 0) {
                            amountstr = amountstr.substring(0,
                                    amountstr.length() - 1);
                            numInput.setText(amountstr);
                            numInput.setSelection(numInput.getText().length());
                        }
                    }

                } else {
                    // In normal mode the limit applies to amount × count. If the count is empty,
                    // parseDouble throws and the catch below skips the rest, including the total
                    // label.
                    if (!TextUtils.isEmpty(singleAmount)
                            && Double.parseDouble(singleAmount)
                            * Double.parseDouble(packageCount) > SharedPrefs
                            .getMaxUserBonusAmounts()) {
                        ToastUtils.showToast("红包金额不能超过"
                                        + SharedPrefs.getMaxUserBonusAmounts() + "元",
                                mContext);
                        String amountstr = singleMoneyInput.getText().toString();
                        if (amountstr.length() > 0) {
                            amountstr = amountstr.substring(0,
                                    amountstr.length() - 1);
                            singleMoneyInput.setText(amountstr);
                            singleMoneyInput.setSelection(singleMoneyInput
                                    .getText().length());
                        }
                    }
                }


            } else {
                // The lucky-mode tip needs a parsed count, so an empty count throws here and
                // leaves the tip and total unchanged.
                singleMoneyTip.setText("红包总金额不低于"
                        + Double.parseDouble(packageCount)
                        * Double.parseDouble(SharedPrefs.getMinUserBonusAmounts()));
                if (editType == 1) {
                    if (!TextUtils.isEmpty(packageCount)
                            && Double.parseDouble(packageCount) > SharedPrefs.getMaxUserBonusCount()) {
                        ToastUtils.showToast("红包个数不能超过" + SharedPrefs.getMaxUserBonusCount()
                                +"个", mContext);
                        String amountstr = numInput.getText().toString();
                        if (amountstr.length() > 0) {
                            amountstr = amountstr.substring(0,
                                    amountstr.length() - 1);
                            numInput.setText(amountstr);
                            numInput.setSelection(numInput.getText().length());
                        }
                    }
                } else {
                    // In lucky mode the entered value is already the total, so it alone is
                    // compared with the maximum.
                    if (!TextUtils.isEmpty(singleAmount)
                            && Double.parseDouble(singleAmount) > SharedPrefs
                            .getMaxUserBonusAmounts()) {
                        ToastUtils.showToast("红包金额不能超过" + SharedPrefs
                                .getMaxUserBonusAmounts() + "元", mContext);
                        String amountstr = singleMoneyInput.getText().toString();
                        if (amountstr.length() > 0) {
                            amountstr = amountstr.substring(0,
                                    amountstr.length() - 1);
                            singleMoneyInput.setText(amountstr);
                            singleMoneyInput.setSelection(singleMoneyInput
                                    .getText().length());
                        }
                    }
                }



            }

            if (isNull(packageCount) || isNull(singleAmount)
                    || "".equals(packageCount) || "".equals(singleAmount)) {
                totalMoneyText.setText("￥0.00");
            } else {
                // Normal mode multiplies: 3 packets × 2.5 gives "7.5", which formatMoney turns
                // into "7.50". Lucky mode shows the entered total as it is.
                if (this.bonusType == 1) {
                    String totalAmount =
                            (Double.parseDouble(packageCount) * Double
                                    .parseDouble(singleAmount)) + "";
                    totalMoneyText.setText("￥" + formatMoney(totalAmount));
                } else {
                    String totalAmount = (1.00 * Double.parseDouble(singleAmount)) + "";
                    totalMoneyText.setText("￥" + formatMoney(totalAmount));


                }

            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Pads or cuts the number to two decimals without rounding, so "7.5" becomes "7.50" and
     * "12.345" becomes "12.34"; an empty input gives "0.00".
     */
    public String formatMoney(String t) {

        int index;
        String ret;
        if (TextUtils.isEmpty(t))
            return "0.00";
        else {
            index = t.lastIndexOf(".");
            if (index == -1)
                ret = t + ".00";
            else if (index == t.length() - 1)
                ret = t + "00";
            else if (index == t.length() - 2)
                ret = t + "0";
            else
                ret = t.substring(0, index + 3);

            // Drops leading zeros but always keeps the digit just before the dot: "0012.00"
            // becomes "12.00" and "0.50" stays "0.50".
            int dotIndex = ret.indexOf(".");
            if (dotIndex != -1) {
                Logger2.debug(Tag, Tag + ":conent into");
                for (int i = 0; i < (dotIndex - 1); i++) {
                    if (ret.charAt(i) != '0') {
                        Logger2.debug(Tag, Tag + ":conent" + i);
                        ret = ret.substring(i, ret.length());
                        return ret;
                    }

                }

            }

        }
        return ret;
    }

    /**
     * @param num
     *            红包个数
     * @param amounts
     *            金额
     * @param describe
     *            描述
     * @param payPassword
     *            支付密码
     */
    public void sendRedPackage(String num, String amounts, String describe,
                               String payPassword) {

        // Shows the wait dialog before the request. Closing it is left to the response handlers.
        WaitDialog.show(mContext);

        params = new HttpRequestParams(mContext);

        params.put("user_id", getSavedUserId());
        params.put("num", num);
        params.put("bonus_type", bonusType + "");
        params.put("amounts", amounts);
        params.put("describe", describe);

        // The duration label comes from setDayText. "3天" is sent as "3,0" (days, hours). A label
        // ending in "时" loses its last two characters, so "12小时" is sent as "0,12". Any other
        // ending sends no day field.
        String duration = dayText.getText().toString().trim();
        if (duration.substring(duration.length() - 1, duration.length()).equals("天")) {
            String day = duration.substring(0, duration.length() - 1);
            params.put("day", day + ",0");
        } else if (duration.substring(duration.length() - 1, duration.length()).equals("时")) {
            String hour = duration.substring(0, duration.length() - 2);
            params.put("day", "0," + hour);
        }
        params.put("chat_type", chatType + "");
        // The chat id travels to the server in the ex_04 field.
        params.put("ex_04", chatId);

        Logger2.info(Tag, Tag + "params:" + params.toString() + "url:"
                + "https://www.shop.example/Home/Bonus/giving.html");

        // Added after the log line, so the logged parameters never include the pay password.
        params.put("pay_password", payPassword);

        // The callback gets the same count, amount, description and password, so the response
        // handling can reuse the values that were sent.
        client.post("https://www.shop.example/Home/Bonus/giving.html", params, new SendPackageTask(
                this, mContext, new SendPackageCallback(this, num, amounts,
                describe, payPassword), sendView));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and consumes the key, even while the password panel is
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds and sends the IM red packet message from values captured at construction, along with
     * the shop id from prefs.
     */
    class SendRedPackageTask implements Runnable {
        final SendPackageActivity activity = SendPackageActivity.this;
        String amount;
        String count;
        String describe;
        int bonusType;
        int chatType;

        public SendRedPackageTask(String amount, String count,
                                  String describe, int bonusType, int sendType) {
            this.amount = amount;
            this.count = count;
            this.describe = describe;
            this.bonusType = bonusType;
            this.chatType = sendType;
        }

        @Override
        public void run() {

            RedPackageMessage redPackageMessage = new RedPackageMessage(amount,
                    count, describe, SharedPrefs.getShopId(), bonusType,
                    chatType);
            // The message is sent only when the client exists and reports CONNECTED. In every
            // other case the user is sent to LeadActivity.
            if (RongIM.getInstance() != null
                    && RongIM.getInstance().getRongIMClient() != null) {
                if (RongIM.getInstance().getRongIMClient()
                        .getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    // The conversation type comes from the activity's chatType (1 gives a
                    // chatroom, anything else a private chat), not from the task's own chatType
                    // field, which only goes into the message.
                    RongIM.getInstance()
                            .getRongIMClient()
                            .sendMessage(
                                    SendPackageActivity.this.chatType == 1 ? Conversation.ConversationType.CHATROOM
                                            : Conversation.ConversationType.PRIVATE,
                                    chatId, redPackageMessage, "红包", null,
                                    new SendPackageMessageCallback(this));
                } else {
                    mContext.startActivity(new Intent(mContext,
                            LeadActivity.class));

                }
            } else {
                mContext.startActivity(new Intent(mContext, LeadActivity.class));
            }

        }

    }

    /**
     * Sets the duration label that sendRedPackage later parses by its last character.
     */
    public void setDayText(String text) {
        dayText.setText(text);
    }
}
