/*
 * Recalculates the loan dialog's third amount when the second split field changes. The new value
 * is the total minus this field, computed with BigDecimal from the text of both fields.
 */
package com.fentavo.utils;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;

class HqbTextWatcher implements TextWatcher {
    final CustomDialogForLoanBuy.Builder builder;

    HqbTextWatcher(CustomDialogForLoanBuy.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When the total field is empty, nothing happens, and the third field keeps its old value.
        if (!StringUtils.isEmpty(builder.tzjeEditText.getText()
                .toString())) {

            // The total text must parse as a BigDecimal by this point.
            BigDecimal tzje = new BigDecimal(
                    builder.tzjeEditText.getText().toString());
            // EditUtils.check runs before the field is read back, so the value parsed below is the
            // field's text after that call.
            EditUtils.check(s, start, before, count,
                    builder.hqbzhtzeEditText);
            if (!StringUtils
                    .isEmpty(builder.hqbzhtzeEditText.getText()
                            .toString())) {
                BigDecimal hqbje = new BigDecimal(
                        builder.hqbzhtzeEditText.getText()
                                .toString());
                // For example, a total of "100.5" and a part of "0.25" give "100.25"; a part
                // larger than the total gives a negative result.
                builder.zjzhtzeEditText.setText(""
                        + (tzje.subtract(hqbje)));
            } else {
                // With the part field empty, the third field shows the total unchanged.
                builder.zjzhtzeEditText.setText("" + tzje);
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
