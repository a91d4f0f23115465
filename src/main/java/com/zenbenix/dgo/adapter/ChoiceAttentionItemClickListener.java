/*
 * Handles a tap on an attention row. When the adapter's context is ChioceAttentionActivity, it
 * puts the tapped AttentionData into the result intent as a serializable extra under
 * "attentionData". It then sets result code MyPackageDetailActivity.RESULT_ATTENTION and finishes
 * that activity, so its caller receives the choice. With any other context the tap does nothing.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.ChioceAttentionActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageDetailActivity;


class ChoiceAttentionItemClickListener implements View.OnClickListener {
	final ChoiceAttentionAdapter adapter;
	private final int position;

	ChoiceAttentionItemClickListener(ChoiceAttentionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {

		if ((adapter.context instanceof ChioceAttentionActivity)) {

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("attentionData",
					this.adapter.attentions.get(this.position));

			intent.putExtras(bundle);

			((ChioceAttentionActivity) this.adapter.context).setResult(MyPackageDetailActivity.RESULT_ATTENTION,
					intent);
			((ChioceAttentionActivity) this.adapter.context).finish();
		}
	}
}
