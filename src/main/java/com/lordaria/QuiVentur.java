/*
 * Hosts the app's fragments as pages of a ViewPager, with one action bar tab for each enabled
 * page, and manages the banner ad, the interstitial ad and the consent form around them. onCreate
 * builds the adapter with setAdapter, adds the tabs in page order with setTabs, and then selects a
 * starting tab. Selecting a tab moves the pager, and swiping a page selects its tab; both paths
 * update the static fields mTabsAdapter, currentFragment and strCurrentFragment. Static helpers
 * such as checkTabs, initializeOfSnackbar, displayInterstitial and the done-button listener read
 * that shared state, so they rely on onCreate having run first. Back press dismisses a snackbar,
 * steps back one page, or exits; on exit, a counter kept in a private file decides whether a
 * rating and feedback dialog appears.
 */
package com.lordaria;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Implements ActionBar.TabListener so that addTab can pass this activity as the listener of every
 * tab; the TabHost.OnTabChangeListener method is left empty.
 */
public class QuiVentur extends AppCompatActivity implements ActionBar.TabListener, TabHost.OnTabChangeListener {

	//launch counts at which the rating proposition is shown on exit
	private static final byte[] ratingLaunchCounts = new byte[] { 65, -54, 0, 4, 19, -70, -44, 64, 11, -87, 69, 54, -55, 17, -36, 111, 117, -32, 46, -90 };

	/**
	 * Built by setAdapter and read by setTabs, the tab callbacks and the page listener, so it must
	 * exist before any of them run; checkTabs replaces it with a new adapter.
	 */
	static tabsAdapter mTabsAdapter = null;

	/**
	 * Index of the checked row in the exit dialog; 3 is the last of its four rows, so that row
	 * starts checked. Because the field is static, a row picked in one dialog stays picked the
	 * next time the dialog opens in the same process.
	 */
	static int exitChoice = 3;
	/**
	 * Pager position of currentFragment, or -1 while it is unknown; onResume moves the pager only
	 * when this is a valid page index.
	 */
	private int indexFragment = -1;
	private boolean fakeDragBegan = false;

	static ActionBar actionBar = null;

	private static AdRequest adRequest = null;

	static FloatingActionButton fab_done = null;
	static View hintView = null;
	static Snackbar snackbar = null;

	private AdManagerAdView mAdView = null;
	private FrameLayout adContainerView = null;

	/**
	 * Lets the global layout listener reload the banner only on the first layout pass and ignore
	 * all later passes.
	 */
	private boolean initialLayoutComplete = false;
	private static InterstitialAd interstitial = null;

	/**
	 * Simple class name of currentFragment; OnDoneClickListener and checkFab_doneVisibility
	 * compare it with fragment class names.
	 */
	static String strCurrentFragment = null;
	static Fragment currentFragment = null;

	private ConsentInformation consentInformation;
	private ConsentForm consentForm;

	//**********TABS************
	static ActionBar.Tab heightTab = null, faceTab = null, bodyTab = null, mindTab = null, bloodTab = null, characterTab = null,
			eyesTab = null, hairTab = null, handsTab = null, diseasesTab = null, skinTab = null,
			voiceTab = null;
	static ActionBar.Tab portraitTab = null;
	static ActionBar.Tab infoTab = null, genomeTab = null, haploTab = null;

	static immovingViewPager tabsViewPager = null;

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Tab positions follow the order in which tabs were added, and setTabs keeps that order
		// equal to the adapter's page order, so the position also serves as a page index;
		// positions outside the current tab count are ignored.
		int position = tab.getPosition();
		if(position<0 || actionBar.getTabCount() <= position) {
			return;
		}

		if(initialTabSelection)
			initialTabSelection = false;

		// The adapter's visible item at this position becomes currentFragment; its simple class
		// name drives both the done button and its visibility check below.
		Fragment tabFragment = mTabsAdapter.getVisibleItem(position);
		currentFragment = tabFragment;
		strCurrentFragment = tabFragment.getClass().getSimpleName();
		// The pager moves only when the position lies within the enabled fragments, so a tab
		// without a matching page leaves the pager where it is.
		if(position >= 0 && mTabsAdapter.getEnabledFragments().size() > position) {
			tabsViewPager.setCurrentItem(position);
		}

