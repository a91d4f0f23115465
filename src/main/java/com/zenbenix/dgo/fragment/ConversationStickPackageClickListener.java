/*
 * Click handler that opens NotStickPackageActivity from the fragment's activity, using a plain
 * intent with no extras.
 */
package com.zenbenix.dgo.fragment;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.NotStickPackageActivity;

final class ConversationStickPackageClickListener implements View.OnClickListener {
    final ConversationDyncFragment fragment;

    ConversationStickPackageClickListener(ConversationDyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(fragment.getActivity(), NotStickPackageActivity.class);
        fragment.startActivity(intent);
    }
}
