package com.fentavo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentavo.AppTest;
import com.fentavo.remote.model.IndexPageBannerParam;

import net.sf.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandlerHelperTest extends AppTest {

	private final String[] result = new String[1];

	private HandlerHelper helper() {
		return new HandlerHelper(RuntimeEnvironment.getApplication()) {
			@Override
			public void joinWaitTime(Thread remote) {
				try {
					remote.join(10000);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}

			@Override
			public void doProcessForBaseInfoNUll() {
				result[0] = "null";
			}

			@Override
			public void doProcessForBaseInfoSuccess(String dataStr) {
				result[0] = dataStr;
			}

			@Override
			public void doProcessForBaseInfoErr() {
				result[0] = "err";
			}
		};
	}

	@Test
	public void actionAnswerArrivesOnTheMainThread() {
		helper().remoteData(new IndexPageBannerParam(), "indexPageBanner");
		assertNull("delivered through the main looper", result[0]);
		shadowOf(Looper.getMainLooper()).idle();
		JSONArray banners = JSONArray.fromObject(result[0]);
		assertEquals(server.state.banners.getJSONObject(0).getString("link"), banners.getJSONObject(0).getString("link"));
	}

	@Test
	public void anUnansweredActionGivesTheNullBranch() {
		helper().remoteData(new IndexPageBannerParam(), "noSuchAction");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("null", result[0]);
	}
}
