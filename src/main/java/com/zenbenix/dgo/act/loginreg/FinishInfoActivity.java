/*
 * Makes a new user complete a profile of nickname, gender and head picture; the back key and the
 * back view only show a toast. The head picture comes from a single-image picker, passes through
 * the crop screen and is shown from AppConfig.cachedBitmap. On submit, the head view's drawing
 * cache is written as a JPEG file and sent with the name and sex to updateUserInfo, whose reply
 * goes to FinishInfoSaveCallback. The gender is chosen in a small dialog whose two rows get their
 * own click listeners, each given this activity and the dialog.
 */
package com.zenbenix.dgo.act.loginreg;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.MessageStrings;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.FileUtil;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.PatternUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;
import com.lanmeRo.CutPicActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.bean.Image;

public class FinishInfoActivity extends BaseActivity
{
    String nickname;
    private EditText nameInput;
    private ImageView headView;
    private RelativeLayout sexLayout;
    TextView sexText;
    ImageView sexIcon;
    private TextView submitView;
    /**
     * Result list from the picker; only a list with exactly one element leads on to the crop
     * screen.
     */
    private List<Image> selectedImages;
    /**
     * Icon URL from SharedPrefs; when it is non-empty, Picasso loads it into headView with the
     * default head image as placeholder.
     */
    private String headUrl;
    /**
     * Starts at -1 and is sent as it stands at submit; this class itself never changes it.
     */
    int sex;
    /**
     * Request code for the picker. The crop screen uses request code 3, and both are handled in
     * onActivityResult.
     */
    public static final int REQUEST_SELECT_IMAGE = 1;

