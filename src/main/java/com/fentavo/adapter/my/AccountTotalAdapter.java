/*
 * Shows account overview sections, each as a title over a grid of entries, from a JSONArray held
 * by the base CustomAdapter. initCustomView finds the row's text view and grid and keeps them in
 * an AccountTotalView. doProcess reads the JSONObject at the row's position, sets the title from
 * "name", and passes the object to gridInit. gridInit builds a SimpleAdapter over the object's
 * "grid" array and sets it on the grid.
 */
package com.fentavo.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;
import com.fentavo.custom.ui.GridViewForListView;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/** 
 * 
 * 类名称：AccountTotalAdapter 
 * 类的描述：我的账户总览适配器
 *  
 *
 */
public class AccountTotalAdapter extends CustomAdapter {
	
	public AccountTotalAdapter(Context context, JSONArray jsonArr) {
		super(context, jsonArr);
	}

	@Override
	public int getLayout() {
		return R.layout.account_total;
	}

	@Override
	public CustomView initCustomView(View convertView, int position) {
		// Runs on a freshly inflated row and looks up each widget once, so later binds of that row
		// need no lookups.
		AccountTotalView customViewT = new AccountTotalView();
		customViewT.textView = (TextView)convertView.findViewById(R.id.account_total_text);
		customViewT.gridView = (GridViewForListView)convertView.findViewById(R.id.account_total_grid);
		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, JSONArray jsonArr, int position, View convertView,
			ViewGroup parent) {
		AccountTotalView customViewT = (AccountTotalView) customView;
		// Each element must be a JSONObject, or this cast throws.
		JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		// Calls toString on the value, so a row without a "name" value fails here.
		customViewT.textView.setText(jsonObject.get("name").toString());
		gridInit(jsonObject, customViewT.gridView);
	}
	
	private void gridInit(JSONObject jsonObject, GridViewForListView gridView){
		JSONArray jsonarr = jsonObject.getJSONArray("grid");
		// Converts each grid element into a Map so that SimpleAdapter can read its values by key.
		List data_list = JSONArray.toList(jsonarr, Map.class);
		// Keys pair with view ids by index: "imageurl" to the image, "textstr" to the label,
		// "money" to the amount text.
		String[] from = {"imageurl", "textstr", "money"};
		SimpleAdapter sim_adapter = new SimpleAdapter(context, data_list, R.layout.account_total_grid_item,
				from, new int[] {R.id.account_total_grid_item_image, R.id.account_total_grid_item_str, R.id.account_total_grid_item_text});
		// A new adapter is set on every bind, so a recycled row drops the grid of the row it
		// showed before.
		gridView.setAdapter(sim_adapter);
	}

}
