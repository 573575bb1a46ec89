/*
 * Lists bank cards from a list of maps, showing each bank's name, its per-transaction and daily
 * limits, and its logo. getView follows the view-holder pattern: a new row inflates
 * my_account_bdbankcard_info and stores a BDBankcardView as its tag, and a recycled row takes that
 * holder back. Logos come from an AsyncImageLoader and are set here only when loadImage returns a
 * bitmap straight away.
 */
package com.fentavo.adapter.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.utils.AsyncImageLoader;

import java.util.List;
import java.util.Map;

public class BDBankcardAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map> listZHLNotice;
	private Context context;
	private AsyncImageLoader imageLoader;

	public BDBankcardAdapter(Context context, List<Map> listZHLNotice) {
		mInflater = LayoutInflater.from(context);
		this.listZHLNotice = listZHLNotice;
		this.context = context;
		imageLoader = new AsyncImageLoader(context);
	}

	@Override
	public int getCount() {
		return listZHLNotice.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so code that needs a row's
		// data reads the list or the row's holder.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BDBankcardView holder;
		if (convertView == null) {
			holder = new BDBankcardView();
			convertView = mInflater.inflate(R.layout.my_account_bdbankcard_info, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.my_account_bdbankcard_info_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.my_account_bdbankcard_info_name);
			holder.danriView = (TextView) convertView.findViewById(R.id.my_account_bdbankcard_info_danbi);

			convertView.setTag(holder);
		} else {
			holder = (BDBankcardView) convertView.getTag();
		}

		// A null map skips all binding for this position.
		if (listZHLNotice.get(position) != null) {

			holder.nameView.setText(listZHLNotice.get(position).get("bank_name").toString());
			// Builds the limit line from two values: for example, 5000 and 20000 give
			// "单笔5000元，单日20000元".
			holder.danriView.setText("单笔" +listZHLNotice.get(position).get("singleTransactionAmount").toString() + "元，单日" + listZHLNotice.get(position).get("dailyLimit").toString() + "元");
			// The card code and bank id stay on the holder, so code that gets the row's tag can
			// read them.
			holder.bankCode = listZHLNotice.get(position).get("bank_card").toString();
			holder.bankId = listZHLNotice.get(position).get("bankId").toString();
			String imgUrl = listZHLNotice.get(position).get("img_url").toString();
			// The URL is stored on the ImageView's tag and is also passed to loadImage along with
			// the view.
			holder.imageView.setTag(imgUrl);

			// Resets to the placeholder first, so a recycled row does not keep the previous card's
			// logo.
			holder.imageView.setImageResource(R.drawable.ic_launcher);
			// TextUtils.isEmpty is true for both null and "", so either value keeps the
			// placeholder.
			if(!TextUtils.isEmpty(imgUrl)){
				Bitmap bitmap = imageLoader.loadImage(holder.imageView, imgUrl);
				if (bitmap != null) {
					holder.imageView.setImageBitmap(bitmap);
				}
			}
		}

		return convertView;
	}

}
