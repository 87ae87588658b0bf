/*
 * Checks what both player activities build at start, using one abstract JUnit base that each
 * concrete test class binds to an activity type and runs under Robolectric. Each test first calls
 * start(), which fills the shared fields. dp() and fullScreen() read those fields, so they only
 * work after start(). The tests check the view layout and the ad's hide-and-return countdown,
 * which they drive by idling the main looper. They also check that lifecycle, focus and
 * configuration calls reach the player and the ad.
 */
package com.evlevik.CristmasFireworkBalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The jobs both player activities share, each run from the activity's start as Robolectric gives it. */
public abstract class PlayerActivityTest<T extends Activity>
{
	/**
	 * The activity class that start() builds, supplied by the subclass constructor.
	 */
	private final Class<T> type;
	protected ActivityController<T> controller;
	protected T activity;
	protected UnityPlayer player;
	protected LinearLayout backgroundRow;
	protected LinearLayout closeRow;
	protected Button close;
	protected AdView adView;

	protected PlayerActivityTest(Class<T> type)
	{
		this.type = type;
	}

	/** Starts the activity and reads the player and the ad through its content view. */
	protected void start()
	{
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// later width checks see laid-out views rather than zero sizes.
		controller = Robolectric.buildActivity(type).setup();
		activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The views are found by position, not by id: player at 0, background row at 1, close row
		// at 2 and ad row at 3. If the activity's order changes, these casts throw
		// ClassCastException.
		player = (UnityPlayer)content.getChildAt(0);
		backgroundRow = (LinearLayout)content.getChildAt(1);
		closeRow = (LinearLayout)content.getChildAt(2);
		// The close button is the second child of its row; the first is the spacer measured at 93.
		close = (Button)closeRow.getChildAt(1);
		adView = (AdView)((LinearLayout)content.getChildAt(3)).getChildAt(0);
	}

	protected int dp(int value)
	{
		// Uses the same density formula and int truncation as the AdView's own sizing, so expected
		// and measured pixels match exactly. For example, at density 2.0, dp(320) gives 640.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
	}

	protected boolean fullScreen()
	{
		// True only when the FLAG_FULLSCREEN bit is set in the window's flags.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	@Test public void opensThePlayerFullScreenWithTheBannerOverIt()
	{
		start();
		assertTrue(player.initialized);
		assertEquals(1, player.glesMode);
		assertTrue(player.isFocused());
		assertTrue(fullScreen());

		ViewGroup content = activity.findViewById(android.R.id.content);
		// Starts at 1 to skip the player and check only the three overlay rows.
		for (int i = 1; i < 4; i++)
			assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((LinearLayout)content.getChildAt(i)).getGravity());

		ImageView image = (ImageView)backgroundRow.getChildAt(1);
		assertEquals(dp(20), backgroundRow.getChildAt(0).getWidth());
		assertEquals(dp(360), image.getWidth());
		assertEquals(dp(50), image.getHeight());
		assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());
		assertNotNull(image.getDrawable());

		assertEquals(dp(340), closeRow.getChildAt(0).getWidth());
		assertEquals("X", close.getText().toString());
		assertEquals(dp(20), close.getWidth());
		assertEquals(Color.RED, close.getCurrentTextColor());
		assertEquals(Color.BLACK, ((ColorDrawable)close.getBackground()).getColor());

		assertEquals("ca-app-pub-0000000000000000/0000000000", adView.getAdUnitId());
		assertSame(AdSize.BANNER, adView.getAdSize());
		// A request is present only after loadAd, and the AdView measures as 0x0 until then, so
		// the size checks below also depend on the ad having been loaded.
		assertNotNull(adView.request);
		assertEquals(dp(320), adView.getWidth());
		assertEquals(dp(50), adView.getHeight());
	}

	@Test public void closeHidesTheAdUntilTheCountdownEnds()
	{
		start();
		close.performClick();
		assertEquals(View.INVISIBLE, adView.getVisibility());
		assertEquals(View.INVISIBLE, close.getVisibility());

		// Idling 59,999 ms and then 1 ms pins the countdown to exactly 60,000 ms: the ad is still
		// hidden one millisecond early and shown at the mark.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(59_999));
		assertEquals(View.INVISIBLE, adView.getVisibility());
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertEquals(View.VISIBLE, close.getVisibility());
	}

	@Test public void aSecondCloseRestartsTheCountdown()
	{
		start();
		close.performClick();
		// The second click lands 30 s in. The first timer would have fired at 60,000 ms in total,
		// so the ad still being hidden at 89,999 ms shows that the earlier callback was dropped.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(30));
		close.performClick();
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(59_999));
		assertEquals(View.INVISIBLE, adView.getVisibility());
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(View.VISIBLE, adView.getVisibility());
	}

	@Test public void lifecycleReachesTheAdAndThePlayer()
	{
		start();
		controller.pause();
		assertTrue(adView.paused);
		assertTrue(player.paused);
		controller.resume();
		assertFalse(adView.paused);
		assertFalse(player.paused);

		controller.windowFocusChanged(true);
		assertTrue(player.windowFocused);
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, player.configuration.orientation);
		// Getting back the same instance shows the orientation change was handled in place rather
		// than by recreating the activity.
		assertSame(activity, controller.get());

		close.performClick();
		controller.pause().stop().destroy();
		assertTrue(adView.destroyed);
		assertTrue(player.quit);
		// The countdown ends with the activity and no longer reaches the destroyed ad.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(View.INVISIBLE, adView.getVisibility());
	}
}
