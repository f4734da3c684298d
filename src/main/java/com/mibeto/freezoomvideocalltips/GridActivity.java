/*
 * Presents eighteen tappable rows that each open WebViewActivity with a fixed web address in the
 * "newurl" extra, placed behind a full-screen interstitial ad, alongside a native banner and a
 * standard banner that load when the screen is created. A tap shows a progress dialog, stores the
 * target Intent in the shared intent field and starts an interstitial load. The ad listener shows
 * the ad once it loads; on dismissal or error it closes the dialog and starts whatever intent
 * currently holds. The back button and the back text both open ListActivity, one image opens a
 * link from a string resource, and onDestroy releases every ad object still held.
 */
package com.mibeto.freezoomvideocalltips;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class GridActivity extends AppCompatActivity {
    /**
     * Created and attached in loadBannerAd; kept as a field so onDestroy can release it.
     */
    AdView bannerAd;
    /**
     * Holds at most one interstitial at a time, since both loaders destroy the previous instance
     * before replacing it.
     */
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeBannerContainer;
    TextView adsLoadingText;
    ProgressBar progressBar;
    /**
     * Shared between click handlers and ad listeners: each handler assigns it before starting a
     * load, and the interstitial callbacks start whatever it holds when they fire, so the last
     * assignment wins, including one made by the back text or the image while an ad is still
     * loading.
     */
    private Intent intent;
    private TextView textBack;
    /**
     * Shown by every row tap and closed by the interstitial dismissal and error callbacks; those
     * callbacks call isShowing on it, so it must exist before any row can be tapped.
     */
    private ProgressDialog loadingDialog;

    private ImageView qnAdsImage;
    /**
     * Eighteen rows bound in onCreate to btn_1 through btn_18, each given its own click handler.
     */
    private LinearLayout button1;
    private LinearLayout button2;
    private LinearLayout button3;
    private LinearLayout button4;
    private LinearLayout button5;
    private LinearLayout button6;
    private LinearLayout button7;
    private LinearLayout button8;
    private LinearLayout button9;
    private LinearLayout button10;
    private LinearLayout button11;
    private LinearLayout button12;
    private LinearLayout button13;
    private LinearLayout button14;
    private LinearLayout button15;
    private LinearLayout button16;
    private LinearLayout button17;
    private LinearLayout button18;

    /**
     * The spinner and loading text stay visible until a native ad loads or fails to load.
     */
    private void loadNativeBannerAd() {
        progressBar.setVisibility(View.VISIBLE);
        adsLoadingText.setVisibility(View.VISIBLE);
        // Kept in a field rather than a local so the listener's onAdLoaded can render it and
        // onDestroy can release it.
        nativeBannerAd = new NativeBannerAd(this,
                getString(R.string.native_banner_id));
        nativeBannerContainer = findViewById(R.id.native_banner_ad_container_sipguide1);
        // The listener is set before loadAd so load and error results have somewhere to go; only
        // onError and onAdLoaded do anything.
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure nothing is added to the container; only the loading indicators are
                // hidden so they do not stay on screen.
                progressBar.setVisibility(View.GONE);
                adsLoadingText.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Gray background, white title and button, light gray description and black button
                // text, applied when the ad is rendered below.
                NativeAdViewAttributes nativeAdViewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.GRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(Color.WHITE)
                        .setButtonTextColor(Color.BLACK);

                // render builds a view of the fixed 100 height type from the loaded ad; adding it
                // to the container is what makes it visible, and each successful load adds one
                // more child.
                View nativeView = NativeBannerAdView.render(GridActivity.this,
                        nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100,
                        nativeAdViewAttributes);
                nativeBannerContainer.addView(nativeView);
                progressBar.setVisibility(View.GONE);
                adsLoadingText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });

        nativeBannerAd.loadAd();
    }

    /**
     * Every call releases the previous interstitial, then creates and loads a new one in the
     * field, which onDestroy releases.
     */
    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The placement id is read from resources on every call, so changing that string affects
        // every later load.
        interstitialAd = new InterstitialAd(GridActivity.this,
                getString(R.string.interstitial_id_2));
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Guarded with isShowing so a dialog that is already closed is left alone.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Navigation only happens after the user closes the ad, which is why the target is
                // read from the intent field here rather than passed in.
                startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the user sees the error message, but navigation still proceeds, so a
                // missing ad does not stop the chosen page from opening.
                Toast.makeText(GridActivity.this,
                        "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG)
                        .show();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                startActivity(intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads; the tap that started the load is still waiting behind
                // the progress dialog.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading is asynchronous: this returns at once and the listener decides what happens
        // next.
        interstitialAd.loadAd();
    }

    /**
     * Performs the same steps as loadInterstitialAd, reading the same interstitial_id_2 resource
     * and sharing the interstitialAd field, so a load started by either method replaces one
     * started by the other.
     */
    private void loadSecondInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(GridActivity.this,
                getString(R.string.interstitial_id_2));
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(GridActivity.this,
                        "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG)
                        .show();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // As in loadInterstitialAd, an ad error still leads to the chosen page.
                startActivity(intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    private void loadBannerAd() {
        // Fixed 50 height banner, added to banner_container before loading so the ad fills the
        // view in place once it arrives.
        bannerAd = new AdView(this, getString(R.string.banner_id),
                AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new AdListener() {

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only a toast is shown on error; the empty banner view stays in the layout.
                Toast.makeText(getApplicationContext(),
                        "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        bannerAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling does not finish this activity;
        // ListActivity is started instead, and this assignment also replaces any intent a pending
        // interstitial callback would later start.
        intent = new Intent(getApplicationContext(), ListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and fullscreen flags are set before setContentView, because window
        // features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_grid);
        // progressBar and adsLoadingText are looked up before loadNativeBannerAd, which sets their
        // visibility straight away.
        progressBar = findViewById(R.id.progreesBar);
        adsLoadingText = findViewById(R.id.text_ads);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Ads Loading Please Wait....");
        loadNativeBannerAd();
        // The standard banner loads independently of the native ad; neither waits for the other.
        loadBannerAd();
        textBack = findViewById(R.id.textBack);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Ads Loading Please Wait....");

        qnAdsImage = findViewById(R.id.img_qnads);

        button1 = findViewById(R.id.btn_1);
        button2 = findViewById(R.id.btn_2);
        button3 = findViewById(R.id.btn_3);
        button4 = findViewById(R.id.btn_4);
        button5 = findViewById(R.id.btn_5);
        button6 = findViewById(R.id.btn_6);
        button7 = findViewById(R.id.btn_7);
        button8 = findViewById(R.id.btn_8);
        button9 = findViewById(R.id.btn_9);
        button10 = findViewById(R.id.btn_10);
        button11 = findViewById(R.id.btn_11);
        button12 = findViewById(R.id.btn_12);
        button13 = findViewById(R.id.btn_13);
        button14 = findViewById(R.id.btn_14);
        button15 = findViewById(R.id.btn_15);
        button16 = findViewById(R.id.btn_16);
        button17 = findViewById(R.id.btn_17);
        button18 = findViewById(R.id.btn_18);

        textBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(getApplicationContext(), ListActivity.class);
                startActivity(intent);
            }
        });

        qnAdsImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the address from the url string resource hands it to whatever
                // app on the device handles it, outside this activity.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.url)));
                startActivity(intent);
            }
        });

        // Every row handler follows the same order: show the dialog, set intent to WebViewActivity
        // with the page address under the "newurl" key, then start an interstitial load; intent
        // must be set before the load because the ad callbacks read it when they fire.
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "https://www.cricbuzz.com/cricket-match/live-scores");
                loadInterstitialAd();
            }
        });

        // Rows 2, 4, 8, 10, 12, 13, 15, 16 and 18 call loadSecondInterstitialAd and the other nine
        // call loadInterstitialAd; both lead to the same behaviour.
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                // Rows 2, 4 and 13 pass the same address, so all three open the same page.
                intent.putExtra("newurl", "https://cricket.crichd.com/web4");
                loadSecondInterstitialAd();
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "http://cricket.willow.tv/");
                loadInterstitialAd();
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "https://cricket.crichd.com/web4");
                loadSecondInterstitialAd();
            }
        });

        button5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "http://www.espncricinfo.com/ci/content/video_audio/index.html");
                loadInterstitialAd();
            }
        });

        button6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "http://www.geosuper.tv/");
                loadInterstitialAd();
            }
        });

        button7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "http://www.bcci.tv/");
                loadInterstitialAd();
            }
        });

        button8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "https://www.skysports.com/cricket");
                loadSecondInterstitialAd();
            }
        });

        button9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "https://sports.ndtv.com/cricket");
                loadInterstitialAd();
            }
        });

        button10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "https://www.cricingif.com/");
                loadSecondInterstitialAd();
            }
        });

        button11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "https://ssl.ustreamix.com/");
                loadInterstitialAd();
            }
        });

        button12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "http://www.bbc.com/sport/cricket");
                loadSecondInterstitialAd();
            }
        });

        button13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "https://cricket.crichd.com/web4");
                loadSecondInterstitialAd();
            }
        });

        button14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "https://www.espn.in/cricket/");
                loadInterstitialAd();
            }
        });

        button15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "https://www.sonyliv.com/custompage/cricket_page");
                loadSecondInterstitialAd();
            }
        });

        button16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "https://www.sonypicturessportsnetwork.com/sports-details/15/cricket");
                loadSecondInterstitialAd();
            }
        });

        button17.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "http://www.nexgtv.com/live-tv.html");
                loadInterstitialAd();
            }
        });

        button18.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("newurl", "https://cricket2.wishnquotes.com/cricket-live-streaming.html");
                // Like every row, a second tap before the ad appears destroys the pending
                // interstitial and restarts the load with the newest intent.
                loadSecondInterstitialAd();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // bannerAd and nativeBannerAd are set in onCreate. interstitialAd stays null until a
        // button is tapped, so all need a null check.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
