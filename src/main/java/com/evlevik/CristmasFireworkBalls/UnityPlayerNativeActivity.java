package com.evlevik.CristmasFireworkBalls;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player view and lays a bottom-centred AdMob banner over it. A close button hides
 * the banner for SECONDS_TO_COUNTDOWN seconds.
 */
public class UnityPlayerNativeActivity extends Activity
{
	/** The view to show the ad. */
	private AdView adView;

	// AdMob test device ID; not added to the ad request.
	private static final String TEST_DEVICE_ID = "TEST_DEVICE_ID_PLACEHOLDER";

	/** AdMob ad unit ID. */
	private static final String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	/**
	 * Protected, so subclasses can reach the player.
	 */
	protected UnityPlayer mUnityPlayer;

	/** This is the code for the button that closes the ad. */
	private Button button;

	/** Background image behind the banner. */
	private ImageView mImageView;

	/** This is the code for the textView. */
	private TextView mainText;

	/** This is the code for the layout. */
	private LinearLayout layoutButton;

	/** Milliseconds in one second. */
	private static final int MILLIS_PER_SECOND = 1000;
	// Number of seconds the ad stays hidden after being closed.
	private static final int SECONDS_TO_COUNTDOWN = 60;

	/** Countdown timer for the button. */
	private CountDownTimer timer;

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// The no-title request comes before super.onCreate and before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

        // null installs no callback for the window surface.
        getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        // This sets a 16-bit window format, and init below is likewise given trueColor8888 =
        // false.
        getWindow().setFormat(PixelFormat.RGB_565);

		mUnityPlayer = new UnityPlayer(this);
		// The status bar stays hidden unless the player settings hold false for "hide_status_bar".
		if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
			getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
								   WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// gles_mode falls back to 1 when the setting is absent.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);

		View playerView = mUnityPlayer.getView();
		// The player view is the base layer. Each layout added later with addContentView fills the
		// screen above it, in this order: background image, then close button, then banner on top.
		setContentView(playerView);
		playerView.requestFocus();

		/** This is the code for the textview. */
		mainText = new TextView(this);
		button = new Button(this);

		/** This is the background image. */
		mImageView = new ImageView(this);

		/** This is the layout containing the background image. */
	    LinearLayout layoutBackground = new LinearLayout(this);
	    layoutBackground.setOrientation(LinearLayout.HORIZONTAL);
	    layoutBackground.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		addContentView(layoutBackground, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

		/** This is the layout containing the close button. */
		layoutButton = new LinearLayout(this);
		layoutButton.setOrientation(LinearLayout.HORIZONTAL);
		layoutButton.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		addContentView(layoutButton, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

		/** This is the layout containing the AdMob banner. */
		LinearLayout layout = new LinearLayout(this);
	    layout.setOrientation(LinearLayout.HORIZONTAL);
	    layout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));


	    // setBackground runs after mImageView exists and before it is added, so the image is added
	    // with its 360x50 dp params.
	    setBackground();

		TextView spacer = new TextView(this);
		// The 20 dp spacer makes the centred row 380 dp wide, which puts the 360 dp image 10 dp
		// right of centre.
		spacer.setWidth((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));

		layoutBackground.addView(spacer);

	    layoutBackground.addView(mImageView);

		// Create the adView.
		adView = new AdView(this);
		adView.setAdUnitId(MY_AD_UNIT_ID);
		adView.setAdSize(AdSize.BANNER);

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		layout.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();


		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		// call the method showButtonClose to create the "Close" button.
		showButtonClose();

	}

	@Override
	protected void onDestroy() {
		// A pending countdown is cancelled first, so it cannot reach the destroyed ad. Then the ad
		// is destroyed, the player quits, and super.onDestroy runs last.
		if (timer != null)
			timer.cancel();
		adView.destroy();
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		mUnityPlayer.resume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE goes straight to the player. Down and up events follow normal
		// dispatch to the focused player view.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
		return super.dispatchKeyEvent(event);
	}

	public void setBackground()
	{

		// At density 1.5, 360x50 dp becomes 540x75 px, truncated by the int cast.
		LinearLayout.LayoutParams layoutParams =
		new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));

		mImageView.setLayoutParams(layoutParams);
	    mImageView.setImageResource(R.drawable.banner_background);
		// FIT_XY stretches the drawable to exactly 360x50 dp and ignores its aspect ratio.
		mImageView.setScaleType(ScaleType.FIT_XY);
	}

	/** Starts the countdown after which the ad is shown again. */
	private void showTimer(int millisUntilFinished) {
		// Only one countdown is kept pending, so an earlier timer cannot bring the ad back early.
		if (timer != null) {
			// Cancel the current timer.
			timer.cancel();
		}
		// Create a new timer.
		timer = new CountDownTimer(millisUntilFinished, MILLIS_PER_SECOND) {
			@Override
			public void onFinish() {
					// When the timer finishes, show the ad until the user closes it.
				adView.setVisibility(View.VISIBLE);
				// The button comes back with the ad, so the ad can be closed again.
				button.setVisibility(View.VISIBLE);
			}
			@Override
			public void onTick(long millisUntilFinished) {

			}
		};
		timer.start();
	}

	/** This is the function that creates the button that allows the user to close the ad. */
	private void showButtonClose() {

		/** Calculating button width and height */
		int pxwidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340, getResources().getDisplayMetrics());
		int pxheight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

		int pxbackground = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, getResources().getDisplayMetrics());

		mainText.setHeight(pxbackground);
		// mainText (340 dp) plus the 20 dp button totals 360 dp, which matches the background
		// width.
		mainText.setWidth(pxwidth);

		/** Customizing buttons */
		button.setMaxHeight(pxheight);
		// Minimum, exact and maximum sizes plus zero padding all pin the button to a 20 dp square.
		button.setMinWidth(pxheight);
		button.setMinimumHeight(pxheight);
		button.setMinimumWidth(pxheight);
		button.setPadding(0,0,0,0);
		button.setWidth(pxheight);
		button.setHeight(pxheight);
		button.setText("X");
		button.setTextSize(15);
		button.setGravity(Gravity.CENTER | Gravity.TOP);
		button.setTextColor(Color.RED); //FF0000 Color Code
		button.setBackgroundColor(Color.BLACK); // 000000 Color Code

		// mainText is added first so the button sits at the right end of the row.
		layoutButton.addView(mainText);
		layoutButton.addView(button);

		/** When the "Close" button is pressed the ad is hidden for SECONDS_TO_COUNTDOWN seconds, then shown again. */
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hide the ad.
				adView.setVisibility(View.INVISIBLE);
				// INVISIBLE keeps the space of both views, so the row does not shift.
				button.setVisibility(Button.INVISIBLE);

				// Start the countdown.
				// 60 s * 1000 = 60000 ms until the ad shows again.
				showTimer(SECONDS_TO_COUNTDOWN * MILLIS_PER_SECOND);
			}
		});
	}

}
