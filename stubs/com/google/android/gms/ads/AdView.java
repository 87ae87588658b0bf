package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for the AdMob SDK's banner view, with no network: it has no size until an ad is
 * loaded, then takes its AdSize and shows a plain solid box in place of the ad.
 */
public class AdView extends View
{
	private String adUnitId;
	private AdSize adSize;

	/** The request of the last loadAd call, null before it. */
	public AdRequest request;
	public boolean paused;
	public boolean destroyed;

	public AdView(Context context)
	{
		super(context);
	}

	public String getAdUnitId()
	{
		return adUnitId;
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public AdSize getAdSize()
	{
		return adSize;
	}

	public void setAdSize(AdSize adSize)
	{
		this.adSize = adSize;
	}

	public void loadAd(AdRequest request)
	{
		this.request = request;
		setBackgroundColor(Color.LTGRAY);
		requestLayout();
	}

	public void pause()
	{
		paused = true;
	}

	public void resume()
	{
		paused = false;
	}

	public void destroy()
	{
		destroyed = true;
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (request == null || adSize == null) {
			setMeasuredDimension(0, 0);
			return;
		}
		setMeasuredDimension(toPixels(adSize.getWidth()), toPixels(adSize.getHeight()));
	}

	private int toPixels(int dp)
	{
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}
