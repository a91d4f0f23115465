// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng share): the screen WeChat
// returns to after a share; nothing comes back here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
