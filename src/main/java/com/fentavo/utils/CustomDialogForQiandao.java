/*
 * Builds a dialog from the dialog_qiandao layout and hands its views back to the caller through
 * public builder fields. After create() returns, the caller fills the three text views and the
 * share view, and attaches its own handlers to the two buttons. The only thing the builder wires
 * itself is the close image button: QiandaoCloseClickListener forwards that click to
 * closeButtonClickListener. It reads the dialog from the builder's dialog field, so setCloseButton
 * must be called before the close button is clicked.
 */
package com.fentavo.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fentavo.activity.R;

public class CustomDialogForQiandao extends Dialog {

    public CustomDialogForQiandao(Context context) {
        super(context);
    }

    /**
     * create() uses this constructor with R.style.Dialog.
     */
    public CustomDialogForQiandao(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Null until create() runs; the caller sets their content afterwards.
         */
        public TextView dialog_qiandao_max;
        public TextView dialog_qiandao_qiandao;
        public TextView dialog_qiandao_money;
        public TextView dialog_qiaodao_share;
        public Button dialog_qiandao_button1;
        public Button dialog_qiandao_button2;
        /**
         * Read by QiandaoCloseClickListener at click time, not copied into it.
         */
        OnClickListener closeButtonClickListener;
        /**
         * Assigned in create(); a second call to create() replaces it, so the close adapter then
         * reports the newest dialog.
         */
        public CustomDialogForQiandao dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCloseButton(OnClickListener listener) {
            this.closeButtonClickListener = listener;
            return this;
        }

        /**
         * The close button is always wired here, whether or not setCloseButton was called.
         */
        public CustomDialogForQiandao create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new CustomDialogForQiandao(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_qiandao, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog_qiandao_max = (TextView) layout
                    .findViewById(R.id.dialog_qiandao_max);
            dialog_qiandao_qiandao = (TextView) layout
                    .findViewById(R.id.dialog_qiandao_qiandao);
            dialog_qiandao_money = (TextView) layout
                    .findViewById(R.id.dialog_qiandao_money);
            dialog_qiaodao_share = (TextView) layout
                    .findViewById(R.id.dialog_qiaodao_share);
            // Paint.setFlags replaces the whole flag set, so the share text's paint ends up with
            // only the underline flag.
            dialog_qiaodao_share.getPaint().setFlags(
                    Paint.UNDERLINE_TEXT_FLAG);
            dialog_qiandao_button1 = (Button) layout
                    .findViewById(R.id.dialog_qiandao_button1);
            dialog_qiandao_button2 = (Button) layout
                    .findViewById(R.id.dialog_qiandao_button2);
            ((ImageButton) layout
                    .findViewById(R.id.dialog_loan_interest_closeButton))
                    .setOnClickListener(new QiandaoCloseClickListener(this));
            // setContentView makes the inflated layout the dialog's content view.
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
