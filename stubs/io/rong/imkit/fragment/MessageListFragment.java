// Stand-in for RongCloud's SDK (IMKit 2.x): io.rong.imkit.fragment.MessageListFragment (see io.rong.imkit.RongFragment).
package io.rong.imkit.fragment;

import io.rong.imkit.RongFragment;

public class MessageListFragment extends RongFragment {

    public MessageListFragment() {
        super(false, false);
    }
}
