/*
 * Builds a dialog that asks a named user for input, with optional OK and cancel buttons and a
 * close icon. A caller configures a Builder with the user name, button texts and listeners, then
 * calls create, which inflates the layout, wires the views to those settings and returns the
 * dialog. After create, the Builder's public fields point at the input box and the name label, so
 * the caller can read what was typed. Settings changed after create have no effect on a dialog
 * that has already been built.
 */
package com.fentavo.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fentavo.activity.R;

public class CustomDialogForGesture extends Dialog {

    public CustomDialogForGesture(Context context) {
        super(context);
    }

    public CustomDialogForGesture(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String username;
        private String okButtonText;
        private String cancelButtonText;
        DialogInterface.OnClickListener okClickListener;
        DialogInterface.OnClickListener cancelClickListener;
        DialogInterface.OnClickListener closeButtonClickListener;

        public EditText inputEditText;
        public TextView usernameTextView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Unlike the other setters, this returns nothing, so it cannot be chained; call it before
         * create so the name label is filled.
         */
        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Set the listener of the close button
         * @param listener
         * @return this builder
         */
        public Builder setCloseButton(DialogInterface.OnClickListener listener) {
            this.closeButtonClickListener = listener;
            return Builder.this;
        }

        /**
         * Set the positive button from Dialog resource
         * @param okButtonId
         * @param listener
         * @return this builder
         */
        public Builder setOkButton(int okButtonId, DialogInterface.OnClickListener listener) {
            // The string resource must be plain text, because getText returns a CharSequence that
            // is cast straight to String.
            this.okButtonText = (String) context.getText(okButtonId);
            this.okClickListener = listener;
            return Builder.this;
        }

        /**
         * Set the negative button from Dialog resource
         * @param cancelButtonId
         * @param listener
         * @return this builder
         */
        public Builder setCancelButton(int cancelButtonId, DialogInterface.OnClickListener listener) {
            this.cancelButtonText = (String) context.getText(cancelButtonId);
            this.cancelClickListener = listener;
            return Builder.this;
        }

        public CustomDialogForGesture create() {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog uses the R.style.Dialog theme; the listeners below capture this final
            // instance so they can pass it back to callers.
            final  CustomDialogForGesture dialog = new CustomDialogForGesture(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_loan_gesture, null);
            dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT ,ViewGroup.LayoutParams.WRAP_CONTENT));

            // These public fields are overwritten on each create call, so they always refer to the
            // most recently built dialog.
            inputEditText = (EditText)layout.findViewById(R.id.dialog_loan_gesture_edit);
            usernameTextView = (TextView)layout.findViewById(R.id.dialog_loan_gesture_username);
            usernameTextView.setText(username);

            // A button with no text set is hidden; a button with text but no listener is shown but
            // does nothing when tapped.
            if(okButtonText != null){
                ((Button)layout.findViewById(R.id.dialog_loan_gesture_ok)).setText(okButtonText);
                if(okClickListener != null){
                    ((Button)layout.findViewById(R.id.dialog_loan_gesture_ok)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Callers get the dialog and BUTTON_POSITIVE, the same shape as a
                            // standard AlertDialog callback.
                            okClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }else{
                layout.findViewById(R.id.dialog_loan_gesture_ok).setVisibility(View.GONE);
            }
            if(cancelButtonText != null){
                ((Button)layout.findViewById(R.id.dialog_loan_gesture_cancel)).setText(cancelButtonText);
                if(cancelClickListener != null){
                    ((Button)layout.findViewById(R.id.dialog_loan_gesture_cancel)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }else{
                layout.findViewById(R.id.dialog_loan_gesture_cancel).setVisibility(View.GONE);
            }
            ((ImageButton)layout.findViewById(R.id.dialog_loan_gesture_closeButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon is always shown, and tapping it does nothing unless a
                    // listener was set.
                    if(closeButtonClickListener != null){
                        closeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });

            // The inflated layout becomes the dialog's content view before the dialog is returned.
            dialog.setContentView(layout);
            return dialog;
        }

    }

}
