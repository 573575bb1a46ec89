/*
 * Builds a dialog that shows three preset amounts and three input fields: a total, a part for one
 * account, and the rest for the other account. Builder setters store texts and DialogInterface
 * listeners. create() inflates the layout, fills it, and wires small View click adapters that
 * forward clicks to those listeners along with the dialog. Two TextWatchers, made in the Builder
 * constructor, read the public EditText fields that create() assigns, and keep the third field
 * equal to the total minus the second.
 */
package com.fentavo.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fentavo.activity.R;

public class CustomDialogForLoanBuy extends Dialog {

    public CustomDialogForLoanBuy(Context context) {
        super(context);
    }

    /**
     * create() uses this constructor with R.style.Dialog.
     */
    public CustomDialogForLoanBuy(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String zjzhkyMoney;
        private String hqbkyye;
        private String chongzhiButtonText;
        private String nextButtonText;
        private String shenyuMoney;
        /**
         * These stay null until create() runs; both TextWatchers and callers read them through the
         * builder.
         */
        public EditText zjzhtzeEditText;
        public EditText tzjeEditText;
        public EditText hqbzhtzeEditText;
        /**
         * Package-private so the click adapter classes in this package can read them when a click
         * happens.
         */
        OnClickListener chongzhiButtonClickListener;
        OnClickListener nextButtonClickListener;
        OnClickListener closeButtonClickListener;
        private TextWatcher tzjeTextWatcher;
        private TextWatcher hqbTextWatcher;

        public Builder(Context context) {
            this.context = context;
            // The watchers keep a reference to this builder rather than to views, because the
            // views do not exist until create().
            tzjeTextWatcher = new TzjeTextWatcher(this);
            hqbTextWatcher = new HqbTextWatcher(this);
        }


        /**
         * The int overload treats its argument as a string resource id and resolves it through the
         * context.
         */
        public Builder setZjzhkyMoney(int title) {
            this.zjzhkyMoney = (String) context.getText(title);
            return this;
        }

        public Builder setZjzhkyMoney(String title) {
            this.zjzhkyMoney = title;
            return this;
        }

        public Builder setHqbkyye(int title) {
            this.hqbkyye = (String) context.getText(title);
            return this;
        }

        public Builder setHqbkyye(String title) {
            this.hqbkyye = title;
            return this;
        }

        public Builder setShenyuMoney(int title) {
            this.shenyuMoney = (String) context.getText(title);
            return this;
        }

        public Builder setShenyuMoney(String title) {
            this.shenyuMoney = title;
            return this;
        }

        /**
         * A non-null button text is what makes the recharge button visible in create(); the
         * listener alone does not.
         */
        public Builder setChongzhiButton(int chongzhiButtonText,
                OnClickListener listener) {
            this.chongzhiButtonText = (String) context
                    .getText(chongzhiButtonText);
            this.chongzhiButtonClickListener = listener;
            return this;
        }

        public Builder setChongzhiButton(String chongzhiButtonText,
                OnClickListener listener) {
            this.chongzhiButtonText = chongzhiButtonText;
            this.chongzhiButtonClickListener = listener;
            return this;
        }

        // 关闭按钮
        public Builder setCloseButton(OnClickListener listener) {
            // This is the only way the close button gets a click handler; without it, create()
            // leaves the close button unwired.
            this.closeButtonClickListener = listener;
            return this;
        }

        public Builder setNextButton(String nextButtonText,
                OnClickListener listener) {
            this.nextButtonText = nextButtonText;
            this.nextButtonClickListener = listener;
            return this;
        }

        public Builder setNextButton(int nextButtonText, OnClickListener listener) {
            this.nextButtonText = (String) context.getText(nextButtonText);
            this.nextButtonClickListener = listener;
            return this;
        }

        /**
         * Each call inflates a new layout and dialog, and reassigns the builder's EditText fields
         * to the new views.
         */
        public CustomDialogForLoanBuy create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialogForLoanBuy dialog = new CustomDialogForLoanBuy(
                    context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_loan_buy, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.dialog_loan_shenyuMoney))
                    .setText(shenyuMoney);
            ((TextView) layout.findViewById(R.id.dialog_loan_zjzhkyye))
                    .setText(zjzhkyMoney);
            ((TextView) layout.findViewById(R.id.dialog_loan_hqbkyye))
                    .setText(hqbkyye);
            // All three fields are assigned before either watcher is attached below, because each
            // watcher reads all three as soon as text changes.
            tzjeEditText = (EditText) layout
                    .findViewById(R.id.dialog_loan_tzje);
            zjzhtzeEditText = (EditText) layout
                    .findViewById(R.id.dialog_loan_zjzhtze);
            hqbzhtzeEditText = (EditText) layout
                    .findViewById(R.id.dialog_loan_hqbzhtze);
            tzjeEditText.addTextChangedListener(tzjeTextWatcher);
            hqbzhtzeEditText.addTextChangedListener(hqbTextWatcher);

            // For example, with text "Recharge" and no listener, the button shows that text but
            // create() attaches no click handler to it.
            if (chongzhiButtonText != null) {
                ((Button) layout.findViewById(R.id.dialog_loan_chongzhiButton))
                        .setText(chongzhiButtonText);
                // The click handler is added only when a listener was given.
                if (chongzhiButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.dialog_loan_chongzhiButton))
                            .setOnClickListener(new ChongzhiClickListener(this, dialog));
                }
            } else {
                // if no recharge button just set the visibility to GONE

                layout.findViewById(R.id.dialog_loan_chongzhiButton)
                        .setVisibility(View.GONE);
            }
            // The next button follows the same rules as the recharge button: text decides
            // visibility, listener decides wiring.
            if (nextButtonText != null) {
                ((Button) layout.findViewById(R.id.dialog_loan__next))
                        .setText(nextButtonText);
                if (nextButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.dialog_loan__next))
                            .setOnClickListener(new NextClickListener(this, dialog));
                }
            } else {
                // if no next button just set the visibility to GONE

                layout.findViewById(R.id.dialog_loan__next).setVisibility(
                        View.GONE);
            }
            // The close button has no text setting; it is wired only when setCloseButton supplied
            // a listener.
            if (closeButtonClickListener != null) {
                ((ImageButton) layout.findViewById(R.id.dialog_loan_closeButton))
                        .setOnClickListener(new CloseClickListener(this,dialog));
            }
            // setContentView makes the inflated layout the dialog's content view.
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
