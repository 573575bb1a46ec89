/*
 * Forwards a click on the loan dialog's next button to the builder's next listener. It passes
 * BUTTON_NEGATIVE, the same code the close button sends.
 */
package com.fentavo.utils;

import android.content.DialogInterface;
import android.view.View;

class NextClickListener implements android.view.View.OnClickListener {
    final CustomDialogForLoanBuy.Builder builder;
    private final CustomDialogForLoanBuy dialog;

    NextClickListener(CustomDialogForLoanBuy.Builder builder,
            CustomDialogForLoanBuy dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The builder field is read at click time.
        builder.nextButtonClickListener.onClick(dialog,
                DialogInterface.BUTTON_NEGATIVE);
    }
}
