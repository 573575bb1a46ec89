/*
 * Forwards a click on the loan dialog's close image button to the builder's close listener,
 * passing the dialog and BUTTON_NEGATIVE as the button code.
 */
package com.fentavo.utils;

import android.content.DialogInterface;
import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final CustomDialogForLoanBuy.Builder builder;
    private final CustomDialogForLoanBuy dialog;

    CloseClickListener(CustomDialogForLoanBuy.Builder builder,
            CustomDialogForLoanBuy dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The builder field is read at click time, not when this adapter is constructed.
        builder.closeButtonClickListener.onClick(dialog,
                DialogInterface.BUTTON_NEGATIVE);
    }
}
