/*
 * Loads one image into a full-screen view and grows it from the thumbnail's screen rectangle to
 * full size over 300 ms. A tap on the image finishes the screen.
 */
package com.fentavo.activity.my;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.fentavo.activity.CustomActivity;
import com.fentavo.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 投诉反馈里的图片全屏显示：extra "imageURL" 为图片地址，"locationX"/"locationY"/"width"/"height"
 * 为缩略图在屏幕上的位置和大小，图片从那里放大到全屏。点一下关闭。
 */
public class SpaceImageDetailActivity extends CustomActivity {

	private ImageView image;

	@Override
	protected void setContentView() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_space_image_detail);
	}

	@Override
	protected void findAllViewById() {
		image = (ImageView) findViewById(R.id.image);
	}

	@Override
	protected void setButtonListener() {
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("imageURL"), image);

		// 从缩略图的位置和大小放大到全屏：先缩放再平移到缩略图处
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// true makes both animations share the set's interpolator, so the move and the scale stay
		// in step.
		AnimationSet set = new AnimationSet(true);
		// Offsets are in absolute pixels and run back to zero; if the location extras are missing,
		// the image starts in place with no movement.
		set.addAnimation(new TranslateAnimation(getIntent().getIntExtra("locationX", 0), 0,
				getIntent().getIntExtra("locationY", 0), 0));
		// The starting scale is thumbnail size divided by screen size, so a 270 px wide thumbnail
		// on a 1080 px screen starts at 0.25; a missing extra gives a scale of 1 and no growth.
		set.addAnimation(new ScaleAnimation((float) getIntent().getIntExtra("width", dm.widthPixels) / dm.widthPixels, 1f,
				(float) getIntent().getIntExtra("height", dm.heightPixels) / dm.heightPixels, 1f));
		set.setDuration(300);
		image.startAnimation(set);
	}
}