    public FinishInfoActivity()
    {
        sex = -1;
    }

    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.act_finish_info);
    }

    @Override
    protected void findViewById()
    {
        nameInput = (EditText)findViewById(R.id.act_finish_edt_name);
        headView = (ImageView)findViewById(R.id.act_finish_img_head);
        sexLayout = (RelativeLayout)findViewById(R.id.act_finish_rl_sex);
        sexText = (TextView)findViewById(R.id.act_finish_tv_sex);
        sexIcon = (ImageView)findViewById(R.id.act_finish_img_sex);
        submitView = (TextView)findViewById(R.id.act_finish_tv_summit);
        setTitle("\u5B8C\u5584\u4E2A\u4EBA\u8D44\u6599");
    }

    @Override
    protected void initOther()
    {
        headUrl = SharedPrefs.getIconUrl();
        // Enabled so that submit can read the displayed picture back as a bitmap through
        // getDrawingCache.
        headView.setDrawingCacheEnabled(true);
        if (!TextUtils.isEmpty(headUrl))
        {
            // Loaded only when a URL is stored; otherwise the layout's own image stays.
            Picasso.with(mContext).load(headUrl).placeholder(R.drawable.default_head_image).into(headView);
        }
    }

    @Override
    protected void setListener()
    {
        // All three views share this activity's onClick, which tells them apart by id.
        sexLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
        headView.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Back key is blocked until the profile is completed
        if (i == 4)
        {
            ToastUtils.showToast("\u4F60\u8FD8\u672A\u5B8C\u5584\u8D44\u6599\u54E6~", mContext);
            // super is skipped for the back key, so the default back handling never starts for it.
            return false;
        } else
        {
            return super.onKeyDown(i, keyevent);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.back:
            // The title bar's back view likewise only shows the toast instead of finishing.
            ToastUtils.showToast("\u4F60\u8FD8\u672A\u5B8C\u5584\u8D44\u6599\u54E6~", mContext);
            return;

        case R.id.act_finish_rl_sex:
            showSexDialog();
            return;

        case R.id.act_finish_img_head:
            pickHeadImage();
            return;

        case R.id.act_finish_tv_summit:
            String name = nameInput.getText().toString();
            // Overwrites AppConfig.cachedBitmap with what the view currently draws.
            // getDrawingCache can return null, and then the click does nothing at all.
            AppConfig.cachedBitmap = headView.getDrawingCache();
            if (AppConfig.cachedBitmap != null)
            {
                // The name is the current time in milliseconds followed by compress..JPEG, so two
                // submits get different names unless they fall in the same millisecond.
                File file = FileUtil.createFile(MessageStrings.imageDir, (new StringBuilder(String.valueOf((new Date()).getTime()))).append("compress.").append(".JPEG").toString());
                try
                {
                    FileOutputStream fileoutputstream = new FileOutputStream(file);
                    try
                    {
                        // Quality 100 is the highest JPEG quality. The finally block closes the
                        // stream even when compress or flush throws.
                        AppConfig.cachedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileoutputstream);
                        fileoutputstream.flush();
                    }
                    finally
                    {
                        fileoutputstream.close();
                    }
                }
                catch (FileNotFoundException filenotfoundexception)
                {
                    Logger2.error(Tag, (new StringBuilder(String.valueOf(Tag))).append("FileNotFoundException").toString());
                    filenotfoundexception.printStackTrace();
                }
                catch (IOException ioexception)
                {
                    Logger2.error(Tag, (new StringBuilder(String.valueOf(Tag))).append("IOException").toString());
                    ioexception.printStackTrace();
                    // An incomplete image is not sent: updateUserInfo leaves out a missing file.
                    file.delete();
                }
                // The name is checked only after the file has been written, so an invalid name
                // still leaves a JPEG in the image directory.
                if (!TextUtils.isEmpty(name) && PatternUtils.isAlphanumeric(name))
                {
                    // The submit view goes to the callback together with the context.
                    HttpRequestApi.updateUserInfo(name, sex, file, new FinishInfoSaveCallback(this, mContext, submitView));
                    return;
                } else
                {
                    ToastUtils.showToast("\u8BF7\u8F93\u5165\u7531\u6570\u5B57\u5B57\u6BCD\u6C49\u5B57\u7EC4\u6210\u7684\u6635\u79F0", mContext);
                    return;
                }
            }
            break;
        }
    }

    private void pickHeadImage()
    {
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        // Picker extras: camera shown, at most one image, single-selection mode.
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
        // Its result comes back in onActivityResult under REQUEST_SELECT_IMAGE.
        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    private void showSexDialog()
    {
        // Shown before setLayout and setContentView, so these two calls replace the built dialog's
        // default window content.
        final AlertDialog dlg = (new AlertDialog.Builder(this)).create();
        dlg.show();
        View view = View.inflate(mContext, R.layout.dlg_myinfoactivitydialog, null);
        // Width is half the stored width plus 25, and height is a seventh of the stored height;
        // for example, 1080 by 1920 gives 565 by 274 with integer division.
        dlg.getWindow().setLayout(25 + SharedPrefs.getWidth() / 2, SharedPrefs.getHeight() / 7);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        RelativeLayout manLayout = (RelativeLayout)view.findViewById(R.id.rly_myinfoactivity_dialog_setMan);
        RelativeLayout womanLayout = (RelativeLayout)view.findViewById(R.id.rly_myinfoactivity_dialog_setWoman);
        // Each row's listener receives this activity and the dialog.
        manLayout.setOnClickListener(new FinishInfoMaleClickListener(this, dlg));
        womanLayout.setOnClickListener(new FinishInfoFemaleClickListener(this, dlg));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode)
        {
        case REQUEST_SELECT_IMAGE:
            // A single picked image is sent to the square crop screen
            if (resultCode == RESULT_OK)
            {
                // The picker returns its choice as a serializable list under select_result.
                selectedImages = (List<Image>)intent.getSerializableExtra("select_result");
                if (selectedImages != null && selectedImages.size() == 1)
                {
                    Intent cropIntent = new Intent(mContext, CutPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("image_url", selectedImages.get(0).path);
                    // The picked path and width and height values of 1 are passed under the keys
                    // the crop screen reads.
                    bundle.putInt("img_width", 1);
                    bundle.putInt("img_hight", 1);
                    cropIntent.putExtras(bundle);
                    // Request code 3 marks the crop result in this same switch.
                    startActivityForResult(cropIntent, 3);
                }
            }
            break;

        case 3:
            // Success from the crop screen is result code 1 here, not RESULT_OK, which is -1.
            if (resultCode == 1)
            {
                applyCroppedHead();
            }
            break;

        default:
            break;
        }
    }

    /**
     * Shows whatever bitmap AppConfig.cachedBitmap holds when the crop screen returns.
     */
    private void applyCroppedHead()
    {
        headView.setImageBitmap(AppConfig.cachedBitmap);
    }
}
