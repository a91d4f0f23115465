/*
 * Shows a payment-failure message in a dialog that closes itself three seconds after show. A repay
 * tap closes it and, when the context is a PayMoneyActivity, asks that activity to submit the
 * payment again. Any dismissal runs DialogDismissListener, which empties the handler so a pending
 * DismissRunnable never runs after the dialog is gone.
 */
package com.zenbenix.dgo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.mymoney.PayMoneyActivity;

public class PayFailDialog implements View.OnClickListener{
    public static final String TAG = "PayFailDialog";
    private Context context;
    private View contentView;
    public Dialog dialog;
    TextView repayView,messageView;
    /**
     * Used whenever the constructor receives a null message.
     */
    String message = "支付失败";
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so this object must
     * be created on a thread with a looper, normally the main thread.
     */
    Handler handler = new Handler();

    public PayFailDialog(Context context, String msg) {
        this.context=context;
        if(msg!=null){
            message = msg;
        }
        contentView = LayoutInflater.from(this.context).inflate(
                R.layout.dlg_pay_fail, null);
        initViews();
    }

    private void initViews() {
        repayView = (TextView) contentView.findViewById(R.id.tv_repay);
        messageView = (TextView) contentView.findViewById(R.id.tv_msg);
        repayView.setOnClickListener(this);
        messageView.setText(message);
        dialog=new Dialog(context,R.style.dialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogDismissListener(this));
    }

    public void setCanceledOnTouchOutside(boolean b){
        dialog.setCanceledOnTouchOutside(b);
    }
    public void show(){
        if(null !=dialog){
            dialog.show();
            if(handler!=null){
                // Each call to show queues another runnable; all of them are dropped together when
                // the dialog is dismissed.
                handler.postDelayed(new DismissRunnable(this),3000);
            }
        }
    }

    public void dismiss() {
        if(null !=dialog){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if(v==repayView){
            dismiss();
            // submitPayment is only called when the context is a PayMoneyActivity; for any other
            // context the tap just closes the dialog.
            if ((Activity)context instanceof PayMoneyActivity){
                 ((PayMoneyActivity)context).submitPayment();
            }
        }
    }
}
