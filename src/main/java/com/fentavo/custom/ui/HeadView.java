/*
 * Builds a reusable title bar by inflating a header layout into itself and caching its child
 * views: a back image, a share image, a title, a right-hand text button, a network-warning panel,
 * the bar background and a bottom divider. Callers then configure the bar through setters that
 * change text, colors, images, visibility and click handlers. Most setters skip the call when
 * their cached view was not found, so the bar tolerates layouts that leave a child out. The
 * network panel can be wired to open the system wireless settings screen.
 */
package com.fentavo.custom.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentavo.activity.R;

@SuppressLint("ResourceAsColor")
public class HeadView extends RelativeLayout {

	protected ImageView backView;  
	protected TextView rightView; 
	protected TextView titleView;
	protected ImageView shareView;
	protected RelativeLayout relativyLayout;
	protected RelativeLayout networkView;
	protected RelativeLayout custom_header_relativeLayout;
	protected View custom_header_view;
	protected Context context;
	/**
	 * Both constructors store the context, which the network click handler later uses to launch
	 * settings, and then inflate the layout.
	 */
	public HeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
        initView(context);
	}

	public HeadView(Context context) {
		super(context);
		this.context = context;
		
        initView(context);
	}

	protected void initView(Context context) {
		// Inflating with this as root attaches the layout to this view and returns the root, so
		// relativyLayout ends up referring to the HeadView itself; the null check keeps a repeated
		// call from inflating a second copy.
		if (null == relativyLayout) {
			relativyLayout = (RelativeLayout)((LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
	                .inflate(R.layout.custom_header, this);
		}
		
		// Each lookup yields null if the layout lacks that id; the guarded setters below check for
		// that before use.
		backView = (ImageView) relativyLayout.findViewById(R.id.custom_header_back);
		shareView = (ImageView) relativyLayout.findViewById(R.id.custom_header_share);
		titleView = (TextView) relativyLayout.findViewById(R.id.custom_header_title);
		rightView = (TextView) relativyLayout.findViewById(R.id.custom_header_right);
		networkView = (RelativeLayout) relativyLayout.findViewById(R.id.custom_header_network);
		custom_header_relativeLayout = (RelativeLayout) relativyLayout.findViewById(R.id.custom_header_relativeLayout);
		custom_header_view = relativyLayout.findViewById(R.id.custom_header_view);
	}
  
    /**
     * 
     * @method: setLeftVisible
     * @description: 左边按钮切换(可见/可不可见) 
     * @return:void 
     */
    public void setLeftVisible(){
    	// Toggles rather than sets: VISIBLE becomes GONE, while INVISIBLE or GONE becomes VISIBLE,
    	// so two calls in a row restore a visible button.
    	if (null != backView) {
    		if (backView.getVisibility() == View.VISIBLE) {
				backView.setVisibility(View.GONE);
			} else {
				backView.setVisibility(View.VISIBLE);
			}
    	}
    }
    
    /**
     * 
     * @method: setBackgroundColor
     * @description: 背景颜色 
     * @return:void 
     */
    public void setBackgroundColor(int color){
    	// Overrides the View method so the color goes to the inner bar layout instead of this
    	// view; there is no null guard, so the layout must contain that id.
    	custom_header_relativeLayout.setBackgroundColor(color);
    }
    
    public void setBottmViewColor(int color){
    	// Colors the bottom divider view; like setBackgroundColor it needs the id to be present in
    	// the layout.
    	custom_header_view.setBackgroundColor(color);
    }
    
    /**
     * 
     * @method: setRightVisible
     * @description:  右边button是否可见
     * @return:void 
     */
    public void setRightVisible(){
    	// Same toggle as setLeftVisible, applied to the right-hand text button.
    	if (null != rightView) {
    		if (rightView.getVisibility() == View.VISIBLE) {
				rightView.setVisibility(View.GONE);
			} else {
				rightView.setVisibility(View.VISIBLE);
			}
    	}
    }
    
    public void setNetworkVisible(int visiable){
    	if (null != networkView) {
    		// Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it as
    		// given, unlike the toggling methods above.
    		networkView.setVisibility(visiable);
		}
    }

   public void setLeftBtnClickLinstener(OnClickListener listener){
	   	if (null != backView) {
	   		backView.setOnClickListener(listener);
		}
   }
   
   
   /**
    * 
    * @method: setTitleValue
    * @description: 设置标题内容
    * @param value 
    * @return:void 
    */
   public void setTitleValue(String value){
	   if (null != titleView) {
		   titleView.setText(value);
	   }
   } 
   /**
    * 
    * @method: setRightValue
    * @description: 设置按钮内容
    * @param value 
    * @return:void 
    */
   public void setRightValue(String value){
	   if (null != rightView) {
		   // Does the same as setRightText; both replace the right button's text.
		   rightView.setText(value);
	   }
   }
   
   /**
    * 
    * @method: setRightText
    * @description:  设置右侧按钮文字
    * @param text
    * @return:void 
    */
   public void setRightText(String text){
	   if( null != rightView){
		   rightView.setText(text);
	   }
   }
   
   
   
   /**
    * 
    * @method: setRightColor
    * @description:  设置右侧按钮文字颜色
    * @param color
    * @return:void 
    */
   public void setRightColor(int color){
	   if( null != rightView){
		   rightView.setTextColor(color);
	   }
   }
   
 
   
   
   
   /**
    * 
    * @method: setRightBtnClickLinstener
    * @description: 右侧按钮的事件委派
    * @param listener 
    * @return:void 
    */
   public void setRightBtnClickLinstener(OnClickListener listener){
	   if (null != rightView) {
		   rightView.setOnClickListener(listener);
	   }
   }
   
   /**
    * 
    * @method: setShareBackground
    * @description: 分享按钮的图片
    * @return:void 
    */
   public void setShareBackground(){
	   if (null != shareView) {
		   // Restores the default share icon; the overload below accepts any drawable resource id.
		   shareView.setImageResource(R.drawable.shareicon);
	   }
   }
   
   public void setShareBackground(int id){
	   if (null != shareView) {
		   shareView.setImageResource(id);
	   }
   }
   
   /**
    * 
    * @method: setShareClickLinstener
    * @description: 分享按钮事件
    * @param listener 
    * @return:void 
    */
   public void setShareClickLinstener(OnClickListener listener){
	   if (null != shareView) {
		   shareView.setOnClickListener(listener);
	   }
   }
   
   public void setNetworkClickLinstener(){
	   if (null != networkView) {
		   // The anonymous listener reads the context stored at construction, so settings are
		   // opened from that context.
		   networkView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showNoNetWorkDlg(context);
				
			}
		});
	   }
   }

	    public static void showNoNetWorkDlg(Context context) {
	    	// Despite the name, shows no dialog: it starts the system wireless settings screen
	    	// from the given context.
	    	context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	    }
}
