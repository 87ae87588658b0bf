/*
 * Runs every shared check against UnityPlayerNativeActivity. It adds a check of the 16-bit window
 * format and the full-screen theme, and a check that key events sent through dispatchKeyEvent
 * reach the player in order.
 */
package com.evlevik.CristmasFireworkBalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest extends PlayerActivityTest<UnityPlayerNativeActivity>
{
	public UnityPlayerNativeActivityTest()
	{
		super(UnityPlayerNativeActivity.class);
	}

	@Test public void opensWithTheFullScreenThemeAnd16BitFormat()
	{
		start();
		assertEquals(PixelFormat.RGB_565, activity.getWindow().getAttributes().format);
		// Reads windowFullscreen from the activity's theme, defaulting to false when the theme
		// leaves it unset.
		assertTrue(activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowFullscreen }).getBoolean(0, false));
	}

	@Test public void multipleKeysGoToThePlayerAndDownUpReachTheFocusedView()
	{
		start();
		KeyEvent multiple = new KeyEvent(0, "ab", 0, 0);
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE);
		// Events go through the activity's dispatchKeyEvent. Down and up can reach the player
		// because it holds focus after start, as the shared test asserts.
		assertTrue(activity.dispatchKeyEvent(multiple));
		assertTrue(activity.dispatchKeyEvent(down));
		assertTrue(activity.dispatchKeyEvent(up));
		assertEquals(Arrays.asList(multiple, down, up), player.keys);
	}
}
