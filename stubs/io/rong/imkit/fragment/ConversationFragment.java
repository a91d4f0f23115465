// Stand-in for RongCloud's SDK (IMKit 2.x): io.rong.imkit.fragment.ConversationFragment (see io.rong.imkit.RongFragment).
package io.rong.imkit.fragment;

import io.rong.imkit.RongFragment;

public class ConversationFragment extends RongFragment {

    public ConversationFragment() {
        super(false, true);
    }
}
