package com.unity3d.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player, not the engine: a focusable view with a plain solid
 * background where the game would show. It renders nothing and has no native code; it keeps what
 * the activity tells it, and the keys it gets as the game's input.
 */
public class UnityPlayer extends FrameLayout
{
	public int glesMode;
	public boolean initialized;
	public boolean paused;
	public boolean quit;
	public boolean windowFocused;
	public Configuration configuration;

	/** The keys handed to the game, in the order they came. */
	public final List<KeyEvent> keys = new ArrayList<KeyEvent>();

	private final Bundle settings;

	public UnityPlayer(Context context)
	{
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setBackgroundColor(Color.DKGRAY);
		Bundle metaData = null;
		try {
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// No application info: the settings stay empty.
		}
		settings = metaData != null ? metaData : new Bundle();
	}

	/** The player settings: the application's manifest meta-data. */
	public Bundle getSettings()
	{
		return settings;
	}

	public View getView()
	{
		return this;
	}

	public void init(int glesMode, boolean trueColor8888)
	{
		this.glesMode = glesMode;
		initialized = true;
	}

	public void pause()
	{
		paused = true;
	}

	public void resume()
	{
		paused = false;
	}

	public void quit()
	{
		quit = true;
	}

	public void windowFocusChanged(boolean hasFocus)
	{
		windowFocused = hasFocus;
	}

	public void configurationChanged(Configuration newConfig)
	{
		configuration = newConfig;
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		keys.add(event);
		return true;
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		keys.add(event);
		return true;
	}

	@Override public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
	{
		keys.add(event);
		return true;
	}
}
