/*
 * Checks the offline banner on eleven screens that watch the network, on a device that reports no
 * mobile network. The connectivity shadow is given no mobile entry and a disconnected Wi-Fi entry,
 * and the banner must then be visible on every screen. Wi-Fi is then connected and a
 * `CONNECTIVITY_ACTION` broadcast is sent, after which every banner must be gone. `banner` reads
 * the banner view by reflection from each screen's private header.
 */
package com.fentavo.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.HomepageActivity;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.licai.BuyLoanActivity;
import com.fentavo.activity.my.MyFuliActivity;
import com.fentavo.activity.my.MyLicaiActivity;
import com.fentavo.activity.my.TopupNextActivity;
import com.fentavo.activity.my.account.BankCardActivity;
import com.fentavo.activity.my.account.BankcardListActivity;
import com.fentavo.activity.my.account.BindVIPInvitationCodeActivity;
import com.fentavo.activity.my.account.CertificationActivity;
import com.fentavo.activity.my.account.EditLoginPassActivity;
import com.fentavo.activity.my.licai.XiaoDaiBaoActivity;
import com.fentavo.info.BuyLoanInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The offline banner of the screens that watch the network, on a device with no mobile radio (a Wi-Fi tablet). */
@RunWith(RobolectricTestRunner.class)
public class NetworkBannerTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reads the private `headerView` field, then that header's private `networkView`. A screen
	 * without these fields makes the reflection call throw.
	 */
	private static View banner(Activity screen) {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "headerView"), "networkView");
	}

	@Test
	public void screensShowTheBannerOnADeviceWithoutMobileData() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null entry for `TYPE_MOBILE` stands for a device with no mobile radio. The screens
		// must cope with that entry missing.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// A real login through the login screen comes first; `nextStarted` takes the intent it
		// starts.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_password)).setText("abc123");
		login.findViewById(R.id.login_button).performClick();
		AppHost.nextStarted(login);

		// `BuyLoanActivity` is launched with this object as its "buyLoanInfo" extra. Each listed
		// field is set to "1" by reflection.
		BuyLoanInfo info = new BuyLoanInfo();
		for (String field : new String[] {"jkje", "jkzq", "hkfs", "yqnhsy", "syje", "tbje", "sjtzje", "qtje", "zjztz", "hqbzhtz"}) {
			ReflectionHelpers.setField(info, field, "1");
		}
		List<Activity> screens = new ArrayList<>();
		for (Class<?> screen : new Class<?>[] {HomepageActivity.class, XiaoDaiBaoActivity.class, TopupNextActivity.class,
				EditLoginPassActivity.class, MyFuliActivity.class, CertificationActivity.class, MyLicaiActivity.class,
				BankCardActivity.class, BindVIPInvitationCodeActivity.class, BankcardListActivity.class}) {
			screens.add(AppHost.launch(new Intent(app, screen)));
		}
		screens.add(AppHost.launch(new Intent(app, BuyLoanActivity.class).putExtra("buyLoanInfo", info)));
		for (Activity screen : screens) {
			// The screen's class name is the assertion message, so a failure names the screen.
			assertEquals(screen.getClass().getSimpleName(), View.VISIBLE, banner(screen).getVisibility());
		}

		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The broadcast tells the screens the state changed, and `idle` runs their receivers
		// before the banners are checked.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.idle();
		for (Activity screen : screens) {
			assertEquals(screen.getClass().getSimpleName(), View.GONE, banner(screen).getVisibility());
		}
		// Roughly two seconds of sleeping and idling lets work the screens started in the
		// background finish, with anything it posts running before the test ends.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			AppHost.idle();
		}
	}
}
