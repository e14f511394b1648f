/*
 * Shows a full-screen splash, asks a remote service for this package's ad settings, shows one
 * interstitial from the chosen network, then moves to the tap-to-start screen. onCreate waits one
 * second, then calls startAdFlow, which checks connectivity and calls fetchAdConfig. A successful
 * response fills the static AdConfig fields, and then loadAdMobAd, loadFacebookAd or loadAppnextAd
 * is called. Those methods read their unit ids from AdConfig, so they depend on the response
 * having been parsed first. The ad callbacks, the request failures and the offline case are what
 * leave the splash; the context field set in onCreate is used by the permission check and the
 * request.
 */
package com.galrito.musicplayer.localAd;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.galrito.musicplayer.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that waits one second, fetches the ad settings for this package, then shows one
 * interstitial from the network named by check_ad. Each finishing path starts
 * HDMUSIC_TapToStartActivity with no animation and finishes this activity, so back never returns
 * here.
 */
public class HDMUSIC_Splash_Screen extends AppCompatActivity {

    /**
     * One asynchronous client serves the single settings request that fetchAdConfig sends.
     */
    AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Holds the last "success" value read from the response; only 1 counts as usable settings.
     */
    int successFlag = 0;
    /**
     * Found in onCreate as R.id.showingAd; a Facebook load makes it visible for two seconds before
     * the interstitial appears.
     */
    LinearLayout adContainer;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    Interstitial appnextInterstitial;
    private InterstitialAd fbInterstitialAd;
    private Activity activity;
    /**
     * Set to this in onCreate; hasAnyPermission and fetchAdConfig dereference it, so they only
     * work after onCreate has run.
     */
    private Context context;

