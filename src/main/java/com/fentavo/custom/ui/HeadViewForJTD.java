/*
 * Builds a home-page header with a paged carousel, a scrolling notice marquee, two notice icons, a
 * right-hand icon and a network-warning panel, inflated into this view and cached at construction.
 * setLunbo installs the carousel pages and setAutoLunbo starts advancing through them.
 * Auto-advance runs through an inner Handler: a delayed message moves the pager one page forward
 * and reposts itself every two seconds, dragging pauses the cycle and returning to idle resumes
 * it. The selected page index is also written to a static field shared by every instance.
 */
package com.fentavo.custom.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentavo.activity.HomepageActivity;
import com.fentavo.activity.R;
import com.fentavo.adapter.HomepageViewPageAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HeadViewForJTD extends RelativeLayout {


    protected ImageView rightView;

    protected RelativeLayout relativyLayout;
    protected RelativeLayout networkView;
    protected Context context;
    //轮播
    public ViewPager header_jtd_viewpage;
    protected  MarqueeView marqueeView;

    /**
     * Static, so every instance and the handler share one value; it holds the index last reported
     * by onPageSelected.
     */
    public static int lunboNumber = 0;    // lunboNumber是一个全局变量
    protected ImageView notice;
    protected ImageView notice1;
    public HeadViewForJTD(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView(context);
    }

    public HeadViewForJTD(Context context) {
        super(context);
        this.context = context;

        initView(context);
    }

    protected void initView(Context context) {
        // Inflating with this as root returns this view, so the later lookups search the whole
        // header; the guard prevents a second inflation.
        if (null == relativyLayout) {
            relativyLayout = (RelativeLayout)((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.header_jtd, this);
        }

        header_jtd_viewpage = (ViewPager) relativyLayout.findViewById(R.id.header_jtd_viewpage);

        // Looked up on this rather than on relativyLayout, which is the same view after inflation.
        marqueeView = (MarqueeView) this.findViewById(R.id.header_jtd_viewpage1);

        rightView = (ImageView) relativyLayout.findViewById(R.id.header_jtd_right);
        notice = (ImageView)relativyLayout.findViewById(R.id.img_notice);
        notice1 = (ImageView)relativyLayout.findViewById(R.id.img_notice1);
        networkView = (RelativeLayout) relativyLayout.findViewById(R.id.header_jtd_network);

    }
    public void setNotice(List<String> notices) {
        // No null guard: the layout must contain the marquee id, and the list is handed straight
        // to the marquee to cycle through.
        marqueeView.startWithList(notices);
    }
    public void setNoticeClick(MarqueeView.OnItemClickListener onItemClickListener) {
        marqueeView.setOnItemClickListener(onItemClickListener);
    }

    public void setRightVisible(){
        if (null != rightView) {
            // Toggles: VISIBLE becomes GONE, any other state becomes VISIBLE.
            if (rightView.getVisibility() == View.VISIBLE) {
                rightView.setVisibility(View.GONE);
            } else {
                rightView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setNetworkVisible(int visiable){
        if (null != networkView) {
            networkView.setVisibility(visiable);
        }
    }

    public void setRightBtnClickLinstener(OnClickListener listener){
        if (null != rightView) {
            rightView.setOnClickListener(listener);
        }
    }

    public void setNoticeImageClickLinstener(OnClickListener listener){
        if (null != notice) {
            notice.setOnClickListener(listener);
        }
    }
    public void setNotice1ImageClickLinstener(OnClickListener listener){
        if (null != notice1) {
            notice1.setOnClickListener(listener);
        }
    }

    public void setNetworkClickLinstener(){
        if (null != networkView) {
            networkView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showNoNetWorkDlg(context);

                }
            });
        }
    }

    public static void showNoNetWorkDlg(Context context) {
        // Starts the system wireless settings screen rather than showing a dialog.
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    //轮播
    public void setLunbo(ArrayList<TextView> viewList){
        // Each TextView in the list becomes one carousel page through the adapter.
        header_jtd_viewpage.setAdapter(new HomepageViewPageAdapter(viewList));
    }

    public MyHandler handler;
    public void setAutoLunbo(final HomepageActivity context){
        // The handler holds the activity only weakly, so a destroyed activity can be collected;
        // the implicit Handler constructor binds to the calling thread's Looper, so this must run
        // on a thread that has one, such as the UI thread.
        handler = new MyHandler(new WeakReference<HomepageActivity>(context));

        header_jtd_viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Returning to idle after a swipe queues the next advance MSG_DELAY later.
                    case ViewPager.SCROLL_STATE_IDLE:
                        handler.sendEmptyMessageDelayed(MyHandler.MSG_UPDATE_IMAGE, MyHandler.MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // Sent immediately; handling it removes any pending advance, which is how
                        // dragging pauses the cycle.
                        handler.sendEmptyMessage(MyHandler.MSG_KEEP_SILENT);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        // 暂时不处理
                        break;
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageSelected(int pos) {
                // Written here directly and again by the MSG_PAGE_CHANGED handler, which receives
                // the index in arg1.
                lunboNumber = pos;
                handler.sendMessage(Message.obtain(handler, MyHandler.MSG_PAGE_CHANGED, lunboNumber, 0));
            }
        });
        // Starts from the first page and schedules the first advance for 2000 ms later.
        header_jtd_viewpage.setCurrentItem(0);
        handler.sendEmptyMessageDelayed(MyHandler.MSG_UPDATE_IMAGE, MyHandler.MSG_DELAY);
    }

    class MyHandler extends Handler {
        protected static final int MSG_UPDATE_IMAGE  = 1;
        protected static final int MSG_KEEP_SILENT   = 2;
        protected static final int MSG_BREAK_SILENT  = 3;
        protected static final int MSG_PAGE_CHANGED  = 4;

        /**
         * Delay in milliseconds between automatic page advances.
         */
        protected static final long MSG_DELAY = 2000;

        private WeakReference<HomepageActivity> weakReference;
        /**
         * Counts advances on its own and is never reset by page changes; after three ticks from
         * page 0 it is 3 regardless of any swipes in between.
         */
        private int currentItem = 0;

        protected MyHandler(WeakReference<HomepageActivity> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("", "receive message " + msg.what);
            // Bails out before touching the pager once the activity is gone, so no further advance
            // is posted and the cycle ends.
            HomepageActivity activity = weakReference.get();
            if (activity == null) {
                // Activity已经回收，无需再处理UI了
                return ;
            }
            // 检查消息队列并移除未发送的消息，这主要是避免在复杂环境下消息出现重复等问题。
            if (handler.hasMessages(MSG_UPDATE_IMAGE)) {
                // Runs for every message type, so any delivery first cancels the queued advance;
                // MSG_UPDATE_IMAGE and MSG_BREAK_SILENT then post exactly one new one, keeping a
                // single pending advance even when idle events and self-reposts overlap.
                handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    currentItem++;
                    // Example: with currentItem at 0 the first tick shows page 1, the next page 2,
                    // and so on.
                    header_jtd_viewpage.setCurrentItem(currentItem);
                    // 准备下次播放
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    // 只要不发送消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    // Resumes the cycle after a pause by queuing a fresh advance.
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    // 记录当前的页号，避免播放的时候页面显示不正确。
                    lunboNumber = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }
}
