/*
 * Click handler that asks FindFragment to mark messages read, passing the fragment's header view.
 */
package com.zenbenix.dgo.fragment;

import android.view.View;

class FindClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.markMessagesRead(fragment.headerView);
    }

    final FindFragment fragment;

    FindClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

}
