/*
 * Opens DetailActivity for the feed item at the bound position, passing its _id as dync_id with
 * is_package 0.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.DetailActivity;

class DetailOpenListener implements View.OnClickListener {
    private final int position;
    final FindFeedAdapter adapter;

    /**
     * The position is fixed at bind time, and FindFeedAdapter makes a new listener on every bind,
     * so a recycled row always carries its current position.
     */
    DetailOpenListener(FindFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.context, DetailActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("is_package", 0);// 0：点击灵活区跳到详情界面,1:点击红包跳到红包详情界面
        bundle.putString("dync_id", adapter.feeds.get(position).get_id());
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);

    }

}
