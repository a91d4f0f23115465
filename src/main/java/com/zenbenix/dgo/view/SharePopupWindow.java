/*
 * Shows a full-width popup with WeChat, WeChat Moments, QQ and QZone share buttons. The
 * constructor runs in a fixed order: strip whitespace from the static share URL, register the
 * platform handlers with the Umeng social SDK, give the shared service one content object per
 * platform, then inflate and configure the board. A button tap maps the view id to a platform and
 * posts the share through the same service, with a SharePostListener receiving the result.
 * UrlConfig.shareUrl is static and is changed in place, so every later reader sees the stripped
 * value.
 */
package com.zenbenix.dgo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.config.UrlConfig;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分享菜单
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    /**
     * All share content and posts go through this one service instance.
     */
    private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * The whitespace is stripped from UrlConfig.shareUrl before the SDK handlers and share content
     * read it.
     */
    public SharePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        removeWhitespace();
        initShareSdks();
        configureShareContent();
        initBoard(activity);  // 初始化自定分享面板
    }

    /**
     * 去除url空白字符
     */
    public static void removeWhitespace() {
        // The empty match of \s* is replaced with nothing and has no effect, while runs of
        // whitespace are removed, e.g. "a b\n" becomes "ab"; repeating the call changes nothing
        // further.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(UrlConfig.shareUrl);
        UrlConfig.shareUrl = m.replaceAll("");
    }

    /**
     * 初始化自定义分享panel
     */
    private void initBoard(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_board, null);

        view.findViewById(R.id.wechat).setOnClickListener(this);
        view.findViewById(R.id.wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.qq).setOnClickListener(this);
        view.findViewById(R.id.qzone).setOnClickListener(this);
        setContentView(view);
        // Full width and content height make the popup span the screen as a strip, and focusable
        // lets it take key events such as back.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background is what allows the popup to close on touches outside it.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wechat_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.qzone:
                share(SHARE_MEDIA.QZONE);
                break;
        }
    }

    private void initShareSdks() {
        initWeiXinSdk();
        initQqSdks();
    }

    /**
     * 配置分享内容
     */
    private void configureShareContent() {
        // One title, text, link and image are shared by all four platform contents.
        String title = "抢到红包就是任性，今天你请客，我买单！";
        String content = "想要免费午餐？想要大红包？我用dgo免费午餐天天抢！大红包时时送！";
        String targetUrl = UrlConfig.shareUrl;
        // The share image is loaded from the icon URL kept in SharedPrefs.
        UMImage image = new UMImage(activity, SharedPrefs.getIconUrl());
        WeiXinShareContent weiXinContent = new WeiXinShareContent();
        weiXinContent.setTitle(title);
        weiXinContent.setShareContent(content);
        weiXinContent.setTargetUrl(targetUrl);
        weiXinContent.setShareMedia(image);
        // Each platform gets its own content type, and all four are set on the same service.
        socialService.setShareMedia(weiXinContent);

        // 朋友圈分享内容
        CircleShareContent circleContent = new CircleShareContent();
        circleContent.setTitle(title);
        circleContent.setShareContent(content);
        circleContent.setShareMedia(image);
        circleContent.setTargetUrl(targetUrl);
        socialService.setShareMedia(circleContent);

        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setTargetUrl(targetUrl);
        qZoneShareContent.setShareContent(content);
        qZoneShareContent.setShareMedia(image);
        socialService.setShareMedia(qZoneShareContent);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(title);
        qqShareContent.setShareContent(content);
        qqShareContent.setShareMedia(image);
        qqShareContent.setTargetUrl(targetUrl);
        socialService.setShareMedia(qqShareContent);
    }

    private void initWeiXinSdk() {
        // 添加微信平台
        new com.umeng.socialize.weixin.controller.UMWXHandler(activity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET").addToSocialSDK();

        // 添加朋友圈
        com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(activity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // The second handler differs from the first only by setToCircle(true), which registers the
        // Moments target.
        wxHandler.setToCircle(true);
        wxHandler.addToSocialSDK();
    }

    private void initQqSdks() {
        // QQ
        com.umeng.socialize.sso.UMQQSsoHandler qqSsoHandler = new com.umeng.socialize.sso.UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // Only the QQ handler gets the target URL directly; QZone takes its link from
        // qZoneShareContent.
        qqSsoHandler.setTargetUrl(UrlConfig.shareUrl);
        qqSsoHandler.addToSocialSDK();

        //QQ空间
        com.umeng.socialize.sso.QZoneSsoHandler qZoneSsoHandler = new com.umeng.socialize.sso.QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
    }


    /**
     * Posts the content configured for this platform; the outcome goes to a SharePostListener
     * bound to this popup.
     */
    private void share(SHARE_MEDIA platform) {
        socialService.postShare(activity, platform, new SharePostListener(this));
    }
}
