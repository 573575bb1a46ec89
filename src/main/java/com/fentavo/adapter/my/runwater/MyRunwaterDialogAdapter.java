/*
 * Binds a JSON array of options for a selection dialog; each option gives a label, an icon
 * resource id and an int type. The row whose type equals the checkType passed to the constructor
 * gets the withdrawal2 background, and every other row gets white.
 */
package com.fentavo.adapter.my.runwater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MyRunwaterDialogAdapter extends CustomAdapter {

	private int checkType;

	public MyRunwaterDialogAdapter(Context context, JSONArray jsonArr,
			int checkType) {
		super(context, jsonArr);
		this.checkType = checkType;
	}

	public int getLayout() {

		return R.layout.my_runwater_dialog_info;
	}

	@Override
	public CustomView initCustomView(View v, int position) {
		final MyRunwaterDialogView customViewT = new MyRunwaterDialogView();
		customViewT.imageView = (ImageView) v
				.findViewById(R.id.my_runwater_dialog_image);
		customViewT.textView = (TextView) v
				.findViewById(R.id.my_runwater_dialog_text);
		customViewT.layoutView = (LinearLayout) v
				.findViewById(R.id.my_runwater_dialog_layout);

		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, final JSONArray jsonArr,
			final int position, View contentView, ViewGroup parent) {
		MyRunwaterDialogView customViewT = (MyRunwaterDialogView) customView;

		JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		customViewT.textView.setText(jsonObject.get("name").toString());
		// getInt needs resId to be numeric, and the value is used directly as a drawable resource
		// id.
		customViewT.imageView.setImageResource(jsonObject.getInt("resId"));
		// The type is stored on the holder and then compared with checkType to choose the
		// background.
		customViewT.type = jsonObject.getInt("type");
		if (checkType == customViewT.type) {
			customViewT.layoutView.setBackgroundColor(context.getResources().getColor(R.color.withdrawal2));
		} else {
			customViewT.layoutView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}

	}

}
