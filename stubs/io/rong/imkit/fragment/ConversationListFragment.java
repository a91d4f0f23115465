// Stand-in for RongCloud's SDK (IMKit 2.x): io.rong.imkit.fragment.ConversationListFragment (see io.rong.imkit.RongFragment).
package io.rong.imkit.fragment;

import io.rong.imkit.RongFragment;

public class ConversationListFragment extends RongFragment {

    public ConversationListFragment() {
        super(true, false);
    }
}
