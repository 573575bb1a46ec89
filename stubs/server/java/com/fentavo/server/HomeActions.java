/*
 * The stand-in server's actions for the home tab: banners, notices (the home marquee and the paged notice
 * list), the banner and loan material pictures, the home lists, the newcomer loan, the share link and the version check (part of the stand-in for the
 * platform's server). Each share source (sponsoredFrom: 3 a loan, 5 about us, 6 sign-in, 7 the my tab, 8 home, 9 a purchase's
 * result, 10 invite friends) has its own share in the seed's shares.
 */
package com.fentavo.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

final class HomeActions {

	static final int PAGE_SIZE = 10;
	/** The home page lists the first few loans on sale. */
	static final int HOME_LOANS = 3;

	private HomeActions() {
	}

	static void register(StandInServer server) {
		State state = server.state;
		server.on("indexPageBanner", request -> state.banners);
		server.on("versionInfo", request -> {
			JSONObject version = JSONObject.fromObject(state.version);
			version.put("url", server.url() + "apk?version=" + version.get("version"));
			return version;
		});
		// the update package of the newest version (a stand-in file: this server has no real build)
		server.on("apk", request -> ("fentavo " + state.version.get("versionName")).getBytes(StandardCharsets.UTF_8));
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
			JSONArray loans = loans(state, false);
			data.put("loanHomeList", loans.subList(0, Math.min(HOME_LOANS, loans.size())));
			return data;
		});
		server.on("novice", request -> loans(state, true));
		server.on("showImg", request -> picture(request.optString("fileId")));
		// a loan's material: showMinPic/<size>/<userId>/loanCreditMaterial/<fileName>/
		server.on("showMinPic", request -> {
			String[] parts = request.optString("path").split("/");
			return picture(parts[parts.length - 1].replaceFirst("\\.\\w+$", ""));
		});
		server.on("sponsoredLink", request -> {
			JSONObject share = state.seed.getJSONObject("shares").optJSONObject(request.optString("sponsoredFrom"));
			if (share == null) {
				throw new StandInServer.Refusal("分享来源不存在");
			}
			return share;
		});
		server.on("noticeList", request -> {
			int page = Math.max(request.optInt("currentPage", 1), 1);
			JSONArray rows = new JSONArray();
			for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, state.notices.size()); i++) {
				JSONObject notice = state.notices.getJSONObject(i);
				JSONObject row = new JSONObject();
				row.put("ID", notice.get("id"));
				row.put("TITLE", notice.get("title"));
				row.put("ISSUE_TIME", new JSONObject().element("time", notice.get("time")));
				rows.add(row);
			}
			return rows;
		});
	}

	/** The picture of that name (pictures/NAME.png beside this class). */
	static byte[] picture(String name) {
		try (InputStream in = HomeActions.class.getResourceAsStream("pictures/" + name + ".png")) {
			if (in == null) {
				throw new StandInServer.Refusal("图片不存在");
			}
			return in.readAllBytes();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The loans that are, or are not, newcomer loans. */
	static JSONArray loans(State state, boolean novice) {
		JSONArray rows = new JSONArray();
		for (Object o : state.loans) {
			JSONObject loan = (JSONObject) o;
			if (loan.getBoolean("novice") == novice) {
				rows.add(LoanActions.row(loan));
			}
		}
		return rows;
	}
}
