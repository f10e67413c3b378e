/*
 * Builds a two-button message dialog entirely in code rather than from a layout. The Builder only
 * stores the message, the button labels and the listeners, and reads them when create() runs, so
 * the setters may be called in any order before that. create() makes a new CustomDialog each time,
 * with a white vertical panel holding the message and a row of two equal-width buttons, negative
 * on the left and positive on the right. A click calls that button's listener with the dialog and
 * the matching DialogInterface button constant; a button with no listener just dismisses the
 * dialog.
 */
package com.talmevo.shoppingguide.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevo.shoppingguide.util.display.DensityUtil;

/**
 * 提示对话框: a message and two buttons.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns this so calls can be chained; dialogs already created are unaffected by
     * later setter calls.
     */
    public static class Builder {

        private Context context;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Must run before setContentView below, because Android rejects requesting a window
            // feature after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // One 16dp value converted once and reused for the panel padding and the gap above the
            // buttons, e.g. 32px at density 2.0.
            int padding = DensityUtil.dip2px(context, 16);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(padding, padding, padding, padding);

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.parseColor("#333333"));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            root.addView(messageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setPadding(0, padding, 0, 0);
            // Width 0 with weight 1 on both buttons splits the row evenly; adding the negative
            // button first places it on the left.
            buttons.addView(createButton(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(createButton(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(root);
            return dialog;
        }

        private Button createButton(final CustomDialog dialog, String text,
                                    final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            // Both buttons are always added, even if the matching setter was never called, and a
            // null label becomes an empty string, so the button shows with no text.
            button.setText(text == null ? "" : text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is set, the dialog is not dismissed here; the listener must
                    // call dismiss itself if the dialog should close.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }
    }
}
