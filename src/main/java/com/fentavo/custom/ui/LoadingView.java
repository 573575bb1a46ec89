/*
 * Hosts a loading indicator and a reload prompt in one frame, and shows only one of the two at a
 * time. The constructors inflate the view_loading layout into this view and cache its child views.
 * After that the setters change texts, the reload button and its click listener. setLoadingVisible
 * and setReLoadingVisible switch between the two panels. Each setter except setReLoadingBtnVisible
 * does nothing if its child was not found in the layout.
 */
package com.fentavo.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.activity.R;

public class LoadingView extends FrameLayout {

    private Context mContext;
    private FrameLayout mContentView;
    private LinearLayout mLoadingLayout;
    private LinearLayout mReLoadingLayout;
    private TextView mLoadingText;
    private TextView mReLoadingText;
    private Button mReLoadingBtn;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCompontents(context);
    }

    public LoadingView(Context context) {
        super(context);
        initCompontents(context);
    }

    /**
     * Shows the loading panel and hides the reload panel. It does nothing unless both panels were
     * found when the layout was inflated.
     */
    public void setLoadingVisible() {
        if (mLoadingLayout == null || mReLoadingLayout == null) {
            return;
        }
        mLoadingLayout.setVisibility(View.VISIBLE);
        mReLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Does the opposite of setLoadingVisible. It is typically called after a load fails, so the
     * reload text and button appear.
     */
    public void setReLoadingVisible() {
        if (mLoadingLayout == null || mReLoadingLayout == null) {
            return;
        }
        mLoadingLayout.setVisibility(View.GONE);
        mReLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * │ 设置加载文本内容
     * <p/>
     */
    public void setLoadingText(CharSequence loadingStr) {
        if (mLoadingText != null) {
            mLoadingText.setText(loadingStr);
        }
    }

    /**
     * │ 设置重新加载文本内容
     * <p/>
     */
    public void setReLoadingText(CharSequence reloadingStr) {
        if (mReLoadingText != null) {
            mReLoadingText.setText(reloadingStr);
        }
    }

    /**
     * │ 设置重新加载按钮是否显示
     * <p/>
     */
    public void setReLoadingBtnVisible(Boolean isVisible) {

        // The Boolean is unboxed here, so the argument must not be null. Unlike the other setters,
        // this one does not check whether the button exists.
        if (isVisible) {
            mReLoadingBtn.setVisibility(View.VISIBLE);
        } else {
            mReLoadingBtn.setVisibility(View.GONE);
        }
    }

    /**
     * │ 设置重新加载按钮文本内容
     * <p/>
     */
    public void setReLoadingBtnText(CharSequence reloadingBtnStr) {
        if (mReLoadingBtn != null) {
            mReLoadingBtn.setText(reloadingBtnStr);
        }
    }

    /**
     * │ 设置重新加载按钮点击事件
     * <p/>
     */
    public void setReLoadingBtnClickEcent(OnClickListener listener) {
        if (mReLoadingBtn != null) {
            mReLoadingBtn.setOnClickListener(listener);
        }
    }

    /**
     * Called from both constructors, so every child field is set before any public method runs.
     */
    private void initCompontents(Context context) {
        // 初始化上下文
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout to this view. The call then
        // returns the root, so mContentView refers to this view itself.
        mContentView = (FrameLayout) inflater.inflate(R.layout.view_loading, this);

        // 初始化组件
        mLoadingLayout = (LinearLayout) mContentView.findViewById(R.id.loading_progressbar_loading);
        mLoadingText = (TextView) mContentView.findViewById(R.id.loading_text);

        mReLoadingLayout = (LinearLayout) mContentView.findViewById(R.id
                .loading_progressbar_reloading);
        mReLoadingBtn = (Button) mContentView.findViewById(R.id.loading_btn_reloading);
        mReLoadingText = (TextView) mContentView.findViewById(R.id.reLoading_text);
    }

    /**
     * Reports only the loading panel's own visibility flag, not whether this view is shown on
     * screen.
     */
    public boolean isLoadingVisible() {
        return mLoadingLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding the whole view also hides the loading panel. Showing the view again with VISIBLE
        // does not bring the panel back, so isLoadingVisible stays false until setLoadingVisible
        // is called.
        if (visibility == View.GONE) {
            mLoadingLayout.setVisibility(View.GONE);
        }
        super.setVisibility(visibility);
    }


}