		// Must run after strCurrentFragment is set above, because checkFab_doneVisibility reads
		// that field without a null check.
		checkFab_doneVisibility();
	}

	/**
	 * Handles the floating done button. It hides the button, finds the current fragment's layout
	 * through that class's static mainLayout field, asks statData.getButtonInProperties for a
	 * button inside it, and clicks that button. The done button thus acts on the fragment's own
	 * button.
	 */
	static class OnDoneClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			//is works with a click action of the done button.
			animationAction.setVisibility(view, View.GONE);
			if(currentFragment == null) return;

			strCurrentFragment = currentFragment.getClass().getSimpleName();

			//find the button, which works tap the done button:
			ViewGroup mainLayout = null;
			// Each branch matches one fragment class by its simple name. The face, character,
			// diseases and voice branches also set that class's bOk before the click. Portrait and
			// info match but leave mainLayout null, so they reach the branch that hides the button
			// again.
			if(strCurrentFragment.equals(heightFragment.class.getSimpleName())) mainLayout = heightFragment.mainLayout;
			else if(strCurrentFragment.equals(bodyFragment.class.getSimpleName())) mainLayout = bodyFragment.mainLayout;
			else if(strCurrentFragment.equals(handsFragment.class.getSimpleName())) mainLayout = handsFragment.mainLayout;
			else if(strCurrentFragment.equals(bloodFragment.class.getSimpleName())) mainLayout = bloodFragment.mainLayout;
			else if(strCurrentFragment.equals(eyesFragment.class.getSimpleName())) mainLayout = eyesFragment.mainLayout;
			else if(strCurrentFragment.equals(hairFragment.class.getSimpleName())) mainLayout = hairFragment.mainLayout;
			else if(strCurrentFragment.equals(newFaceFragment.class.getSimpleName())){mainLayout = newFaceFragment.mainLayout; newFaceFragment.bOk = true;}
			else if(strCurrentFragment.equals(mindFragment.class.getSimpleName())) mainLayout = mindFragment.mainLayout;
			else if(strCurrentFragment.equals(characterFragment.class.getSimpleName())){mainLayout = characterFragment.mainLayout; characterFragment.bOk = true;}
			else if(strCurrentFragment.equals(skinFragment.class.getSimpleName())) mainLayout = skinFragment.mainLayout;
			else if(strCurrentFragment.equals(diseasesFragment.class.getSimpleName())){mainLayout = diseasesFragment.mainLayout; diseasesFragment.bOk = true;}
			else if(strCurrentFragment.equals(voiceFragment.class.getSimpleName())){mainLayout = voiceFragment.mainLayout; voiceFragment.bOk = true;}
			else if(strCurrentFragment.equals(haploFragment.class.getSimpleName())) mainLayout = haploFragment.mainLayout;
			else if(strCurrentFragment.equals(genomeFragment.class.getSimpleName())) mainLayout = genomeFragment.mainLayout;
			else if(strCurrentFragment.equals(portraitFragment.class.getSimpleName())) ;
			else if(strCurrentFragment.equals(infoFragment.class.getSimpleName())) ;

			if(mainLayout != null) {
				Button clickableButton = statData.getButtonInProperties(view.getContext(), mainLayout);
				// A null button ends the click here; the done button is already hidden.
				if(clickableButton == null) return;
				clickableButton.performClick();
			} else
				animationAction.setVisibility(view, View.GONE);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Fades between fragments, and reloads the banner on every tab change; loadBanner destroys
		// the previous ad view before creating the next.
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		loadBanner(getAdSize());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Installs ExceptionHandler for uncaught exceptions on any thread that has no handler of
		// its own, before the rest of setup can throw.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

		// Window features must be requested before setContentView, so these two calls must stay in
		// this order.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_qui_ventur);

		// The consent update runs asynchronously. Only on success, and only when a form is
		// available, does loadForm fetch the form and possibly show it. Failure is ignored, and
		// the ads below are requested whatever the outcome.
		ConsentRequestParameters params = new ConsentRequestParameters.Builder()
				.setTagForUnderAgeOfConsent(false)
				.build();

		consentInformation = UserMessagingPlatform.getConsentInformation(QuiVentur.this);
		consentInformation.requestConsentInfoUpdate(
				this,
				params,
				new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
					@Override
					public void onConsentInfoUpdateSuccess() {
						// Load the consent form.
						if (consentInformation.isConsentFormAvailable()) {
							loadForm();
						}
					}
				},
				new ConsentInformation.OnConsentInfoUpdateFailureListener() {
					@Override
					public void onConsentInfoUpdateFailure(FormError formError) {
					}
				});

		// Below API 9 only fixed portrait is requested; from API 9 on, sensor portrait also allows
		// upside-down portrait.
		int currentapiVersion = Build.VERSION.SDK_INT;
		if (currentapiVersion < Build.VERSION_CODES.GINGERBREAD)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

		// Reset for this activity instance; onTabSelected clears it on the first tab selection.
		initialTabSelection = true;
		actionBar = getSupportActionBar();

		// Initialize the Google Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});

		// Caps the content rating at G for all later ad requests; it is set before any banner or
		// interstitial is requested below.
		RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
		builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
		MobileAds.setRequestConfiguration(builder.build());

		adContainerView = findViewById(R.id.ad_view_container);
		ViewTreeObserver vto = adContainerView.getViewTreeObserver();
		// The listener stays registered and fires on every layout pass; initialLayoutComplete
		// limits it to one banner reload, sized from the laid-out window.
		vto.addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Check if the initial layout has been completed yet. A layout pass can occur if a child of
						// the view changes it's size or position and doesn't indicate we need to load another ad.
						if (!initialLayoutComplete) {
							initialLayoutComplete = true;

							// Load an ad into the AdMob banner view.
							loadBanner(getAdSize());
						}
					}
				});

		// Load a banner ad.
		loadBanner(getAdSize());

		////////////INTERSTITIAL/////////////////////
		loadInterstitial();//load it at start
		/////////////////////////////////////////////

		//*************FRAGMENT PAGER*********
		tabsViewPager = findViewById(R.id.immoPager);
		// setAdapter needs tabsViewPager, found just above, and setTabs below needs the adapter
		// that setAdapter builds. tabsAdapter.bModeLargeScreen is read only after setAdapter has
		// told the adapter whether the layout has fragment_permanent_container.
		setAdapter(this);

		//******************************
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		setTabs(this);

		// Tab navigation mode is switched on only after the tabs exist.
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		//if large monitor, then add at the left panel portraitFragment
		if (tabsAdapter.bModeLargeScreen) addFragment(new portraitFragment());

		// On a fresh start the loop finds the first enabled page index and selects its tab. The
		// switch maps indexes in the same order in which setTabs adds tabs, 0 for height through
		// 15 for info, and the break after the switch stops at the first match. For example, if
		// pages 0 and 1 are disabled and page 2 is enabled, handsTab is selected.
		if(savedInstanceState == null) {
			//selects the tab of the first enabled fragment
			for(int i = 0; i < mTabsAdapter.getCount(); ++i) {
				if(mTabsAdapter.isEnabled(i)) {
					switch(i) {
						case 0 :
							heightTab.select();
							break;
						case 1 :
							bodyTab.select();
							break;
						case 2 :
							handsTab.select();
							break;
						case 3 :
							bloodTab.select();
							break;
						case 4 :
							eyesTab.select();
							break;
						case 5 :
							hairTab.select();
							break;
						case 6 :
							faceTab.select();
							break;
						case 7 :
							mindTab.select();
							break;
						case 8 :
							characterTab.select();
							break;
						case 9 :
							skinTab.select();
							break;
						case 10 :
							diseasesTab.select();
							break;
						case 11 :
							voiceTab.select();
							break;
						case 12 :
							haploTab.select();
							break;
						case 13:
							genomeTab.select();
							break;
						case 14:
							portraitTab.select();
							break;
						case 15:
							infoTab.select();
							break;
						default:
							break;
					}
					break;
				}
			}
		} else {
			// On recreation, currentFragment is static and so survives within the same process;
			// its tab is selected again by index. When it is null or not found, no tab is selected
			// here.
			if(currentFragment != null) {
				//try to find index of this fragment, it could be, that variable indexFragment be not initialized
				indexFragment = mTabsAdapter.indexForVisibleFragment(currentFragment.getClass().getSimpleName());

				if(indexFragment >= 0 && indexFragment < actionBar.getTabCount()) {
					//selects that tab, that was before restart activity
					ActionBar.Tab t = actionBar.getTabAt(indexFragment);
					t.select();
				}
			}
		}

		//The onPageScrollStateChanged callback has 3 states: 0 is idle, 1 is scrolling, 2 is settling
		tabsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the action bar tab in step with swipes; selecting the tab calls
				// onTabSelected, which sets the pager to the same page.
				actionBar.setSelectedNavigationItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// On every scroll state change the adapter is refreshed and the pager is snapped
				// back to currentFragment's page. The pager therefore shows the fragment whose tab
				// is selected, even if the page list changed during the scroll.
				mTabsAdapter.notifyDataSetChanged();
				if (currentFragment == null)
					return;

				indexFragment = mTabsAdapter.indexForVisibleFragment(currentFragment.getClass().getSimpleName());
				if(-1 != indexFragment) {
					tabsViewPager.setCurrentItem(indexFragment);
				}

				if(fakeDragBegan) {
					tabsViewPager.setPagingEnabled(true);
					fakeDragBegan = false;
				}
			}
		});
		fab_done = findViewById(R.id.resultButton);
		fab_done.setOnClickListener(new OnDoneClickListener());

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Loads a consent form and shows it at once when the status is REQUIRED. After each dismissal
	 * the form is loaded again, so it keeps reappearing while the status stays REQUIRED and stops
	 * once the status changes. Load failures are ignored.
	 */
	public void loadForm() {
		UserMessagingPlatform.loadConsentForm(
				this,
				new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
					@Override
					public void onConsentFormLoadSuccess(ConsentForm consentForm) {
						QuiVentur.this.consentForm = consentForm;
						if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
							consentForm.show(QuiVentur.this, new ConsentForm.OnConsentFormDismissedListener() {
								@Override
								public void onConsentFormDismissed(FormError formError) {
									// Handle dismissal by reloading form.
									consentInformation.getConsentStatus();
									loadForm();
								}
							});
						}
					}
				},
				new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
					@Override
					public void onConsentFormLoadFailure(FormError formError) {
					}
				}
		);
	}

	/**
	 * The static adRequest is built once and reused for every interstitial load. The result goes
	 * into the static interstitial, or null on failure, so displayInterstitial shows nothing until
	 * a load has succeeded.
	 */
	private void loadInterstitial() {
		if(adRequest == null)
			adRequest = new AdRequest.Builder().build();

		// Load an ad.
		InterstitialAd.load(this, getString(R.string.interstitial), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				interstitial = interstitialAd;
			}
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				interstitial = null;
			}
		});
	}

	/**
	 * Shows the loaded interstitial over the activity that dialogs.unwrap returns for the given
	 * context. The callback clears the reference on dismissal or on a failed show, so one loaded
	 * ad appears at most once. When no ad is loaded, the call does nothing.
	 */
	static void displayInterstitial(Context context) {
		if(interstitial  != null) {
			interstitial.setFullScreenContentCallback(new FullScreenContentCallback(){
				@Override
				public void onAdClicked() {
					// Called when a click is recorded for an ad.
					super.onAdClicked();
				}

				@Override
				public void onAdDismissedFullScreenContent() {
					// Called when ad is dismissed.
					// Set the ad reference to null so you don't show the ad a second time.
					interstitial = null;
					super.onAdDismissedFullScreenContent();
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					// Called when ad fails to show.
					// Don't forget to set the ad reference to null so you
					// don't show the ad a second time.
					interstitial = null;
					super.onAdFailedToShowFullScreenContent(adError);
				}

				@Override
				public void onAdImpression() {
					// Called when an impression is recorded for an ad.
					super.onAdImpression();
				}

				@Override
				public void onAdShowedFullScreenContent() {
					// Called when ad is shown.
					super.onAdShowedFullScreenContent();
				}
			});

			interstitial.show(dialogs.unwrap(context));
		}
	}

	/**
	 * Set to true in onCreate and cleared by the first onTabSelected.
	 */
	private static boolean initialTabSelection = true;

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabChanged(String tabId) {
	}

	/**
	 * Creates a new ad view every time and replaces whatever the container held. Only the newest
	 * view is kept in mAdView for pause, resume and destroy; the one it replaces is destroyed here.
	 */
	private void loadBanner(AdSize adSize) {  // Create an ad request.

		if (mAdView != null) {
			mAdView.destroy();
		}
		mAdView = new AdManagerAdView(this);
		mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));

		// Replace ad container with new ad view.
		adContainerView.removeAllViews();
		adContainerView.addView(mAdView);

		// The ad size must be set on the view before loadAd is called.
		mAdView.setAdSizes(adSize);

		// Start loading the ad in the background.
		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	// Determine the screen width (less decorations) to use for the ad width.
	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// Ad width in dp is the pixel width divided by the density: 1080 px at density 3.0 gives
		// 360. The int cast truncates, so 1080 / 2.75 = 392.7 gives 392.
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the last banner; loadBanner has already destroyed the earlier ones.
		if (mAdView != null) {
			mAdView.destroy();
		}
	}

	/**
	 * Tabs are added in the adapter's order of the fragments, so tab p shows page p. The
	 * portrait tab is left out on large screens, where that fragment sits in its own side panel
	 * instead.
	 */
	static void setTabs(Context context) {
		//*****FILL TABS*********
		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("heightFragment")))
			addTab(context, "heightFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("bodyFragment")))
			addTab(context, "bodyFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("handsFragment")))
			addTab(context, "handsFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("bloodFragment")))
			addTab(context, "bloodFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("eyesFragment")))
			addTab(context, "eyesFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("hairFragment")))
			addTab(context, "hairFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("newFaceFragment")))
			addTab(context, "newFaceFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("mindFragment")))
			addTab(context, "mindFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("characterFragment")))
			addTab(context, "characterFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("skinFragment")))
			addTab(context, "skinFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("diseasesFragment")))
			addTab(context, "diseasesFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("voiceFragment")))
			addTab(context, "voiceFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("haploFragment")))
			addTab(context, "haploFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("genomeFragment")))
			addTab(context, "genomeFragment");

		if(!tabsAdapter.bModeLargeScreen && mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("portraitFragment")))
			addTab(context, "portraitFragment");

		if(mTabsAdapter.isEnabled(mTabsAdapter.indexForFragment("infoFragment")))
			addTab(context, "infoFragment");
	}

	/**
	 * Creates one tab for a fragment name, stores it in the matching static field, and appends it
	 * to the action bar, so the order of calls sets the tab order. The context must be the
	 * activity that implements ActionBar.TabListener, or the cast throws ClassCastException. An
	 * unknown name adds nothing.
	 */
	static void addTab(Context context, String fragmentName) {

		if(fragmentName.equals("heightFragment")) {
			heightTab = actionBar.newTab().setText(R.string.action_height)
					.setTabListener((ActionBar.TabListener) context);
			heightTab.setIcon(R.drawable.height);
			actionBar.addTab(heightTab);

		} else if (fragmentName.equals("bodyFragment")) {
			bodyTab = actionBar.newTab().setText(context.getString(R.string.action_body))
					.setTabListener((ActionBar.TabListener) context);
			bodyTab.setIcon(R.drawable.body_type);
			actionBar.addTab(bodyTab);

		}  else if (fragmentName.equals("handsFragment")) {
			handsTab = actionBar.newTab().setText(R.string.hands)
					.setTabListener((ActionBar.TabListener) context);
			handsTab.setIcon(R.drawable.hands);
			actionBar.addTab(handsTab);

		} else if(fragmentName.equals("eyesFragment")) {
			eyesTab = actionBar.newTab().setText(R.string.action_eyes)
					.setTabListener((ActionBar.TabListener) context);
			eyesTab.setIcon(R.drawable.blue_eye);
			actionBar.addTab(eyesTab);

		} else if(fragmentName.equals("hairFragment")) {
			hairTab = actionBar.newTab().setText(R.string.action_hair)
					.setTabListener((ActionBar.TabListener) context);
			hairTab.setIcon(R.drawable.dark_hair);
			actionBar.addTab(hairTab);

		} else if(fragmentName.equals("skinFragment")) {
			skinTab = actionBar.newTab().setText(R.string.action_skin)
					.setTabListener((ActionBar.TabListener) context);
			skinTab.setIcon(R.drawable.skin);
			actionBar.addTab(skinTab);

		} else if(fragmentName.equals("mindFragment")) {
			mindTab = actionBar.newTab().setText(R.string.mind)
					.setTabListener((ActionBar.TabListener) context);
			mindTab.setIcon(R.drawable.brain);
			actionBar.addTab(mindTab);

		} else if(fragmentName.equals("bloodFragment")) {
			bloodTab = actionBar.newTab().setText(R.string.action_blood)
					.setTabListener((ActionBar.TabListener) context);
			bloodTab.setIcon(R.drawable.blood);
			actionBar.addTab(bloodTab);

		} else if(fragmentName.equals("newFaceFragment")) {
			faceTab = actionBar.newTab().setText(R.string.person_appearence)
					.setTabListener((ActionBar.TabListener) context);
			faceTab.setIcon(R.drawable.face);
			actionBar.addTab(faceTab);

		} else if(fragmentName.equals("characterFragment")) {
			characterTab = actionBar.newTab().setText(R.string.personality)
					.setTabListener((ActionBar.TabListener) context);
			characterTab.setIcon(R.drawable.psyho_type);
			actionBar.addTab(characterTab);

		} else if(fragmentName.equals("diseasesFragment")) {
			diseasesTab = actionBar.newTab().setText(R.string.diseases)
					.setTabListener((ActionBar.TabListener) context);
			diseasesTab.setIcon(R.drawable.ic_diseases);
			actionBar.addTab(diseasesTab);

		} else if(fragmentName.equals("voiceFragment")) {
			voiceTab = actionBar.newTab().setText(context.getString(R.string.voice))
					.setTabListener((ActionBar.TabListener) context);
			voiceTab.setIcon(R.drawable.ic_voice);
			actionBar.addTab(voiceTab);

		} else if(fragmentName.equals("portraitFragment")) {
			portraitTab = actionBar.newTab().setText(R.string.portrait)
					.setTabListener((ActionBar.TabListener) context);
			portraitTab.setIcon(R.drawable.portrait);
			actionBar.addTab(portraitTab);

		} else if(fragmentName.equals("haploFragment")) {
			haploTab = actionBar.newTab().setText(context.getString(R.string.haplogroups))
					.setTabListener((ActionBar.TabListener) context);
			haploTab.setIcon(R.drawable.y_dna_haplo);
			actionBar.addTab(haploTab);

		} else if(fragmentName.equals("genomeFragment")) {
			genomeTab = actionBar.newTab().setText(R.string.genome)
					.setTabListener((ActionBar.TabListener) context);
			genomeTab.setIcon(R.drawable.genome);
			actionBar.addTab(genomeTab);

		} else if(fragmentName.equals("infoFragment")) {
			infoTab = actionBar.newTab().setText(R.string.action_about)
					.setTabListener((ActionBar.TabListener) context);
			infoTab.setIcon(R.drawable.ic_info);
			actionBar.addTab(infoTab);

		}
	}

	/**
	 * Removing the tabs first, then building a new adapter, then adding the tabs again keeps tab
	 * positions matched to the new adapter's pages.
	 */
	static void checkTabs(Context context) {
		actionBar.removeAllTabs();

		setAdapter(context);

		//*****FILL TABS*********
		setTabs(context);
	}

	/**
	 * The context must be a FragmentActivity whose layout holds the pager, and tabsViewPager must
	 * already be set. The third argument is true only when the layout contains
	 * fragment_permanent_container. Passing false to setPageTransformer keeps the normal drawing
	 * order.
	 */
	static void setAdapter(Context context) {
		//******adapter for MainTabs*************
		mTabsAdapter = new tabsAdapter(context, ((FragmentActivity) context).getSupportFragmentManager(),
				((FragmentActivity) context).findViewById(R.id.fragment_permanent_container) != null);
		tabsViewPager.setAdapter(mTabsAdapter);
		tabsViewPager.setPageTransformer(false, new curlPageTransformer());

		mTabsAdapter.notifyDataSetChanged();
	}

	/**
	 * On large screens the portrait fragment goes into the permanent side container; otherwise it
	 * is added into the pager's own view.
	 */
	public void addFragment(portraitFragment fragment){
		if (tabsAdapter.bModeLargeScreen && "portraitFragment".equals(fragment.getClass().getSimpleName()))
			getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_permanent_container, fragment)//fragment at left at the screen
				.commit();
		else
			getSupportFragmentManager().beginTransaction()
				.add(R.id.immoPager, fragment)//fragment at slide panel
				.commit();
	}

	@Override
	public void onBackPressed() {

		// Back press acts in this order: a shown snackbar is dismissed; otherwise the pager steps
		// back one page; only on the first page does the exit logic below run.
		if(snackbar != null && snackbar.isShown()){
			snackbar.dismiss();
			return;
		}

		int currentItem = tabsViewPager.getCurrentItem();
		if (currentItem > 0) {
			tabsViewPager.setCurrentItem(currentItem - 1);
			return;
		}

		// Without a network connection the app closes at once. With one, getSetNumber(null)
		// returns the stored exit count and stores that count plus one.
		if(statData.isNetworkConnectionEnabled(this)) {
			byte bNumber = getSetNumber(null), bPromptCount =-1;
			// A count of 1 or less closes at once. That covers 1 on the first exit after the file
			// is created, -1 when the file is empty or unreadable, and the 0 and -1 that follow an
			// earlier "-1" write.
			boolean bInRestrictedList = (1 >= bNumber);

			if(bInRestrictedList)
				finish();//to prevent show prevention dialogs
			else {
				// Reading 127, the byte maximum, has just written "128", which Byte.parseByte
				// cannot read, so the file is overwritten with "1" instead.
				if(127 <= bNumber) {
					getSetNumber("1");
					finish();
				}
				else {
					// bForbidden stays true only when the count is at least every entry in ratingLaunchCounts. In
					// that case "0" is stored below, so the next exit just closes the app.
					boolean bForbidden = true;
					// Here bNumber lies between 2 and 126, so entries of 1 or less can never
					// match.
					for (byte i : ratingLaunchCounts) {
						if (bNumber == i) {
							bPromptCount = i;
							break;
						}
						if (bNumber < i)
							bForbidden = false;
					}

					// bPromptCount starts at -1 and bNumber is at least 2, so the two are equal
					// only when the loop found bNumber in ratingLaunchCounts.
					if (bPromptCount == bNumber) {
						// Rows 0 and 1 have empty text, and two drawables are passed with the
						// list. Row 2 is "never again" and row 3 is "exit". These rows line up
						// with the cases of exitChoice below.
						ArrayList<String> casesList = new ArrayList<String>();
						casesList.add("");
						casesList.add("");
						casesList.add(getString(R.string.neverAgain));
						casesList.add(getString(R.string.exit));

						final Drawable[] iconsList = new Drawable[]{
								getResources().getDrawable(R.drawable.like),
								getResources().getDrawable(R.drawable.unlike)
						};

						AlertDialog.Builder builder =
								dialogs.singleChoice(this, alertKeyboard.cases(casesList), iconsList,
										"\n" + getString(R.string.proposition), null);

						builder.setCancelable(false);

						builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Case 0 opens the app's store page and stores -1. Case 1 composes
								// a mail and returns without finishing, so the app stays open.
								// Case 2 stores -1 and closes. Row 3 closes without changing the
								// count. After a stored -1, the next three exits read -1, 0 and 1,
								// and each of them closes at once.
								switch (exitChoice) {
									case 0: {
										Intent intent = new Intent(Intent.ACTION_VIEW,
												Uri.parse("https://market.android.com/details?id=" + getPackageName()));
										startActivity(intent);
										getSetNumber("-1");
									}
									break;
									case 1: {
										dialog.cancel();
										Intent sendIntent = new Intent(Intent.ACTION_SEND);
										sendIntent.setType("text/plain");
										// Targets a mail app's compose activity by class name. If
										// starting it throws, for example because that app is
										// missing, a chooser with the same intent is shown
										// instead.
										sendIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
										sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.theme));
										sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.companyMail)});
										sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										try {
											startActivity(sendIntent);
										} catch (Exception ex) {
											startActivity(Intent.createChooser(sendIntent, getString(R.string.send) + ":"));
										}
									}
									return;
									case 2: {
										getSetNumber("-1");
									}
									break;
								}

								dialog.cancel();

								finish();
							}
						});

						final AlertDialog alertDialog = builder.create();

						alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

						alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

						// Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the dialog
						// window take focus, so the OK button and the list below can request it.
						alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

						// The dialog's button and list are looked up only after show.
						alertDialog.show();

						// Get the alert alertDialog buttons reference
						Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

						// On tablets the OK text is enlarged to 35 sp.
						if (statData.isTablet(this))
							okButton.setTextSize(35);

						if(okButton != null)
							okButton.setBackgroundColor(getResources().getColor(R.color.myColorYellowLight));

						okButton.requestFocus();

						// Get the alert alertDialog ListView reference
						ListView listView = alertDialog.getListView();

						// Set the ListView onItemClick listener
						if (listView != null) {
							listView.setItemsCanFocus(false);

							listView.setBackgroundColor(getResources().getColor(R.color.myColorYellowLight));
							listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
							{
								// Pre-checks the row of the current exitChoice, 3 on the first
								// dialog. Clicking a row only records its position; the choice is
								// acted on when OK is pressed.
								listView.setItemChecked(exitChoice, true);
							}

							listView.requestFocus();

							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									exitChoice = position;
								}
							});
						}
					} else {
						if (bForbidden)
							getSetNumber("0");

						finish();
					}
				}
			}
		} else {
			finish();
		}
	}

	/**
	 * Reads or writes the exit count, kept as text in the private file "smth". With null it
	 * returns the stored number and writes that number plus one; when the file is missing it
	 * writes 1 and returns 1. With a string it writes that string and returns its byte value, or
	 * -1 if the string does not parse. For example, stored "5" returns 5 and leaves "6". A failed
	 * write returns -1.
	 */
	private byte getSetNumber(String strNumber) {
		byte returnNumber = -1;
		String strReturnNumber = "1";
		String strStoredNumber = null;
		File file=getFileStreamPath("smth");

		if (file.exists()) {
			if(strNumber == null) {
				strStoredNumber = "";
				try {
					InputStream inputStream = openFileInput("smth");

					if ( inputStream != null ) {

						//readFromFile
						InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
						BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

						StringBuffer stringBuffer = new StringBuffer();
						String receiveString = "";

						while ( (receiveString = bufferedReader.readLine()) != null ) {
							stringBuffer.append(receiveString + "\n");
						}

						inputStream.close();
						strStoredNumber = stringBuffer.toString();
						// Strips the newline that each readLine appended. For an empty file,
						// charAt(-1) throws and the catch swallows it; the empty text then yields
						// -1 below, and "1" is written.
						while((10 == strStoredNumber.charAt(strStoredNumber.length() - 1))) {
							strStoredNumber = strStoredNumber.substring(0, strStoredNumber.length() - 1);
						}
					}
				}
				catch (Throwable t) {}
			}

			if(strStoredNumber != null && 0 < strStoredNumber.length()) {
				try {
					// Text that is not a number, or lies outside -128..127, counts as -1, so the
					// text written back becomes "0".
					returnNumber = Byte.parseByte(strStoredNumber);
				} catch (Exception e) {
					returnNumber = -1;
				}
				strReturnNumber = "" + (returnNumber + 1);
			} else returnNumber = -1;
			
		} else {//'create the file' mode
			if(strNumber != null) 
				{returnNumber = -1; strReturnNumber = "";}
			else 
				{returnNumber = 1;  strReturnNumber = Byte.valueOf((byte)(1)).toString();}
		}
		if(strNumber != null) {
			try {
				returnNumber = Byte.parseByte(strNumber);
			} catch (Exception e) {
				returnNumber = -1;
			}
		}
		else strNumber = strReturnNumber;

		try {
			// MODE_PRIVATE replaces the whole file, so it only ever holds the last number written.
			FileOutputStream fos = openFileOutput("smth", Context.MODE_PRIVATE);
            fos.write(strNumber.getBytes());
            fos.close();
            return returnNumber;
		} catch (IOException e) {
			return -1;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		//several times per application session
		if(indexFragment >= 0 && mTabsAdapter.getCount() > indexFragment) {
		    // Runs 100 ms later on the pager's message queue and reads indexFragment at that time,
		    // not when it is posted.
		    tabsViewPager.postDelayed(new Runnable() {
				@Override
				public void run() {
					tabsViewPager.setCurrentItem(indexFragment);
					}
			},100);
		}
		//////////////////////////////

		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called when the activity is in the background. */
	@Override
	public void onPause() {
		// The ad view is paused before the activity's own pause, and resumed after super.onResume
		// in onResume.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	//button for the snackbar:
	protected static class snackbarOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			Context context = view.getContext();

			// Every tap on the action plays a 50 ms vibration and a key click at half volume. Only
			// an action labelled with the platform OK text then dismisses the snackbar; any other
			// label leaves it shown.
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

			v.vibrate(50);
			am.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);

			TextView tv = view.findViewById(R.id.snackbar_action);

			if(tv.getText().toString().equals(context.getString(android.R.string.ok))) {
				snackbar.dismiss();
				return;
			}
		}
	}

	/**
	 * Dismisses any snackbar already shown, then builds a new one on mainLayout, so at most one is
	 * on screen and the static snackbar always refers to the latest. Without button text it lasts
	 * LENGTH_LONG; with button text it stays until dismissed. A null mainLayout only dismisses the
	 * old one. A null message skips the colours, the styled text and the drawable.
	 */
	static void initializeOfSnackbar(Context context, View mainLayout, String strMessage, String strButtonText, Drawable rightDrawable){
		if(snackbar != null && snackbar.isShown()) snackbar.dismiss();
		if(mainLayout == null) return;

		snackbar = Snackbar.make(mainLayout, strMessage,
				strButtonText == null ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_INDEFINITE);
		if(strButtonText != null)
			snackbar.setAction(strButtonText, new snackbarOnClickListener());

		View sbView = snackbar.getView();

		if(strMessage != null) {
			sbView.setBackgroundColor(context.getResources().getColor(R.color.myColorBlueLight));

			TextView textView = sbView.findViewById(R.id.snackbar_text);
			textView.setText(statData.span(context, strMessage, 1, 1.2f, R.color.myColorRed, false));

			textView.setSingleLine(false);
			textView.setMovementMethod(new ScrollingMovementMethod());
			if (rightDrawable != null)
				textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
		}

		if(strButtonText != null) {
			final TextView buttonText= sbView.findViewById(R.id.snackbar_action);
			buttonText.setBackgroundColor(context.getResources().getColor(R.color.myColorBlueBlue));
			buttonText.setTextColor(Color.WHITE);
		}

		snackbar.show();
	}

	private void checkFab_doneVisibility() {
		if(fab_done == null)
			return;

		// The done button shows on the height, blood, eyes, hair, face, mind and skin fragments
		// only while that class's static bOk is true. It always shows on character, diseases and
		// voice. It never shows on body, hands, haplo, genome, portrait or info.
		boolean bVisible = strCurrentFragment.equals(heightFragment.class.getSimpleName()) && heightFragment.bOk ||
				strCurrentFragment.equals(bloodFragment.class.getSimpleName()) && bloodFragment.bOk ||
				strCurrentFragment.equals(eyesFragment.class.getSimpleName()) && eyesFragment.bOk ||
				strCurrentFragment.equals(hairFragment.class.getSimpleName()) && hairFragment.bOk ||
				strCurrentFragment.equals(newFaceFragment.class.getSimpleName()) && newFaceFragment.bOk ||
				strCurrentFragment.equals(mindFragment.class.getSimpleName()) && mindFragment.bOk ||
				strCurrentFragment.equals(characterFragment.class.getSimpleName()) ||
				strCurrentFragment.equals(skinFragment.class.getSimpleName()) && skinFragment.bOk ||
				strCurrentFragment.equals(diseasesFragment.class.getSimpleName()) ||
				strCurrentFragment.equals(voiceFragment.class.getSimpleName());

		fab_done.setVisibility(bVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Pages that implement PageCurl are shifted by -position × width, which cancels the pager's
	 * own sideways slide, so a visible page stays in place while setCurlFactor receives its
	 * position. For example, position 0.5 and width 1000 px give translationX -500. Pages outside
	 * the visible range are reset to 0, and views that do not implement PageCurl are left
	 * untouched.
	 */
	static class curlPageTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View view, float position) {
			if (view instanceof PageCurl) {
				PageCurl curl = (PageCurl) view;
				if (position > -1 && position < 1) { //Page is visible, whether it is the current or adjacent page.
					view.setTranslationX(-position * view.getWidth());
				}
				else { //The page is not visible.
					view.setTranslationX(0.0f);
				}
				if (position <= 1 && position >= -1) {
					//pass in the position of this page as the curl factor
					curl.setCurlFactor(position);
				}
			}
		}
	}

	/**
	 * Page views that implement this receive their pager position, from -1 to 1, from
	 * curlPageTransformer as the curl factor.
	 */
	interface PageCurl {
		void setCurlFactor(float f);
	}
}
