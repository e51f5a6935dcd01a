/*
 * A confirm dialog with a message and OK and Cancel buttons. Both buttons report to one listener,
 * passing the dialog, whether OK was pressed and the message text as it currently reads.
 */
package com.dorbelia.mobile.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorbelia.mobile.R;

public class TipDialog extends Dialog {
    private final TextView messageView;
    private OnTipClickListener onTipClickListener;

    public interface OnTipClickListener {
        void onTipClick(Dialog dialog, boolean isok, String content);
    }

    public TipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tip);
        messageView = findViewById(R.id.tip_message);
        // Neither button closes the dialog here; closing is left to the listener, which must be
        // set before any click.
        findViewById(R.id.tip_cancel).setOnClickListener(v -> onTipClickListener.onTipClick(this, false, messageView.getText().toString()));
        findViewById(R.id.tip_ok).setOnClickListener(v -> onTipClickListener.onTipClick(this, true, messageView.getText().toString()));
    }

    public void setOnTipClickListener(OnTipClickListener onTipClickListener) {
        this.onTipClickListener = onTipClickListener;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
