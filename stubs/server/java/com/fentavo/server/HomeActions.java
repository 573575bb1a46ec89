/*
 * The stand-in server's actions for the home tab: banners, notices, the home lists, the newcomer loan and
 * the version check (part of the stand-in for the platform's server).
 */
package com.fentavo.server;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

final class HomeActions {

	private HomeActions() {
	}

	static void register(StandInServer server) {
		State state = server.state;
		server.on("indexPageBanner", request -> state.banners);
		server.on("versionInfo", request -> state.version);
		server.on("home", request -> {
			JSONObject data = new JSONObject();
			JSONArray notices = new JSONArray();
			for (Object o : state.notices) {
				JSONObject notice = (JSONObject) o;
				JSONObject row = new JSONObject();
				row.put("id", notice.get("id"));
				row.put("title", notice.get("title"));
				notices.add(row);
			}
			data.put("noticeList", notices);
			data.put("loanHomeList", loans(state, false));
			return data;
		});
		server.on("novice", request -> loans(state, true));
	}

	/** The loans that are, or are not, newcomer loans. */
	static JSONArray loans(State state, boolean novice) {
		JSONArray rows = new JSONArray();
		for (Object o : state.loans) {
			JSONObject loan = (JSONObject) o;
			if (loan.getBoolean("novice") == novice) {
				rows.add(loan);
			}
		}
		return rows;
	}
}
