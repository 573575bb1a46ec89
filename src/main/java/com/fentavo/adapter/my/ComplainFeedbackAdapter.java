/*
 * Lists complaints by title and content, each with a collapsible detail area that holds an image
 * and a nested list of replies. getView binds each ComplaintFeedback, attaches a FeedbackAdapter
 * whose height comes from setHeight, and shows the row collapsed. Tapping the row's button calls
 * dealWithShowHide, which toggles the detail area and, when opening it, fetches the image on a
 * worker thread. The worker stores the result in the bitmap field and signals handler. On the
 * handler's thread, handler then sizes imageViewAsyc through getLayoutParams, shows the image and
 * makes a tap open SpaceImageDetailActivity.
 */
package com.fentavo.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.activity.my.SpaceImageDetailActivity;
import com.fentavo.info.ComplaintFeedback;
import com.fentavo.remote.util.HttpConnection;
import com.fentavo.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class ComplainFeedbackAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ComplaintFeedback> listZHLNotice;
	private Context context;
	/**
	 * The image view of the most recently expanded row. It is set in dealWithShowHide and read by
	 * both the worker thread and handler.
	 */
	private ImageView imageViewAsyc;
	/**
	 * The last fetched bitmap. The worker thread writes it before signalling, and handleMessage
	 * reads it.
	 */
	private Bitmap bitmap;
	/**
	 * Built without a Looper argument, so handleMessage runs on the looper of the thread that
	 * builds the adapter. This is how the worker hands view changes back.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// While bitmap is null, the view is left unchanged and stays empty.
			if (bitmap != null) {
				// Passes the view's current width as the limit. For example, a 1000x500 image in
				// an 800-pixel-wide view gets 800x400.
				imageViewAsyc.setLayoutParams(getLayoutParams(bitmap,
						imageViewAsyc.getWidth()));
				imageViewAsyc.setImageBitmap(bitmap);
				imageViewAsyc.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								SpaceImageDetailActivity.class);
						// The tag is the image URL that getView set on the view.
						intent.putExtra("imageURL", v.getTag().toString());
						int[] location = new int[2];
						// The view's position on screen and its size are passed to the detail
						// activity with the URL.
						imageViewAsyc.getLocationOnScreen(location);
						intent.putExtra("locationX", location[0]);
						intent.putExtra("locationY", location[1]);

						intent.putExtra("width", imageViewAsyc.getWidth());
						intent.putExtra("height", imageViewAsyc.getHeight());
						context.startActivity(intent);
					}
				});
			}
		};
	};


	public ComplainFeedbackAdapter(Context context,
			List<ComplaintFeedback> listZHLNotice) {
		mInflater = LayoutInflater.from(context);
		this.listZHLNotice = listZHLNotice;
		this.context = context;
	}

	@Override
	public int getCount() {
		return listZHLNotice.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ComplainFeedbackView holder;
		// A new row is inflated and its views cached in the tag; a recycled row reuses that
		// holder.
		if (convertView == null) {
			holder = new ComplainFeedbackView();
			convertView = mInflater.inflate(R.layout.complain_info, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.complain_info_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.complain_info_content);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.complain_info_image);
			holder.imageButtom = (ImageButton) convertView
					.findViewById(R.id.complain_info_button);
			holder.feedbackView = (LinearLayout) convertView
					.findViewById(R.id.complian_info_detail);
			holder.feedbackListView = (ListView) convertView
					.findViewById(R.id.complain_info_listview);
			convertView.setTag(holder);
		} else {
			holder = (ComplainFeedbackView) convertView.getTag();
		}
		holder.titleView.setText(listZHLNotice.get(position).getTitile());
		holder.contentView.setText(listZHLNotice.get(position).getContent());
		// The image URL is kept on the view's tag for dealWithShowHide and for the image click
		// listener.
		holder.imageView.setTag(listZHLNotice.get(position).getImageurl());
		// Clearing the image, hiding the detail area and resetting the arrow makes every bound row
		// start collapsed with no image.
		holder.imageView.setImageDrawable(null);
		holder.feedbackView.setVisibility(View.GONE);
		holder.imageButtom.setRotation(0);

		// Arrays.asList wraps the reply array as a fixed-size list for FeedbackAdapter.
		FeedbackAdapter feedbackadapter = new FeedbackAdapter(context,
				Arrays.asList(listZHLNotice.get(position).getFeedbackList()));
		holder.feedbackListView.setAdapter(feedbackadapter);
		// The inner list sits inside another list, so its height is set to the total of its rows
		// so that every reply shows.
		holder.feedbackListView.setLayoutParams(setHeight(feedbackadapter));

		holder.imageButtom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes up two levels from the button to reach the row, so this depends on how
				// complain_info nests its views.
				View parentView = (View) v.getParent().getParent();
				View detailView = parentView.findViewById(R.id.complian_info_detail);
				ImageView imageView = (ImageView) parentView
						.findViewById(R.id.complain_info_image);
				// findViewById checks the view's own id first, so this returns v itself.
				View imageButtom = v.findViewById(R.id.complain_info_button);
				dealWithShowHide(detailView,imageButtom,imageView);
			}
		});

		return convertView;
	}
	
	/**
	 * Measures each reply row with measure(0, 0), which is an UNSPECIFIED spec, so each row
	 * reports its natural height. For example, three rows of 60 pixels give 180. With no replies
	 * the height is 0, and the width always matches the parent.
	 */
	public LinearLayout.LayoutParams setHeight(FeedbackAdapter feedbackadapter) {
	    int listViewHeight = 0;
	    int adaptCount = feedbackadapter.getCount();
	    for (int i = 0; i < adaptCount; i++) {
	        // A null convertView makes FeedbackAdapter inflate a fresh row for each measurement.
	        View rowView = feedbackadapter.getView(i, null, null);
	        rowView.measure(0, 0);
	        listViewHeight += rowView.getMeasuredHeight();
	    }
	    return new LinearLayout.LayoutParams(
	            ViewGroup.LayoutParams.MATCH_PARENT, listViewHeight);
	}
	
	
	
	private void dealWithShowHide(View detailView, View imageButton,ImageView imageView) {
		// Does nothing when the row has no image view.
		if (imageView != null) {
			// An open detail area is hidden and the arrow turned back. Otherwise the area is shown
			// and the arrow turned 180 degrees.
			if (detailView.getVisibility() == View.VISIBLE) {
				imageButton.setRotation(0);
				detailView.setVisibility(View.GONE);
			} else {
				imageButton.setRotation(180);
				detailView.setVisibility(View.VISIBLE);
				this.imageViewAsyc = imageView;
				// Starts a fetch only when the tag holds a non-empty URL.
				if(imageViewAsyc.getTag()!= null && !StringUtils.isEmpty(imageViewAsyc.getTag().toString())){
					// The fetch runs off the main thread because Android does not allow network
					// access on it.
					new Thread(new Runnable() {
						@Override
						public void run() {
							bitmap = HttpConnection.returnBitMap(imageViewAsyc
									.getTag().toString());
							// The message content is unused; the signal only makes handleMessage
							// run on the handler's thread.
							handler.sendEmptyMessage(0);
						}
					}).start();
				}
				

			}
		}
	}
	/**
	 * Scales to keep the aspect ratio. An image wider than screenWidth is shrunk to that width.
	 * One wider than 200 keeps its size. Any other is widened to 200, so 150x300 becomes 200x400.
	 */
	public static LinearLayout.LayoutParams getLayoutParams(Bitmap bitmap, int screenWidth) {

		float rawHeight = bitmap.getHeight();
		float rawWidth = bitmap.getWidth();
		
		Log.i("hello", "原始图片高度：" + rawHeight + "原始图片宽度：" + rawWidth);
		Log.i("hello", "原始高宽比：" + rawHeight/rawWidth);
		float finalHeigh = 0;
		float finalWidth = 0;
		if(rawWidth > screenWidth){
			finalHeigh = rawHeight / rawWidth * screenWidth;
			finalWidth = screenWidth;
		}else if(rawWidth > 200){
			finalHeigh = rawHeight;
			finalWidth = rawWidth;
		}else{
			finalHeigh = rawHeight / rawWidth * 200;
			finalWidth = 200;
		}
		Log.i("hello", "处理后图片高度：" + finalHeigh + "处理后图片宽度：" + finalWidth);
		// The cast to int drops fractions, so a height of 266.67 becomes 266.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) finalWidth, (int) finalHeigh);
		// Centers the image horizontally within its LinearLayout parent.
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		return layoutParams;
	}
}
