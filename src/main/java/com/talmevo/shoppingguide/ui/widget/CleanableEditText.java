/*
 * An EditText subclass that adds nothing: each constructor hands its arguments to the matching
 * EditText constructor, so it behaves exactly like an EditText.
 */
package com.talmevo.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框
 */
public class CleanableEditText extends EditText {

    public CleanableEditText(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form.
     */
    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
