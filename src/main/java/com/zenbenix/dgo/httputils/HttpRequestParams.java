/*
 * Request parameters preloaded with the fields sent on each call built from them: the app version
 * name and code, an os marker, and the push id and secret stored in SharedPrefs.
 */
package com.zenbenix.dgo.httputils;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.loopj.android.http.RequestParams;

/**
 * 用来设置公共请求参数
 */
public class HttpRequestParams extends RequestParams {

    private static final long serialVersionUID = 1L;

    public HttpRequestParams(Context context) {

        // 加上标识是那个版本的以及os
        put("software_version", context.getString(R.string.version_name));
        put("software_code", context.getString(R.string.version_code));
        put("os", "android");

        // Empty or absent stored values are skipped, so the key is left out of the request rather
        // than sent blank.
        if (! TextUtils.isEmpty(SharedPrefs.getJpushId())) {
            put("jpush_id", SharedPrefs.getJpushId());
        }
        if (!TextUtils.isEmpty(SharedPrefs.getSecret())) {
            put("secret", SharedPrefs.getSecret());
        }

    }


}
