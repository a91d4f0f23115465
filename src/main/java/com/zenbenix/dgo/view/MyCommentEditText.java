/*
 * Wraps an inflated single edit box in a frame, capping input at 1200 characters and attaching a
 * comment text watcher; the remaining methods read or change that box.
 */
package com.zenbenix.dgo.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zenbenix.dgo.R;

public class MyCommentEditText extends FrameLayout{

	EditText editText;

	/**
	 * Only the two-argument constructor inflates the layout, so after this one or the
	 * three-argument one editText stays null and every accessor would throw.
	 */
	public MyCommentEditText(Context context) {
		super(context);
	}

	public MyCommentEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyCommentEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.item_myeditext, this);
		editText = (EditText) findViewById(R.id.my_edit);
		// setFilters replaces any filters from the layout with this single length cap.
		InputFilter[] filters = { new InputFilter.LengthFilter(1200) };
		editText.setFilters(filters);
		editText.addTextChangedListener(new CommentTextWatcher(this,context));
	}

	public EditText getEditText() {
		return editText;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public void requestEditFocus() {
		this.editText.requestFocus();
	}

	public void setEditContent(String content) {
		// String concatenation turns a null argument into the text "null".
		this.editText.setText(""+content);
	}

	public void setEditHint(String hint) {
		this.editText.setHint(hint);
	}

	public String getEditContent() {
		return this.editText.getText().toString();
	}

	public void clearText(){
		this.editText.setText("");
	}

}
