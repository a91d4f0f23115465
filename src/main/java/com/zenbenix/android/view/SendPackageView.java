/*
 * Shows a full-screen popup where the user enters a red-packet count, a single amount, a
 * description and a validity of 1 to 30 days, with a running total. Send posts these values with
 * the saved token and user id to the giving endpoint. On success, the returned BonusData is handed
 * to a background HandlerThread, which sends a RedPackageMessage to the chat room through RongIM
 * and dismisses the popup once the send succeeds. The constructor shows the popup, so creating an
 * instance displays it.
 */
package com.zenbenix.android.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.Logger;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.config.ChatConfig;
import com.zenbenix.dgo.android.entry.BonusData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.belretix.message.RedPackageMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class SendPackageView extends PopupWindow {
    private Context mContext;
    /**
     * Thirty labels; position i stands for i + 1 days, which is what sendPackage sends as "day".
     */
    private String[] dateText = {"1天", "2天", "3天", "4天", "5天", "6天", "7天",
            "8天", "9天", "10天", "11天", "12天", "13天", "14天", "15天", "16天", "17天", "18天",
            "19天", "20天", "21天", "22天", "23天", "24天", "25天", "26天", "27天", "28天", "29天", "30天",};

    public SendPackageView(final Context mContext, View parent) {
        super();
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not alive. Field initializers have already run, so mWorkThread exists
        // here.
        mWorkThread.start();
        mUploadHandler = new Handler(mWorkThread.getLooper());
        View view = View.inflate(mContext, R.layout.shop_send_redpackage, null);
        this.mContext = mContext;
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
        final Spinner spinner = (Spinner) view.findViewById(R.id.date_spinner);

        ArrayAdapter<String> arra = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, dateText);
        arra.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arra);
        // Position 6 is the seventh label, so the default validity sent is 7 days.
        spinner.setSelection(6);

        final EditText edt_num = (EditText) view.findViewById(R.id.edt_package_num);
        final EditText edt_money = (EditText) view.findViewById(R.id.edt_package_single_money);
        final EditText edt_describe = (EditText) view.findViewById(R.id.edt_package_describe);
        final TextView txt_total_money = (TextView) view.findViewById(R.id.txt_total_money);
        View btn_send = view.findViewById(R.id.send);
        View back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Both watchers compute count times single amount. This one omits ".00", so after editing
        // the count, 3 and 5 show "￥15". After editing the amount, the same values show "￥15.00".
        edt_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = edt_num.getText().toString().trim();
                String amounts = edt_money.getText().toString().trim();
                // isNull counts both empty text and the literal "null" as missing.
                if (isNull(num) || isNull(amounts)) {
                    txt_total_money.setText("￥0");
                } else {
                    // Integer.valueOf accepts only whole numbers; other text throws
                    // NumberFormatException out of the watcher, and a product past the int range
                    // wraps.
                    String total_money = String.valueOf(Integer.valueOf(num) * Integer.valueOf(amounts));
                    txt_total_money.setText("￥" + total_money);

                }
            }
        });
        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = edt_num.getText().toString().trim();
                String amounts = edt_money.getText().toString().trim();
                if (isNull(num) || isNull(amounts)) {
                    txt_total_money.setText("￥0.00");
                } else {
                    String total_money = String.valueOf(Integer.valueOf(num) * Integer.valueOf(amounts));
                    txt_total_money.setText("￥" + total_money + ".00");

                }

            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            // Created once per listener, so every click and every retry reuses and overwrites the
            // same RequestParams keys.
            RequestParams params = new RequestParams();
            AsyncHttpClient client = new AsyncHttpClient();

            public void sendPackage(final String num, final String amounts, final String describe) {
                // The token is read at call time, so a retry picks up any token saved since the
                // first attempt.
                params.put("token", getToken());
                params.put("user_id", getUserId());
                params.put("num", num);
                params.put("amounts", amounts);
                params.put("describe", describe);
                // Converts the spinner position to days; for example, position 6 sends "7".
                params.put("day", spinner.getSelectedItemPosition() + 1 + "");
                params.put("chat_type", "1");
                // The same chat room id is later used as the message target in MyRunnable.
                params.put("ex_04", ChatConfig.CHATROOM_ID);

                client.post("https://www.server.example/Home/Bonus/giving.html", params, new HttpResponseHandler(mContext, new HttpResponseHandler.GetTokenCallBack() {
                    @Override
                    public void doSomeThing() {
                        // The callback handed to HttpResponseHandler re-runs the whole send with
                        // the same values; when it fires is decided inside HttpResponseHandler.
                        sendPackage(num, amounts, describe);
                    }
                }) {
                    @Override
                    public void Start() {
                    }

                    @Override
                    public void Success() {
                        try {


                            // Any exception here is swallowed, so no chat message is sent and the
                            // popup stays open.
                            BonusData bonusData = httpParse.parseBonusData(mContext);
                            // The message is sent on the worker thread. The + "" turns a null id
                            // or description into the text "null".
                            mUploadHandler.post(new MyRunnable(bonusData.get_id() + "", bonusData.getDescribe() + ""));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void Failure() {
                    }
                });
            }

            @Override
            public void onClick(View view) {
                String num = edt_num.getText().toString().trim();
                String amounts = edt_money.getText().toString().trim();
                String describe = edt_describe.getText().toString().trim();
                if (isNull(describe)) {
                    // An empty description falls back to the field's hint text.
                    describe = edt_describe.getHint().toString().trim();
                }
                Logger.d("sendpacksda", "num:" + num + "amounts:" + amounts);
                // The count and amount are sent exactly as typed; the computed total is only
                // shown, not sent.
                sendPackage(num, amounts, describe);
            }
        });
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the EditTexts inside the popup receive keyboard input.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        // A background drawable is set together with outside-touchable, because PopupWindow relies
        // on a background to react to touches outside its content.
        this.setBackgroundDrawable(new PaintDrawable());
        // Shows the popup at the bottom of parent as soon as it is constructed.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
    }

    HandlerThread mWorkThread = new HandlerThread("RedPackageProvider");

    /**
     * Bound to mWorkThread's looper in the constructor; every posted MyRunnable runs there in
     * order.
     */
    Handler mUploadHandler;
    /**
     * Carries the bonus id and description from the server reply into a RedPackageMessage for the
     * chat room.
     */
    class MyRunnable implements Runnable {
        String mId;
        String describe;
        public MyRunnable(String id, String describe) {
            mId = id;
            this.describe = describe;
        }

        @Override
        public void run() {

            RedPackageMessage content = new RedPackageMessage(mId, describe);
            // Without a RongIM client, nothing is sent and the popup stays open.
            if (RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.CHATROOM, ChatConfig.CHATROOM_ID, content, "红包", null, new RongIMClient.SendMessageCallback() {
                    // Send errors are ignored, so the popup stays open on failure.
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        // The popup closes only after the chat message is reported as sent.
                        dismiss();
                    }
                });
            }

        }
    }



    /**
     * @return 获取token
     */
    protected String getToken() {
        // Returns an empty string when no token has been saved yet.
        return SharePreferenceUtil.getStringDataByKey(mContext, "token",
                "");
    }

    /**
     * @return 获取UserId
     */
    protected String getUserId() {
        return SaveEntryData.getInstance().get_id(mContext);
    }

    /**
     * @return 获取设备号
     */
    protected String getDeviceId() {
        return SharePreferenceUtil.getStringDataByKey(mContext, "device_id",
                "");
    }

    /**
     * @return 纬度
     */
    protected String getLat() {
        return SaveEntryData.getInstance().getLatitude();
    }

    /**
     * @return 经度
     */
    protected String getLon() {
        return SaveEntryData.getInstance().getLongtitude();
    }

    /**
     * @return 地址
     */
    protected String getAddress() {
        return SaveEntryData.getInstance().getAddress();
    }


    /**
     * @param string
     * @return 判断空
     */
    public boolean isNull(String string) {
        // Treats null, empty text and the literal text "null" as missing.
        if (TextUtils.isEmpty(string) || string.equals("null")) {
            return true;
        } else {
            return false;
        }

    }

}
