/*
 * Item click listener for the fragment's list. Its onItemClick body is empty, so item clicks
 * produce no action from this class.
 */
package com.zenbenix.dgo.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ConversationItemClickListener implements AdapterView.OnItemClickListener {
    final ConversationDyncFragment fragment;

    ConversationItemClickListener(ConversationDyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
