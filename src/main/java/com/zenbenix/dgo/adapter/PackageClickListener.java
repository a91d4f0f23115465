/*
 * Opens the shop comment screen for a tapped package row, passing the whole package as a
 * serializable extra named "packageData".
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.shop.ConsumeCommentShop;


class PackageClickListener implements View.OnClickListener {

    final CommentShopPackageAdapter adapter;
    private final int position;

    PackageClickListener(CommentShopPackageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(this.adapter.context, ConsumeCommentShop.class);
        Bundle bundle = new Bundle();
        // Copies logo into shop_logo on the list's own item before it is serialized, so the target
        // screen also finds the logo under that field.
        this.adapter.packages.get(this.position)
                .setShop_logo(this.adapter.packages
                        .get(this.position).getLogo());
        bundle.putSerializable("packageData", this.adapter.packages
                .get(this.position));
        it.putExtras(bundle);
        this.adapter.context.startActivity(it);
    }
}
