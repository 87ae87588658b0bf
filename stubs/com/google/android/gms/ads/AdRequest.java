package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's ad request: it carries nothing, as the activities set nothing. */
public final class AdRequest
{
	private AdRequest()
	{
	}

	public static final class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
