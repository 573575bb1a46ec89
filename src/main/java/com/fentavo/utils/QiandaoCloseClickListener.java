/*
 * Forwards a click on the Qiandao dialog's close button to the builder's close listener. It passes
 * the builder's current dialog and BUTTON_NEGATIVE.
 */
package com.fentavo.utils;

import android.content.DialogInterface;
import android.view.View;

class QiandaoCloseClickListener implements android.view.View.OnClickListener {
    final CustomDialogForQiandao.Builder builder;

    QiandaoCloseClickListener(CustomDialogForQiandao.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Both the listener and the dialog are read from the builder at click time.
        builder.closeButtonClickListener.onClick(builder.dialog,
                DialogInterface.BUTTON_NEGATIVE);
    }
}
