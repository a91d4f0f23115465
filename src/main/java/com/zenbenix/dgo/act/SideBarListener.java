package com.zenbenix.dgo.act;

import com.zenbenix.dgo.contactUtil.SideBar;

class SideBarListener
    implements SideBar.SideBarLetterListener
{
    final ContactActivity activity;

    SideBarListener(ContactActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String s)
    {
        // Jump the list to the first contact under the touched letter
        int i = activity.contactAdapter.getPositionForSection(s.charAt(0));
        // -1 means no contact is filed under that letter, so the list stays where it is.
        if (i != -1)
        {
            activity.listView.setSelection(i);
        }
    }
}
