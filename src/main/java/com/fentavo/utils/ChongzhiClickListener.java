/*
 * Forwards a click on the loan dialog's recharge button to the DialogInterface listener stored in
 * the builder, passing the dialog and BUTTON_POSITIVE as the button code.
 */
package com.fentavo.utils;

import android.content.DialogInterface;
import android.view.View;

class ChongzhiClickListener implements android.view.View.OnClickListener {
    final CustomDialogForLoanBuy.Builder builder;
    private final CustomDialogForLoanBuy dialog;

    ChongzhiClickListener(CustomDialogForLoanBuy.Builder builder,
            CustomDialogForLoanBuy dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The builder field is read at click time, so the listener used is whichever one the
        // builder holds when the click happens.
        builder.chongzhiButtonClickListener.onClick(dialog,
                DialogInterface.BUTTON_POSITIVE);
    }
}
