/*
 * Builds a dialog where the user types an amount and sees the interest on it update live. The
 * Builder holds an interest rate and a close listener; create inflates the layout, exposes the
 * input box and result label through public fields, and attaches a TextWatcher. On every text
 * change, the watcher multiplies the typed amount by the rate and shows the product formatted with
 * Constants.decimalFormat.
 */
package com.fentavo.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.config.Constants;

import java.math.BigDecimal;

public class CustomDialogForInterest extends Dialog {

    public CustomDialogForInterest(Context context) {
        super(context);
    }

    public CustomDialogForInterest(Context context, int theme) {
        super(context, theme);
    }
    public static class Builder {
        private Context context;
        DialogInterface.OnClickListener closeButtonClickListener;
        public EditText inputEditText;
        public TextView jxMoneyTextView;
        /**
         * This must be set through setInterestRate before the user types, because each keystroke
         * multiplies by it.
         */
        BigDecimal interestRate;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInterestRate(BigDecimal interestRate ) {
            this.interestRate = interestRate;
            return Builder.this;
        }


        // Shows the interest for the entered amount while typing
        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditUtils.check(s, start, before, count, inputEditText);
                // Empty input shows "0.00" instead of trying to parse an empty string.
                if(StringUtils.isEmpty(s.toString())){
                    jxMoneyTextView.setText("0.00");
                }else{
                    // For example, typing "1000" with a rate of 0.05 gives 50, which decimalFormat
                    // then turns into the displayed text.
                    BigDecimal money = new BigDecimal(s.toString());
                    jxMoneyTextView.setText(Constants.decimalFormat.format( money.multiply(interestRate ) )+"");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        /**
         * Set the listener of the close button
         * @param listener
         * @return this builder
         */
        public Builder setCloseButton(DialogInterface.OnClickListener listener) {
            this.closeButtonClickListener = listener;
            return Builder.this;
        }

        public CustomDialogForInterest create() {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final  CustomDialogForInterest dialog = new CustomDialogForInterest(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_loan_interest, null);
            dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT ,ViewGroup.LayoutParams.WRAP_CONTENT));

            inputEditText = (EditText)layout.findViewById(R.id.dialog_loan_interest_edit);
            jxMoneyTextView = (TextView)layout.findViewById(R.id.dialog_loan_interest_text);
            // The watcher is attached only after both view fields are assigned, because its
            // callback uses them.
            inputEditText.addTextChangedListener(textWatcher);

            ((ImageButton)layout.findViewById(R.id.dialog_loan_interest_closeButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCloseButton must have been called, since the listener is invoked here
                    // without a null check.
                    closeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

    }

}
