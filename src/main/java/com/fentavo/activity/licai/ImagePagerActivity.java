/*
 * Shows a list of image URLs, one per page, and loads each image through the shared ImageLoader
 * when the pager creates that page. The indicator text follows the selected page. initData reads
 * the extras before it sets the adapter, so urls is filled before any adapter or listener method
 * reads it.
 */
package com.fentavo.activity.licai;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.activity.CustomActivity;
import com.fentavo.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 借款详情里的图片全屏浏览：extra "image_urls"（图片地址列表）和 "image_index"（先显示第几张），
 * 左右滑动翻看，indicator 显示"当前/总数"。
 */
public class ImagePagerActivity extends CustomActivity {

	private ViewPager vpager;
	private TextView indicator;
	private ArrayList<String> urls;

	@Override
	protected void setContentView() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image_pager);
	}

	@Override
	protected void findAllViewById() {
		vpager = (ViewPager) findViewById(R.id.vpager);
		indicator = (TextView) findViewById(R.id.indicator);
	}

	@Override
	protected void setButtonListener() {
		vpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions start at zero, so the second of five images shows 2/5.
				indicator.setText((position + 1) + "/" + urls.size());
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		urls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
		// Starts at the first image when no index is passed.
		int index = getIntent().getIntExtra("image_index", 0);
		vpager.setAdapter(new ImagePagerAdapter());
		vpager.setCurrentItem(index);
		// A page chosen with setCurrentItem right after the adapter is set does not reliably
		// trigger onPageSelected, so the starting text is written here.
		indicator.setText((index + 1) + "/" + urls.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new ImageView is made each time a page is created; destroyItem only detaches it,
			// and nothing is cached.
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(urls.get(position), imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
