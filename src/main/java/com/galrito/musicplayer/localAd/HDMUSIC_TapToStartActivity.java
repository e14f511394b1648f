/*
 * Runs a start screen that loads ads from one network, shows a grid of promoted apps and then
 * opens MainActivity. onCreate reads AdConfig.adNetwork and calls only the matching setup methods
 * ("admob", "fb" or "appnext"), so only that network's interstitial, native and banner views
 * exist. A tap or long press on the start button shows the loaded interstitial if there is one,
 * and that interstitial's close callback then starts MainActivity and requests a new ad. If no ad
 * is loaded, the button starts MainActivity directly. The app grid and the more-apps dialog both
 * read the static adItems list and send a tapped item to its store page.
 */
package com.galrito.musicplayer.localAd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.MobileAds;
import com.galrito.musicplayer.MyApplication;
import com.galrito.musicplayer.R;
import com.galrito.musicplayer.activities.MainActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad objects for whichever network is configured, plus the pressMode and longPressed
 * state. The button handlers write that state and the interstitial close callbacks read it.
 */
public class HDMUSIC_TapToStartActivity extends AppCompatActivity {

    /**
     * hostActivity, hostContext and appContext are all set to this activity in onCreate.
     * appContext starts store intents and builds the dialog, and hostActivity resolves the share
     * subject string.
     */
    private Activity hostActivity;
    private Context hostContext;
    /**
     * Kept as a field so the load callback can check that the ad it reports is still the current
     * one before drawing it.
     */
    private NativeAd fbNativeAd;
    private LinearLayout nativeAdContainer;
    private NativeBannerAd fbNativeBannerAd;

    private Context appContext;

    /**
     * Reassigned on every onCreate, so it points at the most recently created instance of this
     * screen.
     */
    public static HDMUSIC_TapToStartActivity instance;

    /**
     * Only the interstitial for the configured network is created and the other two stay null. The
     * tap handlers touch only the one that matches the same setting.
     */
    private InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private Interstitial appnextInterstitial;

    /**
     * Assigned only on the appnext path, from the banner1 view in the layout.
     */
    private BannerView bannerView;

    /**
     * onCreate points this at MyApplication.appList; the adapters read it on every bind and
     * count.
     */
    public static ArrayList<MyApplication.TrendingItem> adItems = new ArrayList<>();

    // 0 for a plain tap, 1 while a long press is being handled
    private int pressMode = 0;
    /**
     * Set true by the long-press handler. Nothing in this class sets it back to false.
     */
    public boolean longPressed;
    /**
     * Fetched from the system service on each long press rather than in onCreate.
     */
    private Vibrator vibrator;

    ImageView tapToStartButton;
    ImageView moreAppButton;
    ImageView shareAppButton;
    ImageView localMoreAppButton;

    /**
     * A new Dialog replaces this on every press of the local more-apps button. onBackPressed
     * checks it so back closes the dialog before anything else.
     */
    Dialog moreAppDialog;

