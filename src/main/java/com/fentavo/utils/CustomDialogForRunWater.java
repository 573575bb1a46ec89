/*
 * Builds a dialog whose content is the dialog_runnwater layout with a MyListView, which is exposed
 * through the builder so the caller can fill it after create(). When the dialog is created,
 * onCreate sets right gravity on the window's layout attributes.
 */
package com.fentavo.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fentavo.activity.R;
import com.fentavo.custom.ui.MyListView;

/**
 * Suppresses the lint warning for using Gravity.RIGHT instead of END in onCreate.
 */
@SuppressLint("RtlHardcoded")
public class CustomDialogForRunWater extends Dialog {

    public CustomDialogForRunWater(Context context) {
        super(context);
    }

    public CustomDialogForRunWater(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Runs when the dialog is first created, which happens after create() has built it and before
     * it is displayed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gravity is set on the attributes object that getWindow().getAttributes() returns.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.RIGHT;
    }

    public static class Builder {
        private Context context;
        /**
         * Null until create() assigns it from the inflated layout.
         */
        public MyListView listView;

        public Builder(Context context) {
            this.context = context;
        }

        public CustomDialogForRunWater create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialogForRunWater dialog = new CustomDialogForRunWater(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_runnwater, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The cast assumes the view with id dialog_runwater_list in this layout is a
            // MyListView.
            listView = (MyListView) layout.findViewById(R.id.dialog_runwater_list);
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
