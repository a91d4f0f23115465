/*
 * Handles the response to the bonus-detail request sent when a red-packet message is tapped, and
 * opens a screen chosen from that response. Every activity is started with the provider's context,
 * so the provider's newView must already have run. On success it opens the send-status screen with
 * the parsed give data. For the single error code it checks, it opens either that screen or the
 * package detail screen, depending on the contributor flag. Parse exceptions are printed, and no
 * screen opens.
 */
package com.belretix.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbenix.dgo.act.mypackage.MyPackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageSendStatusActivity;
import com.zenbenix.dgo.entity.MyPackageGiveData;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class PackageSendCallback extends RequestTask {
    /**
     * The provider whose context field is used to parse the result and start each activity.
     */
    final SendPackageMessageProvider provider;

    PackageSendCallback(SendPackageMessageProvider sendPackageMessageProvider, Context context) {
        super(context);
        this.provider = sendPackageMessageProvider;
    }

    @Override
    public void onSuccessCode() {
        try {
            MyPackageGiveData myPackageGiveData = result.getMyPackageGiveData(this.provider.context);
            Intent intent = new Intent(this.provider.context, MyPackageSendStatusActivity.class);
            Bundle bundle = new Bundle();
            // The same "code" key carries "100295" on the error path, so the opened screen
            // receives which branch launched it.
            bundle.putString("code", "100000");
            bundle.putSerializable("myPackageGiveData", myPackageGiveData);
            intent.putExtras(bundle);
            this.provider.context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRequestError() {
        // The null check comes first so equals is never called on null; every other error code
        // falls through and opens nothing.
        if (result.code != null && result.code.equals("100295")) {
            try {
                MyPackageGiveData myPackageGiveData = result.getMyPackageGiveData(this.provider.context);
                // A contributor flag of 1 opens the status screen and returns. Any other value
                // re-reads the result as PackageData and opens the detail screen with it under the
                // key "packagedata".
                if (myPackageGiveData.getIs_contributor() == 1) {
                    Intent intent = new Intent(this.provider.context, MyPackageSendStatusActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("code", "100295");
                    bundle.putSerializable("myPackageGiveData", myPackageGiveData);
                    intent.putExtras(bundle);
                    this.provider.context.startActivity(intent);
                    return;
                }
                PackageData volumePackageDetail = result.getPackageData(this.provider.context);
                Intent detailIntent = new Intent(this.provider.context, MyPackageDetailActivity.class);
                Bundle detailBundle = new Bundle();
                detailBundle.putString("code", "100295");
                detailBundle.putSerializable("packagedata", volumePackageDetail);
                detailIntent.putExtras(detailBundle);
                this.provider.context.startActivity(detailIntent);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e2) {
                e2.printStackTrace();
            }
        }
    }
}
