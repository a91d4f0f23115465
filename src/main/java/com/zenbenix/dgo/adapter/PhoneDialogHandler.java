package com.zenbenix.dgo.adapter;

import com.zenbenix.dgo.view.SelectPhoneActionDialog;

/**
 * Shows the phone action dialog for a tapped number. It creates the dialog on first use and
 * afterwards only swaps its number, so each adapter shows one dialog again and again.
 */
class PhoneDialogHandler extends DetailCommentAdapter.PhoneClickHandler{
	@Override
	public void onPhoneClick(String phone) {
		if (outer.phoneDialog == null) {
			outer.phoneDialog = new SelectPhoneActionDialog(outer.context,phone);
			
		}else {
			outer.phoneDialog.setPhone(phone);
		}
		outer.phoneDialog.show();
	}

	final DetailCommentAdapter outer;

	PhoneDialogHandler(DetailCommentAdapter detailCommentAdapter) {
		// The qualified super call is required Java syntax, because PhoneClickHandler is an inner
		// class of DetailCommentAdapter and needs an enclosing instance.
		detailCommentAdapter.super();
		outer = detailCommentAdapter;
	}
}
