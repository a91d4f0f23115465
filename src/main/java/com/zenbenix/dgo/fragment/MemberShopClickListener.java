/*
 * Click handler that opens the ShopMember activity from MemberFragment, building the intent with
 * the fragment's stored context.
 */
package com.zenbenix.dgo.fragment;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.shop.ShopMember;

class MemberShopClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.context,
                ShopMember.class));
    }

    final MemberFragment fragment;

    MemberShopClickListener(MemberFragment fragment) {
        this.fragment = fragment;
    }

}
