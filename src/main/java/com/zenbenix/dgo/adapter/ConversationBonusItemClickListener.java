/*
 * Handles a tap on the bonus row that ConversationBonusAdapter binds. It looks up the local
 * BonusDao record for the row's bonus _id and the current user. A stored record with status 1
 * opens a package detail screen, and any other status shows the adapter's failure dialog. With no
 * record, the adapter's requestBonus asks the server.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.mypackage.PackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailNormalActivity;
import com.zenbenix.dgo.database.BonusDao;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.view.ShopStickFailDialog;

class ConversationBonusItemClickListener implements View.OnClickListener {
    final ConversationBonusAdapter adapter;
    private final int position;

    /**
     * The position is fixed when the row is bound and indexes the adapter's bonusList at click
     * time.
     */
    ConversationBonusItemClickListener(ConversationBonusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        
        // 根据BONUS_ID查询BONUS STATE
        BonusData item = BonusDao.getBonus(adapter.bonusList.get(this.position).get_id(),adapter.getUserId());
        if(item != null){
            // Status 1 opens the detail page. bonus_type 2 selects PackageDetailActivity; every
            // other type uses the normal one.
            if(item.getStatue() == 1){
                Intent toPackageDetailIntent = null;
                if(item.getBonus_type() == 2){
                    toPackageDetailIntent = new Intent(adapter.context,PackageDetailActivity.class);
                }else{
                    toPackageDetailIntent = new Intent(adapter.context,PackageDetailNormalActivity.class);
                }
                Bundle args = new Bundle();
                // The detail screen receives is_package 1 and the stored record's dync_id.
                args.putInt("is_package", 1);
                args.putString("dync_id", item.getDync_id());
                toPackageDetailIntent.putExtras(args);
                adapter.context.startActivity(toPackageDetailIntent);

            }else{
                // SHOW DIALOG
                if(adapter.bonusDialog == null){
                    // The dialog is kept on the adapter after the first tap, so later taps from
                    // any row reuse it and update refreshes it with the new item.
                    adapter.bonusDialog = new ShopStickFailDialog(adapter.context,item);
                }else{
                    adapter.bonusDialog.update(adapter.context, item);
                }
                adapter.bonusDialog.show();
            }
        }else{
            // No local record: ask the server. The tapped row stays
            // unclickable while the request runs.
            adapter.requestBonus(adapter.bonusList.get(this.position).get_id(),adapter.context,v);
        }
        
    }
}
