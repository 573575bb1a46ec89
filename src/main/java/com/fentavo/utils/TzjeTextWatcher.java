/*
 * Recalculates the loan dialog's third amount when the total field changes. The third field first
 * copies the total. Then, if both the total and the second field hold text, it is overwritten with
 * the total minus the second field, computed with BigDecimal.
 */
package com.fentavo.utils;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;

class TzjeTextWatcher implements TextWatcher {
    final CustomDialogForLoanBuy.Builder builder;

    TzjeTextWatcher(CustomDialogForLoanBuy.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // EditUtils.check runs on the total field before that field is read.
        EditUtils.check(s, start, before, count,
                builder.tzjeEditText);
        System.out.println(builder.tzjeEditText.getText().toString());
        // Copying first means a cleared total also clears the third field, and an empty second
        // field leaves the third equal to the total.
        builder.zjzhtzeEditText.setText(builder.tzjeEditText.getText()
                .toString());
        if (!StringUtils.isEmpty(builder.tzjeEditText
                .getText().toString())) {
            if (!StringUtils.isEmpty(builder.hqbzhtzeEditText
                    .getText().toString())) {
                // For example, a total of "200" and a part of "50" replace the copied "200" with
                // "150".
                BigDecimal tzje = new BigDecimal(
                        builder.tzjeEditText.getText()
                                .toString());
                BigDecimal hqbje = new BigDecimal(
                        builder.hqbzhtzeEditText
                                .getText().toString());
                builder.zjzhtzeEditText.setText(""
                        + (tzje.subtract(hqbje)));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
