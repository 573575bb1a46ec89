package com.fentavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.fentavo.activity.BeginActivity;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.YinDaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app as a device would (JPushApplication, then the launcher
 * BeginActivity) against the stand-in server, follows the splash to where it leads, and prints each screen's
 * visible text and writes a PNG of it into target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

	private static void show(Activity activity, String name) throws Exception {
		System.out.println("==== " + activity.getClass().getSimpleName() + " (" + AppHost.screenshot(activity, name) + ")");
		System.out.println(AppHost.visibleText(activity.getWindow().getDecorView()));
	}

	@Test
	public void firstStartLeadsThroughTheGuideToTheHomeTab() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		BeginActivity begin = Robolectric.buildActivity(BeginActivity.class, launcher).setup().get();
		show(begin, "1-splash");

		YinDaoActivity guide = AppHost.launch(AppHost.nextStarted(begin));
		show(guide, "2-guide");
		guide.findViewById(R.id.jump_btn).performClick();

		MainActivity main = AppHost.launch(AppHost.nextStarted(guide));
		AppHost.waitFor(() -> AppHost.visibleText(main.getWindow().getDecorView()).contains("新手专享标 XS001")
				&& server.requests("showImg") == 2);
		show(main, "3-main");
		String home = AppHost.visibleText(main.getWindow().getDecorView());
		assertTrue(home, home.contains("平台系统升级公告"));
		assertEquals(R.id.radio_button_home, ((RadioGroup) main.findViewById(R.id.main_radio)).getCheckedRadioButtonId());
	}
}
