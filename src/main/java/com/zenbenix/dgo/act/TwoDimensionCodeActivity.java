/*
 * Shows the signed-in user's QR business card, sizing both the card and the QR image to four
 * fifths of the width stored in SharedPrefs. The QR payload is a JSON object with "action" set to
 * 1 and "str" set to the user id, built locally. The name and icon also come from SharedPrefs.
 */
package com.zenbenix.dgo.act;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.utils.ImageUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码名片页面
 */
public class TwoDimensionCodeActivity extends BaseActivity {

    private ImageView qrImage;

    private View backView;

    private TextView nameText;
    private ImageView userIcon;
    private LinearLayout rootLayout;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_two_dimension_code);
    }

    @Override
    protected void findViewById() {
        qrImage = (ImageView) findViewById(R.id.iv_code);
        backView = findViewById(R.id.back);
        nameText = (TextView) findViewById(R.id.tv_name);
        userIcon = (ImageView) findViewById(R.id.iv_user_icon);
        rootLayout = (LinearLayout) findViewById(R.id.lly_bg);
        setTitle("二维码名片");

    }

    @Override
    protected void initOther() {
        showQrCode();
        showName();
        loadUserIcon();
        // The layout params are changed in place after inflation: a stored width of 1080 gives an
        // 864-pixel card, matching the QR bitmap size.
        rootLayout.getLayoutParams().width = SharedPrefs.getWidth()*4/5;
    }

    @Override
    protected void setListener() {
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }


    private void showQrCode() {
        String userId = SharedPrefs.getUserId();
        // The scanned code carries this small JSON object, so any reader must expect the "action"
        // and "str" keys.
        JSONObject json = new JSONObject();
        try {
            json.put("action",1);
            json.put("str", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = ImageUtils.createQrCode(json.toString(),SharedPrefs.getWidth()*4/5);
        qrImage.setImageBitmap(bitmap);
    }


    private void showName() {
        nameText.setText(SharedPrefs.getName());
    }


    private void loadUserIcon() {
        String userIcon = SharedPrefs.getIconUrl();
        // With an empty URL nothing loads and the layout's own image stays. Otherwise Picasso
        // shows the default head image until the download finishes.
        if (!TextUtils.isEmpty(userIcon)) {
            Picasso.with(mContext).load(userIcon).placeholder(R.drawable.default_head_image)
                    .into(this.userIcon);
        }
    }
}
