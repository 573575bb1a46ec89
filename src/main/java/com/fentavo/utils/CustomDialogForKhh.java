/*
 * Builds a dialog holding a list view and a close icon. A caller sets the close listener, calls
 * create, and then fills the public list view field, for example with an adapter. create inflates
 * the layout, stores the list view and wires the close icon to the listener.
 */
package com.fentavo.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.fentavo.activity.R;
import com.fentavo.custom.ui.MyListView;

public class CustomDialogForKhh extends Dialog {

    public CustomDialogForKhh(Context context) {
        super(context);
    }

    public CustomDialogForKhh(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        DialogInterface.OnClickListener closeButtonClickListener;

        /**
         * This is assigned only during create, so it is null until create has run.
         */
        public MyListView listview;

        public Builder(Context context) {
            this.context = context;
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

        public CustomDialogForKhh create() {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final  CustomDialogForKhh dialog = new CustomDialogForKhh(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_bankcard_khh, null);
            dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT ,ViewGroup.LayoutParams.WRAP_CONTENT));

            listview = (MyListView)layout.findViewById(R.id.dialog_bankcard_khh_list);

            ((ImageButton)layout.findViewById(R.id.dialog_bankcard_khh_closeButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A close listener is required: tapping the icon calls it with no null check
                    // and passes BUTTON_NEGATIVE.
                    closeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

    }

}
