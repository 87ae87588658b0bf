/*
 * Runs every shared check against UnityPlayerActivity. It adds two more: the activity's key
 * callbacks return the player's answer, and manifest meta-data changes the status bar and GLES
 * mode.
 */
package com.evlevik.CristmasFireworkBalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest extends PlayerActivityTest<UnityPlayerActivity>
{
	public UnityPlayerActivityTest()
	{
		super(UnityPlayerActivity.class);
	}

	@Test public void keysGoToThePlayerAndItsAnswerIsReturned()
	{
		start();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE);
		// This constructor makes an ACTION_MULTIPLE event carrying the characters "ab".
		KeyEvent multiple = new KeyEvent(0, "ab", 0, 0);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_SPACE, down));
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_SPACE, up));
		assertTrue(activity.onKeyMultiple(KeyEvent.KEYCODE_UNKNOWN, 1, multiple));
		// The exact event objects must appear in the order they were sent.
		assertEquals(Arrays.asList(down, up, multiple), player.keys);
	}

	@Test public void playerSettingsLeaveTheStatusBarShownAndSetTheGlesMode()
	{
		// Robolectric's package info is changed before start(), because the player reads its
		// settings from the meta-data in its constructor. Without these entries the shared test
		// sees full screen and GLES mode 1.
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putBoolean("hide_status_bar", false);
		info.applicationInfo.metaData.putInt("gles_mode", 2);
		start();
		assertFalse(fullScreen());
		assertEquals(2, player.glesMode);
	}
}