    /**
     * Inflates fb_ad_unit into native_ad_container, fades it in and adds an AdChoices view at
     * index 0. It then fills the text views and registers the unit for clicks. The asset views are
     * found through the activity rather than through adContainerView, so they resolve against the
     * whole window and depend on each id appearing once.
     */
    private void showFbNativeAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();
        // Looked up again on every call, so the container does not need to be cached before the ad
        // loads.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // Inflate Native Ad into Container
        adContainerView = (LinearLayout) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.fb_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adContainerView);

        // The fade plays only on the newly inflated unit, not on the AdChoices view added
        // afterwards.
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade);
        adContainerView.startAnimation(hyperspaceJump);

        // Add the AdChoices icon
        AdChoicesView adChoicesView = new AdChoicesView(this.getApplicationContext(), nativeAd, true);
        ((LinearLayout) findViewById(R.id.native_ad_container)).addView(adChoicesView, 0);

        AdIconView nativeAdIcon = (AdIconView) findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);


        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when there is no call to action. Its
        // text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button trigger the ad click. The body, social
        // context and sponsored label do not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adContainerView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Inflates native_banner_ad_layout into native_banner_ad_container and fills it from the
     * banner ad's metadata. Unlike showFbNativeAd, the child views are looked up inside
     * adContainerView, so they come from the unit just inflated. The AdOptionsView goes into the
     * unit's own ad_choices_container.
     */
    private void showFbNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        nativeBannerContainer = findViewById(R.id.native_banner_ad_container);
        // Inflate Native Ad into Container
        adContainerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad_layout, nativeBannerContainer, false);
        nativeBannerContainer.addView(adContainerView);
        RelativeLayout adChoicesContainer = (RelativeLayout) adContainerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeBannerContainer);
        // Clearing the container first leaves exactly one options view in it.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adContainerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adContainerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adContainerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) adContainerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adContainerView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registered with an icon view and no media view, matching the banner format that carries
        // no main media.
        nativeBannerAd.registerViewForInteraction(adContainerView, nativeAdIconView, clickableViews);
    }

    /**
     * Shared by both Facebook show methods, so it holds whichever unit was inflated last.
     */
    private LinearLayout adContainerView;
    private NativeAdLayout nativeBannerContainer;

    /**
     * Binds each asset slot of the NativeContentAdView to its child view and then copies the ad's
     * text, first image and logo into those views. setNativeAd runs last so the ad sees the fully
     * populated view.
     */
    private void populateAdmobContentAd(NativeContentAd nativeContentAd,
                                        NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView( (TextView)adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        // Only the first image is shown. An empty list leaves the image view as the layout defines
        // it.
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();

        // A missing logo is hidden with INVISIBLE, so the other views keep their positions.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    private void openPlayStoreApp(String appName, String url) {
        try {
            appContext.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url )));
        }
        catch (ActivityNotFoundException anfe) {
            appContext.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + url )));
        }
    }

    /**
     * Creates the appnext interstitial and starts loading at once, then attaches the callbacks.
     * Closing the ad starts MainActivity and loads a new ad. A load error shows the error text in
     * a toast.
     */
    private void setupAppnextInterstitial() {
        appnextInterstitial = new Interstitial(this, AdConfig.appnextInterstitialId);
        appnextInterstitial.loadAd();

        appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });

        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                Intent intent;
                if(pressMode == 0) {
                    intent = new Intent(HDMUSIC_TapToStartActivity.this, MainActivity.class);
                } else {
                    intent = new Intent(HDMUSIC_TapToStartActivity.this, MainActivity.class);
                }
                startActivity(intent);
                // Reloading after close means a later tap on this screen can show another
                // interstitial instead of going straight through.
                appnextInterstitial.loadAd();
            }
        });

        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to the toast.
                Toast.makeText(getApplicationContext(), "" + s, Toast.LENGTH_SHORT).show();
            }
        });

        appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
            }
        });
    }

    /**
     * Configures the banner1 view with the placement id and loads it. A reported error shows a "No
     * ads" toast after the base handler runs.
     */
    private void setupAppnextBanner() {
        bannerView = findViewById(R.id.banner1);
        bannerView.setPlacementId(AdConfig.appnextBannerId);
        bannerView.loadAd(new BannerAdRequest());
        bannerView.setVisibility(View.VISIBLE);

        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onError(AppnextError error) {
                super.onError(error);
                Toast.makeText(getApplicationContext(), "" + "No ads", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a fresh request on each call and sends it to admobInterstitial. That field must
     * already hold an instance with its ad unit id, which setupAdmobInterstitial sets before its
     * first call here.
     */
    private void loadAdmobInterstitialRequest() {
        AdRequest.Builder interstitialBuilder = new AdRequest.Builder();
        interstitialBuilder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");

        AdRequest adRequest = interstitialBuilder.build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Creates the Facebook interstitial, attaches a listener and starts loading. Dismissing the ad
     * starts MainActivity and loads the next one. Any exception during setup is swallowed, so
     * fbInterstitial may exist without a loaded ad, and the tap handler then falls back to
     * starting MainActivity directly.
     */
    public void setupFbInterstitial() {
        fbInterstitial = new InterstitialAd(this, AdConfig.fbInterstitialId);
        try {
            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent intent;
                    if(pressMode == 0) {
                        intent = new Intent(HDMUSIC_TapToStartActivity.this, MainActivity.class);
                    } else {
                        intent = new Intent(HDMUSIC_TapToStartActivity.this, MainActivity.class);
                    }
                    startActivity(intent);
                    fbInterstitial.loadAd();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            fbInterstitial.loadAd();
        } catch (Exception e) {

        }
    }

    /**
     * Does not call the superclass, so back never finishes this screen by itself. It either closes
     * the open dialog or opens HDMUSIC_AdViewExitActivity without a transition animation.
     */
    @Override
    public void onBackPressed(){
        if(moreAppDialog != null && moreAppDialog.isShowing()) {
            moreAppDialog.dismiss();
        } else {
            Intent intent;
            intent = new Intent(appContext, HDMUSIC_AdViewExitActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * setContentView must come first because every setup method looks up views in the tapstart
     * layout. adItems must be assigned before the grid adapter is attached, because getItemCount
     * reads it. If adNetwork matches none of the three names, no ad is set up and the start button
     * handlers do nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tapstart);

        appContext = this;
        hostActivity = this;
        hostContext = this;
        instance = this;

        // equalsIgnoreCase makes the match case-insensitive, so "AdMob" selects the same path as
        // "admob". AdConfig.adNetwork must be non-null, since calling a method on null throws.
        if(AdConfig.adNetwork.equalsIgnoreCase("admob")) {
            setupAdmobNativeAd();
            setupAdmobInterstitial();
            setupAdmobBannerAd();
        } else if(AdConfig.adNetwork.equalsIgnoreCase("fb")) {
            setupFbInterstitial();
            setupFbNativeBannerAd();
            setupFbNativeAd();
        } else if(AdConfig.adNetwork.equalsIgnoreCase("appnext")) {
            setupAppnextInterstitial();
            setupAppnextBanner();
        }

        // Points the static field at the same list object as MyApplication.appList. Both grids and
        // both click handlers index into it.
        adItems = MyApplication.appList;

        RecyclerView adRecyclerView = (RecyclerView) findViewById(R.id.ad_recycle_view_trending);
        adRecyclerView.setHasFixedSize(true);
        // A frozen RecyclerView ignores layout requests and scrolling, so the grid stays as first
        // laid out.
        adRecyclerView.setLayoutFrozen(true);
        // GridLayoutManager extends LinearLayoutManager, so it fits this variable. With 4 columns,
        // vertically, items 0 to 3 fill the first row and item 4 starts the second.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adRecyclerView.setLayoutManager(layoutManager);

        TrendingAdapter trendingAdapter = new TrendingAdapter(appContext);

        adRecyclerView.setAdapter(trendingAdapter);

        RecyclerItemClickSupport.addTo(adRecyclerView)
                .setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // The clicked position indexes adItems, just as the adapter did when it
                        // bound that cell. The item's package name becomes the store id.
                        openPlayStoreApp(adItems.get(position).getAppName(),adItems.get(position).getAppPackage());
                    }
                });
        tapToStartButton = (ImageView) findViewById(R.id.btn_taptostart);
        shareAppButton = (ImageView) findViewById(R.id.btn_shareapp);
        moreAppButton = (ImageView) findViewById(R.id.btn_moreapp);
        localMoreAppButton = findViewById(R.id.local_moreapp);
        // Each press builds a new dialog with its own grid over the same adItems. moreAppDialog
        // then points at the newest dialog.
        localMoreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreAppDialog = new Dialog(appContext);
                // A transparent window background lets dialog_layout's own shape show without the
                // default dialog frame.
                moreAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Full width, height wrapping the content.
                moreAppDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                moreAppDialog.setContentView(R.layout.dialog_layout);
                moreAppDialog.setCanceledOnTouchOutside(true);
                moreAppDialog.setCancelable(true);
                moreAppDialog.show();

                // This grid is found in the dialog's content, not in the activity, so it is
                // separate from the trending grid on the main screen.
                RecyclerView adRecyclerView = (RecyclerView) moreAppDialog.findViewById(R.id.ad_recycle_view);
                adRecyclerView.setHasFixedSize(true);
                adRecyclerView.setLayoutFrozen(true);
                LinearLayoutManager layoutManager = new GridLayoutManager(HDMUSIC_TapToStartActivity.this, 4);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                adRecyclerView.setLayoutManager(layoutManager);

                TrendingAdapter trendingAdapter = new TrendingAdapter(appContext);

                adRecyclerView.setAdapter(trendingAdapter);

                RecyclerItemClickSupport.addTo(adRecyclerView)
                        .setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                openPlayStoreApp(adItems.get(position).getAppName(),adItems.get(position).getAppPackage());
                            }
                        });
            }
        });

        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // labelRes is the app label's string resource and becomes the share subject. The
                // body holds a store web link built from this app's package name.
                int stringId = getApplicationInfo().labelRes;
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, hostActivity.getString(stringId));
                String sAux = "https://play.google.com/store/apps/details?id=" + getPackageName();
                i.putExtra(Intent.EXTRA_TEXT, "Install this cool application:  " + sAux);
                startActivity(Intent.createChooser(i,"Share link:"));
            }
        });

        // Start with ad
        tapToStartButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // With an ad loaded, MainActivity is started later from that network's close
                // callback. Without one, it is started here at once.
                pressMode = 0;
                Intent intent;
                if(AdConfig.adNetwork.equalsIgnoreCase("admob")) {
                    // admobInterstitial is non-null here because the same adNetwork value made
                    // onCreate call setupAdmobInterstitial.
                    if(admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                    } else {
                        intent = new Intent(HDMUSIC_TapToStartActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                } else if(AdConfig.adNetwork.equalsIgnoreCase("fb")) {
                    // The null check covers the case where the Facebook setup did not assign
                    // fbInterstitial.
                    if(fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                    } else {
                        intent = new Intent(HDMUSIC_TapToStartActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }  else if(AdConfig.adNetwork.equalsIgnoreCase("appnext")) {
                    if (appnextInterstitial.isAdLoaded()) {
                        appnextInterstitial.showAd();
                    } else {
                        intent = new Intent(HDMUSIC_TapToStartActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });

        // Long press vibrates, then starts the same way as a tap
        tapToStartButton.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint({"WrongConstant", "MissingPermission"})
            @Override
            public boolean onLongClick(View v) {
                // Records the long press and vibrates for 400 milliseconds. It then sets pressMode
                // back to 0 and runs the same show-or-start flow as a tap.
                pressMode = 1;
                longPressed = true;
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(400);

                pressMode = 0;
                Intent intent;
                if(AdConfig.adNetwork.equalsIgnoreCase("admob")) {
                    if(admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                    } else {
                        intent = new Intent(HDMUSIC_TapToStartActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                } else if(AdConfig.adNetwork.equalsIgnoreCase("fb")) {
                    if(fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                    } else {
                        intent = new Intent(HDMUSIC_TapToStartActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }  else if(AdConfig.adNetwork.equalsIgnoreCase("appnext")) {
                    if (appnextInterstitial.isAdLoaded()) {
                        appnextInterstitial.showAd();
                    } else {
                        intent = new Intent(HDMUSIC_TapToStartActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }

                // Returning true consumes the long press, so the click listener does not also fire
                // for the same touch.
                return true;
            }
        });

        // Opens this app's own store page, not a promoted app, with flags that put it in a new
        // document task kept out of history. The web fallback intent carries none of those flags.
        moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gomain;
                Uri uri = Uri.parse("market://details?id="+getPackageName());
                gomain = new Intent(Intent.ACTION_VIEW,uri);
                gomain.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(gomain);
                    Log.e("raet app", "successfully");
                } catch (ActivityNotFoundException anfe) {
                    startActivity( new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName())));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Creates the AdMob interstitial for this activity, sets its unit id and listener, and sends
     * the first request. An exception anywhere in setup is swallowed, leaving the ad unloaded, and
     * the tap handler then starts MainActivity directly.
     */
    public void setupAdmobInterstitial() {

        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        try {
            admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);

            admobInterstitial.setAdListener(new AdListener() {
                // onAdClosed starts MainActivity and then sends a fresh request through
                // loadAdmobInterstitialRequest.
                public void onAdClosed() {
                    Intent intent;
                    if(pressMode == 0) {
                        intent = new Intent(HDMUSIC_TapToStartActivity.this, MainActivity.class);
                    } else {
                        intent = new Intent(HDMUSIC_TapToStartActivity.this, MainActivity.class);
                    }
                    startActivity(intent);
                    loadAdmobInterstitialRequest();
                }

                @Override
                public void onAdLoaded() { }
            });
            loadAdmobInterstitialRequest();
        } catch (Exception e) {

        }
    }


    /**
     * Creates the Facebook native ad and attaches a listener whose onAdLoaded draws it through
     * showFbNativeAd. Load errors, clicks and impressions are ignored.
     */
    public void setupFbNativeAd() {
        // Instantiate a NativeAd object.
        fbNativeAd = new NativeAd(this, AdConfig.fbNativeId);
        fbNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a callback for any ad other than the one now held in the field, for
                // example an earlier instance replaced by a later call to this method.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                showFbNativeAd(fbNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // load the ad
        fbNativeAd.loadAd();
    }

    /**
     * Initializes MobileAds with the app id before building the loader, and requests only content
     * ads. Each loaded ad replaces whatever fl_adplaceholder held. A failed load does nothing, so
     * the placeholder keeps its layout contents.
     */
    public void setupAdmobNativeAd() {

        MobileAds.initialize(this, AdConfig.admobAppId);
        AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.admobNativeId);
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {


                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                // Inflating with a null parent drops the root's layout parameters. The FrameLayout
                // then applies its defaults when the view is added.
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.ad_content, null);
                populateAdmobContentAd(nativeContentAd, adView);
                // Clearing first keeps a single ad in the placeholder if more than one load
                // completes.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        AdListener adListener;
        adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        };
        builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds the banner AdView in code with the application context and SMART_BANNER size, starts
     * loading it, then adds it to l_adview. Any exception is swallowed and the layout stays
     * without a banner.
     */
    public void setupAdmobBannerAd() {
        try {
            AdView mAdView = new AdView(this.getApplicationContext());
            AdRequest mAdRequest = new AdRequest.Builder().build();
            mAdView.setAdUnitId(AdConfig.admobBannerId);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.loadAd(mAdRequest);

            LinearLayout adLayout = (LinearLayout) findViewById(R.id.l_adview);
            adLayout.addView(mAdView);
        } catch (Exception e) {

        }

    }

    /**
     * Mirrors setupFbNativeAd for the native banner format, drawing a loaded ad through
     * showFbNativeBannerAd into its own container.
     */
    public void setupFbNativeBannerAd() {
        // Instantiate a NativeBannerAd object.
        fbNativeBannerAd = new NativeBannerAd(this, AdConfig.fbNativeBannerId);
        fbNativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Same guard as the native ad: only the ad still held in fbNativeBannerAd is
                // drawn.
                if (fbNativeBannerAd == null || fbNativeBannerAd != ad) {
                    return;
                }
                showFbNativeBannerAd(fbNativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // load the ad
        fbNativeBannerAd.loadAd();
    }

    /**
     * Reads the static adItems for both the count and each cell rather than a list it owns, so
     * every instance shows the same items in the same order.
     */
    public class TrendingAdapter extends RecyclerView.Adapter<TrendingViewHolder>  {
        public TrendingAdapter(Context context) {
        }

        @NonNull
        @Override
        public TrendingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem_exit, parent, false);
            return new TrendingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TrendingViewHolder holder, int position) {
            // If any call here throws, the exception is swallowed and the holder keeps whatever
            // icon and name it showed before.
            try {
                Picasso.get().load(HDMUSIC_TapToStartActivity.adItems.get(position).getIconUrl()).into(holder.appIcon);
                holder.appName.setText(HDMUSIC_TapToStartActivity.adItems.get(position).getAppName());
                // setTextSize(float) uses scaled pixels, so this is 11sp. Selecting the label lets
                // it scroll if the layout gives it marquee ellipsizing.
                holder.appName.setTextSize(11);
                holder.appName.setSelected(true);
            } catch (Exception e) {

            }
        }



        @Override
        public int getItemCount() {
            // Counts the shared list each time it is asked. An empty list gives an empty grid.
            return HDMUSIC_TapToStartActivity.adItems.size();
        }

    }
}
