/*
 * The stand-in server's in-memory state (part of the stand-in for the platform's server): seeded from
 * seed.json, changed by the actions. A user is a JSON object: userId, nickName, mobile, passwd, realName,
 * idCardNo, cash (the balance), jpush, invitedCode, redCon (newcomer tasks done), bankcard (or null),
 * investments [{loanId, title, amount, time, annualInterestRate, termCount, termUnit}] and
 * flow [{type, amount, time, cash}] (the fund flow); each area of actions adds the keys it needs.
 * A loan keeps its investors in records [{nickName, amount, time}].
 */
package com.fentavo.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class State {

	public final JSONObject seed;
	public final JSONArray banners;
	public final JSONArray notices;
	public final JSONArray loans;
	public final JSONObject version;
	/** Users by nickName. */
	public final Map<String, JSONObject> users = new LinkedHashMap<>();
	/** The last SMS code "sent" to each mobile (written to the log too). */
	public final Map<String, String> smsCodes = new LinkedHashMap<>();

	State() {
		try (InputStream in = State.class.getResourceAsStream("seed.json")) {
			seed = JSONObject.fromObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		banners = seed.getJSONArray("banners");
		notices = seed.getJSONArray("notices");
		loans = seed.getJSONArray("loans");
		version = seed.getJSONObject("version");
		for (Object o : seed.getJSONArray("users")) {
			add((JSONObject) o);
		}
	}

	public void add(JSONObject user) {
		users.put(user.getString("nickName"), user);
	}

	/** The user of that nickName (or mobile); refuses an unknown one. */
	public JSONObject user(String nickName) {
		for (JSONObject user : users.values()) {
			if (user.getString("nickName").equals(nickName) || user.getString("mobile").equals(nickName)) {
				return user;
			}
		}
		throw new StandInServer.Refusal("用户不存在");
	}

	public JSONObject userById(long userId) {
		for (JSONObject user : users.values()) {
			if (user.getLong("userId") == userId) {
				return user;
			}
		}
		throw new StandInServer.Refusal("用户不存在");
	}

	public JSONObject loan(String loanId) {
		for (Object o : loans) {
			if (((JSONObject) o).getString("loanId").equals(loanId)) {
				return (JSONObject) o;
			}
		}
		throw new StandInServer.Refusal("标的不存在");
	}
}
