package com.fentavo.photo.zoom;

import android.annotation.TargetApi;
import android.view.View;

/**
 * API 16 的动画投递封装
 */
@TargetApi(16)
public class SDK16 {

    /**
     * 支持sdk版本 4.1以上，
     * 
     * @param view
     * @param runnable
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        // View.postOnAnimation exists only from API 16, so call this only on such devices.
        view.postOnAnimation(runnable);
    }
}
