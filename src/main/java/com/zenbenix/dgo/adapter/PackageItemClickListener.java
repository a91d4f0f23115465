/*
 * Row click handler for PackageAdapter that picks a screen from the card's card_package_type and
 * the status captured when the row was bound.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.mypackage.MyPackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageSendStatusActivity;


class PackageItemClickListener implements View.OnClickListener {
	private final int position;
	private final int status;
	final PackageAdapter adapter;

	PackageItemClickListener(PackageAdapter adapter, final int position, final int status) {
		this.adapter= adapter;
		this.position= position;
		this.status= status;
	}

	@Override
	public void onClick(View v) {
		// Type 1 cards open the detail screen with the whole PackageData as a serializable extra,
		// except in statuses -3 and -4, where the click does nothing.
		if(adapter.packages.get(position).getCard_package_type() == 1 )
		{ 
			//状态不是已使用和已过期
			if(status != -3 && status != -4){
				Intent intent = new Intent(adapter.context,MyPackageDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("packagedata", adapter.packages.get(position));
				intent.putExtras(bundle);
				adapter.context.startActivity(intent);
			}
		}else{
			// Other cards branch on status: 1 opens the detail screen, 2 and 3 open the send
			// status screen with only the card id under user_bonus_id, and any other status,
			// including -1 to -4, does nothing.
			switch(status)
			{
			case 1:
				Intent intent = new Intent(adapter.context,MyPackageDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("packagedata", adapter.packages.get(position));
				intent.putExtras(bundle);
				adapter.context.startActivity(intent);
				break;
			case 2:
			case 3:
				Intent sendIntent = new Intent(adapter.context,MyPackageSendStatusActivity.class);
				Bundle sendBundle = new Bundle();
				sendBundle.putString("user_bonus_id", adapter.packages.get(position).get_id());
				sendIntent.putExtras(sendBundle);
				adapter.context.startActivity(sendIntent);
				break;
			}
		}
	}
}
