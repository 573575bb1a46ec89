package com.fentavo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.config.Constants;
import com.fentavo.config.CooperativeConfigure;
import com.fentavo.config.FinishActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.server.StandInServer;
import com.fentavo.utils.LinkOrJPushUtils;
import com.fentavo.utils.NetWorkReceiver;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for tests and the start command: the stand-in server, Robolectric's looper and clock, and
 * what a person sees of a screen (its visible text, a PNG).
 */
public final class AppHost {

	private AppHost() {
	}

	/**
	 * Starts the stand-in server on a free port and points the app at it. Each test is a fresh start of the
	 * app, so the statics a new process would not have are cleared too.
	 */
	public static StandInServer startServer() throws IOException {
		ReflectionHelpers.setStaticField(CooperativeConfigure.class, "cooperativeConfigure", null);
		ReflectionHelpers.setStaticField(FinishActivity.class, "instance", null);
		ReflectionHelpers.setStaticField(NetWorkReceiver.class, "netstate", null);
		ReflectionHelpers.setStaticField(NetWorkReceiver.class, "avtivityNetChangeListeners", new ArrayList<>());
		GlobalVariables.clearAllGlobalVariables();
		LinkOrJPushUtils.bundle = null;
		LinkOrJPushUtils.linkUri = null;
		Constants.isSaveUsername = "";
		// MainActivity hosts its tabs with LocalActivityManager; on SDK 35 that path asks the SDK sandbox's
		// feature flags, which Robolectric leaves unset. A device answers false.
		Object flags = Proxy.newProxyInstance(AppHost.class.getClassLoader(),
				new Class<?>[] {com.android.sdksandbox.flags.FeatureFlags.class}, (proxy, method, args) -> Boolean.FALSE);
		ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", flags);
		return StandInServer.start(0).pointAppHere();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the given seconds pass on the app's clock. */
	public static void later(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Runs the main looper until the condition holds, waiting for the app's worker threads (30 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for the app");
	}

	/** Waits until the activity starts another one, then returns that intent. */
	public static Intent nextStarted(Activity activity) throws Exception {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Creates, starts and resumes the activity the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The page of the main tabs' tab that is the activity class, as MainActivity hosts it. */
	public static <T extends Activity> T tab(ActivityGroup main, Class<T> cls) {
		return cls.cast(main.getLocalActivityManager().getActivity(cls.getName()));
	}

	/**
	 * What a finished pull on a PullToRefresh view does: calls the refresh listener the app gave it (a pull down
	 * from the start, or a pull up at the end).
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static void pull(PullToRefreshBase view, boolean down) {
		Object one = ReflectionHelpers.getField(view, "mOnRefreshListener");
		if (one != null) {
			((PullToRefreshBase.OnRefreshListener) one).onRefresh(view);
		} else if (down) {
			((PullToRefreshBase.OnRefreshListener2) ReflectionHelpers.getField(view, "mOnRefreshListener2")).onPullDownToRefresh(view);
		} else {
			((PullToRefreshBase.OnRefreshListener2) ReflectionHelpers.getField(view, "mOnRefreshListener2")).onPullUpToRefresh(view);
		}
	}

	/** The text of every visible TextView (buttons and edits included), one per line. */
	public static String visibleText(View view) {
		StringBuilder text = new StringBuilder();
		collect(view, text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			if (t.length() > 0) {
				text.append(t).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), text);
			}
		}
	}

	/** Draws the activity's window into target/screens/NAME.png (real pixels under @GraphicsMode(NATIVE)). */
	public static File screenshot(Activity activity, String name) throws IOException {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
