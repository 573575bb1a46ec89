/*
 * The stand-in server's in-memory state (part of the stand-in for the platform's server): seeded from
 * seed.json, changed by the actions.
 */
package com.fentavo.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class State {

	public final JSONObject seed;
	public final JSONArray banners;
	public final JSONArray notices;
	public final JSONArray loans;
	public final JSONObject version;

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
	}
}
