/*
 * Shows an exit screen with a grid of promoted apps and ad slots filled from the one ad network
 * named by AdConfig.adNetwork, then lets the user either quit or return to the start screen.
 * onCreate builds the grid only when MyApplication.appList has entries, then starts the native and
 * banner loaders for "admob", "fb" or "appnext"; any other value leaves every ad slot empty.
 * Facebook and AdMob native ads arrive through listener callbacks that inflate a layout and bind
 * its fields. The Appnext native layout is added at once and filled when its load callback fires.
 * The Facebook and Appnext native ad objects are kept in fields so onDestroy can release them.
 */
package com.galrito.musicplayer.localAd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.galrito.musicplayer.MyApplication;
import com.galrito.musicplayer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HDMUSIC_AdViewExitActivity extends Activity {
    private NativeAdLayout nativeBannerContainer;
    /**
     * adContainerLayout is reassigned by whichever Facebook show method ran last; under "fb" both
     * can run, so it ends up holding the layout inflated later.
     */
    private LinearLayout adContainerLayout, nativeAdContainer, appnextContainer;
    private Context activityContext;
    /**
     * These ad objects are kept so the load callbacks can compare the returned ad against them and
     * onDestroy can release them; each stays null unless its network was chosen.
     */
    private NativeBannerAd facebookBannerAd;
    private NativeAd facebookNativeAd;
    private com.appnext.nativeads.NativeAd appnextNativeAd;
    private NativeAdView appnextNativeAdView;
    private BannerView appnextBanner;
    /**
     * Assigned only when the promoted-app list has entries; otherwise it stays null.
     */
    RecyclerView trendingRecyclerView;
    ImageView exitYesView, exitNoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.adview_layout_exit);
        activityContext = this;

        // The null check comes before size() so an uninitialised list skips the grid instead of
        // throwing; an empty list also skips it, so the grid view gets no adapter.
        if (MyApplication.appList != null) {
            if (MyApplication.appList.size() > 0) {
                loadTrendingList();
            }
        }
        // equalsIgnoreCase lets "AdMob" or "FB" match as well; AdConfig.adNetwork must be non-null
        // here, since calling a method on null throws.
        if (AdConfig.adNetwork.equalsIgnoreCase("admob")) {
            loadAdmobNativeAd();
            loadAdmobBannerAd();
        } else if (AdConfig.adNetwork.equalsIgnoreCase("fb")) {
            loadFacebookBannerAd();
            loadFacebookNativeAd();
        } else if (AdConfig.adNetwork.equalsIgnoreCase("appnext")) {
            loadAppnextNativeAd();
            loadAppnextBanner();
        }

        exitYesView = (ImageView) findViewById(R.id.exit_yes);
        exitNoView = (ImageView) findViewById(R.id.exit_no);
        exitYesView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // The dialog is built on each tap of the yes image, so a new one is created each
                // time.
                final Dialog exitDialog = new Dialog(HDMUSIC_AdViewExitActivity.this, android.R.style.Theme_Translucent);
                DisplayMetrics dmetrics = new DisplayMetrics();
                HDMUSIC_AdViewExitActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
                // Metrics are read as doubles only to be scaled by 1.0 below, so a 1080 by 2160
                // display gives a 1080 by 2160 dialog window.
                double dialogHeight = Double.valueOf(dmetrics.heightPixels),
                        dialogWidth = Double.valueOf(dmetrics.widthPixels);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // setContentView must come after requestWindowFeature, which the platform rejects
                // once content has been set.
                exitDialog.setContentView(R.layout.video_player_s_dialog_exit);
                exitDialog.getWindow().setLayout((int) (dialogWidth * 1.0),
                        (int) (dialogHeight * 1.0));
                exitDialog.setCanceledOnTouchOutside(true);
                exitDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent arg2) {
                        // Returning true consumes the back key so back cannot cancel the dialog;
                        // other keys return false and get default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });

                // This local shadows the activity's exitYesView field and is looked up in the
                // dialog's layout, not the activity's.
                TextView exitYesView = (TextView) exitDialog.findViewById(R.id.final_yes);
                exitYesView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel dismisses the dialog window before finishAffinity finishes this
                        // activity and every activity below it in the task that shares its
                        // affinity.
                        exitDialog.cancel();
                        finishAffinity();
                    }
                });
                exitDialog.show();
            }
        });

        exitNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HDMUSIC_AdViewExitActivity.this, HDMUSIC_TapToStartActivity.class);
                // With CLEAR_TOP, if the start screen is already in the task, the activities above
                // it, this one included, are finished and it is brought forward instead of a new
                // copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // The ads were made with this screen as their context, so they go with it.
    @Override
    protected void onDestroy() {
        if (appnextNativeAd != null) appnextNativeAd.destroy();
        if (facebookNativeAd != null) facebookNativeAd.destroy();
        if (facebookBannerAd != null) facebookBannerAd.destroy();
        super.onDestroy();
    }

    // Back press is ignored on the exit screen
    @Override
    public void onBackPressed() {

    }

    /**
     * Called from the load callback; unregisterView first drops any earlier view registration of
     * this ad so it can be registered against the newly inflated unit. Each call appends another
     * unit and another AdChoices view to the container.
     */
    private void showFacebookNativeAd(NativeAd facebookNativeAd) {
        facebookNativeAd.unregisterView();
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        adContainerLayout = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adContainerLayout);

        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade
        );
        adContainerLayout.startAnimation(slideUp);

        // This local shadows the field of the same name but refers to the same container, so index
        // 0 places the AdChoices view above the ad unit.
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), facebookNativeAd, true);
        nativeAdContainer.addView(adChoicesView, 0);
        // These lookups search the whole window, not adContainerLayout, so each returns the first
        // view in the hierarchy with that id; showFacebookBannerAd instead searches only its own
        // inflated layout.
        AdIconView nativeAdIcon = (AdIconView) findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
        nativeAdBody.setText(facebookNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(facebookNativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());
        sponsoredLabel.setText(facebookNativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the button take clicks; the media and icon views are passed
        // separately for the SDK to render into.
        facebookNativeAd.registerViewForInteraction(adContainerLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Same pattern as the native variant, but every lookup is scoped to the inflated layout, and
     * the options view is tied to the NativeAdLayout container.
     */
    private void showFacebookBannerAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        nativeBannerContainer = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(HDMUSIC_AdViewExitActivity.this);
        adContainerLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeBannerContainer, false);
        nativeBannerContainer.addView(adContainerLayout);

        RelativeLayout adChoicesContainer = adContainerLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(HDMUSIC_AdViewExitActivity.this, nativeBannerAd, nativeBannerContainer);
        // Clearing the placeholder first leaves exactly one options view in it.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adContainerLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adContainerLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adContainerLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adContainerLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adContainerLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adContainerLayout, nativeAdIconView, clickableViews);
    }

    /**
     * Each asset view is registered with the ad view, filled, and only then handed the ad through
     * setNativeAd, so the registered views are in place when the ad is attached.
     */
    private void populateAdmobContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is shown; with no images, the image view keeps whatever its layout
        // gives it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();
        // A missing logo hides the view with INVISIBLE, keeping its space; a present one is set
        // and made visible again.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeContentAd);
    }

    private void openPlayStore(String title, String packageName) {
        try {
            activityContext.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri
                    .parse("market://details?id="
                            + packageName)));
        } catch (ActivityNotFoundException anfe) {
            activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + packageName)));
        }
    }

    /**
     * The banner view comes from the layout rather than being created here; on a load error a
     * short "No ads" toast is shown.
     */
    private void loadAppnextBanner() {
        // Appnext Banner
        appnextBanner = findViewById(R.id.banner1);
        appnextBanner.setPlacementId(AdConfig.appnextBannerId);
        BannerAdRequest bannerRequest = new BannerAdRequest();
        appnextBanner.loadAd(bannerRequest);
        appnextBanner.setVisibility(View.VISIBLE);
        appnextBanner.setBannerListener(new BannerListener() {
            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);
                Toast.makeText(getApplicationContext(), "No ads", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadAppnextNativeAd() {
        // Appnext Native Ad
        appnextNativeAd = new com.appnext.nativeads.NativeAd(this, AdConfig.appnextNativeId);
        appnextNativeAd.setPrivacyPolicyColor(0);
        // The native layout is added to its container before the ad loads, so the progress bar
        // shows until onAdLoaded or onError hides it.
        appnextContainer = findViewById(R.id.appnext_native);

        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.appnext_native, appnextContainer, false);
        NativeAdView nativeAdView = layout.findViewById(R.id.na_view);
        appnextNativeAdView = nativeAdView;
        ImageView appnextIcon = layout.findViewById(R.id.na_icon);
        TextView appnextTitle = layout.findViewById(R.id.na_title);
        com.appnext.nativeads.MediaView appnextMediaView = layout.findViewById(R.id.na_media);
        ProgressBar appnextProgress = layout.findViewById(R.id.progressBar);
        Button appinstall = layout.findViewById(R.id.install);
        TextView appnextRating = layout.findViewById(R.id.rating);
        TextView appnextDescription = layout.findViewById(R.id.description);
        // Declared final so the listener can capture it; only the install button and the media
        // view take clicks.
        final ArrayList<View> clickableViews = new ArrayList<View>();
        clickableViews.add(appinstall);
        clickableViews.add(appnextMediaView);
        appnextContainer.addView(layout);

        appnextNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType creativeType) {
                super.onAdLoaded(ad, creativeType);
                // On load, the progress bar is hidden, each field is filled from the ad, and the
                // clickable views and native ad view are registered so clicks and impressions are
                // tied to this layout.
                appnextProgress.setVisibility(View.GONE);
                ad.downloadAndDisplayImage(appnextIcon, ad.getIconURL());
                appnextTitle.setText(ad.getAdTitle());
                ad.setMediaView(appnextMediaView);
                appnextRating.setText(ad.getStoreRating());
                appnextDescription.setText(ad.getAdDescription());
                ad.registerClickableViews(clickableViews);
                ad.setNativeAdView(appnextNativeAdView);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                appnextProgress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Error AppNext Native loading ads", Toast.LENGTH_SHORT).show();
            }
        });

        // Asks for cached static assets only, any creative type, and short low-quality video.
        NativeAdRequest adRequest = new com.appnext.nativeads.NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW);
        appnextNativeAd.loadAd(adRequest);
    }

    /**
     * Builds a four-column vertical grid. setHasFixedSize tells RecyclerView that adapter changes
     * do not change its own size, and setLayoutFrozen stops it from laying out again or scrolling.
     */
    private void loadTrendingList() {
        trendingRecyclerView = findViewById(R.id.ad_recycle_view_trending);
        trendingRecyclerView.setHasFixedSize(true);
        trendingRecyclerView.setLayoutFrozen(true);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 4);
        mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        trendingRecyclerView.setLayoutManager(mGridLayoutManager);
        TrendingAdapter trendingAdapter = new TrendingAdapter(HDMUSIC_AdViewExitActivity.this);
        trendingRecyclerView.setAdapter(trendingAdapter);
        // The clicked position indexes the same MyApplication.appList the adapter reads, so cell
        // and store link stay in step as long as the list is not changed while shown.
        RecyclerItemClickSupport.addTo(trendingRecyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, int position, View v) {
                openPlayStore(MyApplication.appList.get(position).getAppName(), MyApplication.appList.get(position).getAppPackage());
            }
        });
    }

    public void loadAdmobNativeAd() {
        // Initialises the ads SDK with the app id before the loader is built.
        MobileAds.initialize(this, AdConfig.admobAppId);
        AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.admobNativeId);
        // Only the content format of native ad is requested.
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // Inflated with a null parent, so it gets the FrameLayout's default layout params
                // when added; removeAllViews keeps only the latest ad in the placeholder.
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content, null);
                populateAdmobContentAd(ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Load failures are ignored, leaving the placeholder as it is.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void loadFacebookNativeAd() {
        facebookNativeAd = new NativeAd(this, AdConfig.fbNativeId);
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The identity check drops any callback whose ad is not the one currently held in
                // the field, including when the field is null.
                if (facebookNativeAd == null || facebookNativeAd != ad) {
                    return;
                }
                showFacebookNativeAd(facebookNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        facebookNativeAd.setAdListener(nativeAdListener);
        // Request an ad
        facebookNativeAd.loadAd();
    }

    public void loadAdmobBannerAd() {
        try {
            // The banner is built in code with the application context; SMART_BANNER sizes it to
            // the screen width. Any exception during setup is caught, so the screen simply shows
            // no banner.
            AdView adView = new AdView(getApplicationContext());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdUnitId(AdConfig.admobBannerId);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.loadAd(adRequest);
            LinearLayout ll = (LinearLayout) findViewById(R.id.l_adview);
            ll.addView(adView);
        } catch (Exception e) {
        }
    }

    public void loadFacebookBannerAd() {
        // Same load-then-show pattern as loadFacebookNativeAd, with the same identity check on the
        // returned ad.
        facebookBannerAd = new NativeBannerAd(this, AdConfig.fbNativeBannerId);
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (facebookBannerAd == null || facebookBannerAd != ad) {
                    return;
                }
                showFacebookBannerAd(facebookBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        facebookBannerAd.setAdListener(nativeAdListener);
        facebookBannerAd.loadAd();
    }

    /**
     * Reads MyApplication.appList directly on every bind and count, so it holds no copy of the
     * data.
     */
    public class TrendingAdapter extends RecyclerView.Adapter<TrendingViewHolder> {

        TrendingAdapter(Context context) {
        }

        @Override
        public TrendingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View mView = layoutInflater.inflate(R.layout.adview_listitem_exit, parent, false);
            TrendingViewHolder mViewHolder = new TrendingViewHolder(mView);
            return mViewHolder;
        }

        @Override
        public void onBindViewHolder(TrendingViewHolder holder, final int position) {
            try {
                // Picasso loads asynchronously; the catch only covers exceptions thrown while the
                // request is built, and in that case the icon keeps its previous drawable.
                Picasso.get().load(MyApplication.appList.get(position).getIconUrl())
                        .into(holder.appIcon);
            } catch (Exception e) {
            }
            holder.appName.setText(MyApplication.appList.get(position).getAppName());
            // setTextSize with a bare float uses scaled pixels; the selected state is set so that
            // state-dependent attributes in the item layout take effect.
            holder.appName.setTextSize(11);
            holder.appName.setSelected(true);
        }

        @Override
        public int getItemCount() {
            // The list is non-null here because onCreate installs this adapter only after checking
            // that it is non-null and non-empty.
            return MyApplication.appList.size();
        }
    }
}