    /**
     * Reads AdConfig.admobInterstitialId, so it must only run after fetchAdConfig has filled AdConfig.
     */
    private void loadAdMobAd() {
        try {
            Log.e("ADMOB_APP_ID", AdConfig.admobAppId);
            Log.e("ADMOB_INTER_AD", AdConfig.admobInterstitialId);
            // The interstitial is bound to this activity and takes its unit id from the settings
            // response.
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
            adMobInterstitial.loadAd(new AdRequest.Builder().build());


            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(HDMUSIC_Splash_Screen.this, HDMUSIC_TapToStartActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // The failure code is only logged; the user then continues exactly as if an ad
                    // had been closed.
                    Log.e("onAdFailedToLoad", "onAdFailedToLoad  " + i);
                    Intent i1 = new Intent(HDMUSIC_Splash_Screen.this, HDMUSIC_TapToStartActivity.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i1);
                    finish();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it loads, so it appears over the splash, and
                    // closing it triggers onAdClosed above.
                    Log.e("onAdLoaded", "Add Loader");
                    adMobInterstitial.show();
                }

                @Override
                public void onAdClicked() {
                }
            });

        } catch (Exception e) {

        }
    }

    private void loadAppnextAd() {
        // Uses only the first Appnext interstitial id from AdConfig, which is filled by
        // fetchAdConfig before this is called.
        appnextInterstitial = new Interstitial(this, AdConfig.appnextInter1);
        appnextInterstitial.loadAd();
        appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                // This callback will be invoked when an ad is clicked by the user.
            }
        });
        // This callback will be invoked when the interstitial ad is closed.
        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                Intent i = new Intent(HDMUSIC_Splash_Screen.this, HDMUSIC_TapToStartActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();
            }
        });

        // This callback will be invoked when there is an error with the interstitial ad.
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                Intent i = new Intent(HDMUSIC_Splash_Screen.this, HDMUSIC_TapToStartActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();
            }
        });

        // This callback will be invoked when the ad has loaded; the ad is shown right away.
        appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerId, AppnextAdCreativeType creativeType) {
                appnextInterstitial.showAd();
            }
        });
    }

    private boolean hasAnyPermission() {
        // Both checks use the context field, so this must run after onCreate has assigned it.
        int firstPermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int secondPermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        // True if at least one permission is held: with storage granted and camera denied, 0 ==
        // PERMISSION_GRANTED makes the result true.
        return firstPermissionCheck == PackageManager.PERMISSION_GRANTED || secondPermissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    private void fetchAdConfig() {
        RequestParams params = new RequestParams();
        // The service is keyed by the application id, sent as the form field "packagename".
        params.put("packagename", context.getPackageName());
        // The post returns at once; one of the callbacks below later decides whether an ad is
        // loaded or the splash moves on.
        httpClient.post(AdConfig.adServiceUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                Log.e("Response: ", res);
                Log.e("Response onFailure: ", "Response is " + t.getMessage() + "   And Rsponse is (" + res + ")");
                // A failed or non-2xx request skips ads entirely and opens the next screen.
                Intent i = new Intent(HDMUSIC_Splash_Screen.this, HDMUSIC_TapToStartActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();
            }

            // With no answer, or an error answer in JSON, loopj calls these forms instead.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject res) {
                // String.valueOf turns a null body into "null", so the string form always receives
                // a String.
                onFailure(statusCode, headers, String.valueOf(res), t);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONArray res) {
                onFailure(statusCode, headers, String.valueOf(res), t);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int status, Header[] headers, JSONObject response) {
                Log.e("Response check118: ", response.toString());
                try {
                    // Parses a copy of the response, so the reads below throw JSONException for a
                    // missing or mistyped "success" or "data", and the catch handles that.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    // Only a success value of 1 with ad settings in data is acted on.
                    successFlag = jsonObject.getInt("success");
                    // For example, {"success":1,"data":[{"check_ad":"AdMob",...}]} enters this
                    // branch and loads one AdMob ad.
                    if (successFlag == 1) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        // Each element overwrites every AdConfig field and then dispatches, so
                        // several elements load an ad per element and the last one's ids remain.
                        for (int i = 0; i < array.length(); i++) {
                            // Every key read below must be present as a string; a missing one
                            // throws JSONException, which goes to the catch and then on to the
                            // next screen.
                            JSONObject object = array.getJSONObject(i);
                            Log.i("ARRAY : ", "" + object);
                            // Trimming lets " admob " match; the Appnext ids below are stored as
                            // received, without trimming.
                            AdConfig.adNetwork = object.getString("check_ad").trim();
                            AdConfig.admobAppId = object.getString("admob_appid").trim();
                            AdConfig.admobBannerId = object.getString("admob_banner").trim();
                            AdConfig.admobInterstitialId = object.getString("admob_interid").trim();
                            AdConfig.admobNativeId = object.getString("admob_nativeid").trim();
                            AdConfig.appnextInter1 = object.getString("an_inter1");
                            AdConfig.appnextInter2 = object.getString("an_inter2");
                            AdConfig.appnextInter3 = object.getString("an_inter3");
                            AdConfig.appnextInter4 = object.getString("an_inter4");
                            AdConfig.appnextBanner1 = object.getString("an_banner1");
                            AdConfig.appnextBanner2 = object.getString("an_banner2");
                            AdConfig.appnextNative1 = object.getString("an_native1");
                            AdConfig.appnextNative2 = object.getString("an_native2");

                        // equalsIgnoreCase means "AdMob", "ADMOB" and "admob" all select AdMob.
                        if (AdConfig.adNetwork.equalsIgnoreCase("admob")){
                                loadAdMobAd();
                            } else if (AdConfig.adNetwork.equalsIgnoreCase("fb")) {
                                // AdConfig.fbInterstitialId is not among the fields read from this
                                // response.
                                loadFacebookAd();
                            }else if (AdConfig.adNetwork.equalsIgnoreCase("appnext")){
                                loadAppnextAd();
                            }
                            else {
                            // Any other check_ad value, such as "none" or "", shows no ad and
                            // opens the next screen.
                            Intent intent = new Intent(HDMUSIC_Splash_Screen.this, HDMUSIC_TapToStartActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                    }
                        }
                    }
                    // Another success value or an empty data array leaves no ad to wait for, so
                    // the splash goes on as when the request fails.
                    if (successFlag != 1 || jsonObject.getJSONArray("data").length() == 0) {
                        // The || stops early, so "data" is only read again when success is 1:
                        // success 0 goes straight here, and success 1 with [] goes here after the
                        // empty loop.
                        onFailure(status, headers, String.valueOf(response), new JSONException("No ad settings"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Response : ", e.getMessage());
                    // Malformed or incomplete settings are treated like a failed request, through
                    // the string form of onFailure.
                    onFailure(status, headers, String.valueOf(response), e);
                }
            }
        });
    }

    public void loadFacebookAd() {
        // Create the interstitial unit with a placement id
        fbInterstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.fbInterstitialId);
        // Load the interstitial ad
        fbInterstitialAd.loadAd();
        try {


            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent i = new Intent(HDMUSIC_Splash_Screen.this, HDMUSIC_TapToStartActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                    // The reference is dropped after dismissal, once the next screen has been
                    // started.
                    fbInterstitialAd = null;
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("Response", "on Error");
                    Intent i = new Intent(HDMUSIC_Splash_Screen.this, HDMUSIC_TapToStartActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    // The container stays visible for 2000 ms after the ad loads; the delayed task
                    // then hides it and shows the interstitial.
                    adContainer.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // display the ad
                            adContainer.setVisibility(View.GONE);
                            // Displaying the ad leads to onInterstitialDismissed, which opens the
                            // next screen.
                            fbInterstitialAd.show();
                        }
                    }, 2000);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } catch (Exception e) {
            Log.d("Chack290", "Error Aave Che");
        }
    }

    public void startAdFlow() {
        // The settings are requested only when isNetworkAvailable reports a connected network.
        if (isNetworkAvailable()) {
            try {
                fetchAdConfig();
            } catch (Exception e) {
            }
        } else {
            // Offline there are no settings to fetch, so the next screen opens immediately.
            Intent intent = new Intent(HDMUSIC_Splash_Screen.this, HDMUSIC_TapToStartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //to remove title bar and to fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is set after requestWindowFeature, which Android requires to be called before
        // any content view is set.
        setContentView(R.layout.activity_splace__screen);

        // The Appnext SDK is initialised here, so it is ready before loadAppnextAd can run at
        // least a second later.
        Appnext.init(getApplicationContext());
        adContainer = findViewById(R.id.showingAd);
        // Assigned before the delayed task is posted, so the permission check and the request can
        // use it.
        context = this;
        activity = this;

        // The Handler is created on the main thread, so the flow starts there one second after
        // creation, on every API level.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The permission check only runs above API 21; startAdFlow follows on every
                    // API level.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        hasAnyPermission();
                    }
                    startAdFlow();

                } catch (Exception e) {

                }
            }
        }, 1000);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 1 are handled; other codes are ignored.
        if (requestCode != 1)
            return;
        // The flow restarts only when the first two results are both PERMISSION_GRANTED.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            startAdFlow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean isAvailable = false;
            // Counts as online only when an active network exists, is available and is connected;
            // a null active network means offline.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                isAvailable = true;
            }

            return isAvailable;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        // Any exception while querying connectivity, after being logged, is treated as offline.
        return false;
    }


}
