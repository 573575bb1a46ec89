/*
 * Base fragment that inflates the subclass's layout once and keeps it, then on onActivityCreated
 * calls findAllViewById before initData, so subclasses bind views before loading data. onAttach
 * stores the activity for subclasses.
 */
package com.fentavo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CustomFrament extends Fragment {

    protected View mContentView;
    protected Activity mActivity;

    protected abstract int getLayout();

    protected abstract void findAllViewById();

    protected abstract void initData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        findAllViewById();
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only on the first call; later calls return the kept view.
        if (mContentView == null) {
            mContentView = inflater.inflate(getLayout(), container, false);
        }
        return mContentView;
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

}
