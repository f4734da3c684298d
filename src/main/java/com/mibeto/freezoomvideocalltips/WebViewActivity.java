/*
 * Shows the page named by the "newurl" intent extra in a full-screen AdvancedWebView, with a
 * native banner ad, a three-item floating menu for back, home and forward, and pull-to-refresh.
 * onCreate configures the WebView, loads the URL, and installs a WebViewClient that sends links
 * matching a fixed list of patterns (store, media, phone, mail, messaging and a few others) to
 * other apps through VIEW intents, while it loads every other link in place. Pull-to-refresh shows
 * a waiting dialog and reloads after three seconds, and onPageFinished clears both the dialog and
 * the refresh spinner. WebViewScrollListener is attached in onResume and detached in onStop, and
 * lets the refresh gesture fire only while the page is scrolled to the top.
 */
package com.mibeto.freezoomvideocalltips;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.linroid.filtermenu.library.FilterMenu;
import com.linroid.filtermenu.library.FilterMenuLayout;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Holds the listener added in onResume, so that onStop and the next onResume remove that same
     * instance; it is null before the first onResume.
     */
    private WebViewScrollListener scrollListener;
    private NativeBannerAd bannerAd;
    private LinearLayout adContainer;
    ProgressBar loadingBar;
    TextView adLabel;
    private SwipeRefreshLayout containerRefresh;
    private Intent navIntent;
    private String currentUrl;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefresh;
    FilterMenuLayout filterMenu;
    /**
     * Delay in seconds that onCreate reads. It is static, so every instance shares it, and
     * ResetDelayTask sets it back to 0 once that many seconds have passed after a create.
     */
    public static int redirectDelay;
    private TextView warningText;
    /**
     * Counts pages that reach 100% progress and wraps around, so it holds 0 to 5. Only
     * ProgressChromeClient reads or writes it.
     */
    public int loadCount = 0;
    AdvancedWebView webView;
    /**
     * Item ids follow the order in which createFilterMenu adds the icons: 0 is back, 1 is home,
     * and any other id is treated as forward.
     */
    FilterMenu.OnMenuChangeListener filterListener = new FilterMenu.OnMenuChangeListener() {
        @Override
        public void onMenuCollapse() {
        }

        @Override
        public void onMenuExpand() {
        }

        @Override
        public void onMenuItemClick(View item, int itemId) {
            if (itemId == 0) {
                // With no history this branch opens MainActivity, whereas the hardware back key in
                // onBackPressed finishes this activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    navIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(navIntent);
                }
                // The toast shows whichever branch ran. At 153 it also shows when there is no
                // forward history and nothing moved.
                Toast.makeText(WebViewActivity.this, "Back", Toast.LENGTH_SHORT).show();
            } else if (itemId == 1) {
                navIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(navIntent);
                Toast.makeText(WebViewActivity.this, "Home", Toast.LENGTH_SHORT).show();
            } else {

                if (webView.canGoForward()) {
                    webView.goForward();
                }
                Toast.makeText(WebViewActivity.this, "Forward ", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Posted from onCreate after redirectDelay seconds. It clears the shared delay, so the next
     * create posts nothing until something sets it again.
     */
    private class ResetDelayTask implements Runnable {
        @Override
        public void run() {
            setRedirectDelay(0);
        }
    }

    /**
     * A true result from shouldOverrideUrlLoading stops the WebView from loading the URL itself.
     * This base class returns false for ordinary links so the WebView loads them, while the
     * subclass in onCreate loads them explicitly.
     */
    private class ExternalLinkClient extends WebViewClient {
        final WebViewActivity activity;

        public ExternalLinkClient(WebViewActivity activity) {
            this.activity = activity;
        }

        /**
         * API 24+ path; it hands the URL to the string overload below so old and new WebView
         * versions route links the same way.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldOpenExternally(url);
        }

        private boolean shouldOpenExternally(String url) {
            if (url.contains("market://") || url.contains("tv.") || url.contains(".m3u8") || url.contains(".mp3")
                    || url.contains(".mp4") || url.contains("mailto:") || url.contains("play.google") || url.contains("tel:")
                    || url.contains("vid:") || url.contains("youtube") || url.contains("sms:") || url.contains("whatsapp:")
                    || url.contains("fb-messenger:") || url.contains("?s=") || url.contains("?target=external")) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url.replace("?target=external", ""))));
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    /**
     * Only reloadPage installs this client, so progress updates reach it only after reloadPage has
     * run at least once.
     */
    private class ProgressChromeClient extends WebChromeClient {
        final WebViewActivity activity;

        public ProgressChromeClient(WebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            ProgressBar progressBar = activity.findViewById(R.id.loadingImage);

            // At 100 the loading image is hidden and the completion counter advances, and below
            // 100 the image is shown. The refresh layout is disabled in both cases, so
            // pull-to-refresh stays off until WebViewScrollListener enables it again on a scroll
            // change at offset 0.
            if (newProgress == 100) {
                activity.containerRefresh.setEnabled(false);
                progressBar.setVisibility(View.INVISIBLE);

                activity.loadCount++;

                // Trace: after the sixth finished page the counter reaches 6 and resets to 0, so
                // the next finished page makes it 1 again.
                if (activity.loadCount >= 6) {
                    activity.loadCount = 0;
                }

            } else {
                progressBar.setVisibility(View.VISIBLE);
                activity.containerRefresh.setEnabled(false);
            }
        }
    }

    /**
     * The icons are added in the order back, home, forward, which is the itemId order the
     * listener's branches rely on; reordering these calls swaps the actions.
     */
    private FilterMenu createFilterMenu(FilterMenuLayout filterMenu) {
        FilterMenu.Builder menuBuilder = new FilterMenu.Builder(this);
        menuBuilder.addItem(R.drawable.ic_arrow_back_grey_24dp);
        menuBuilder.addItem(R.drawable.ic_home_blue_24dp);
        menuBuilder.addItem(R.drawable.ic_arrow_forward_grey_24dp);
        menuBuilder.attach(filterMenu);
        menuBuilder.withListener(filterListener);

        return menuBuilder.build();
    }

    /**
     * Static setter for the delay shared by all instances; ResetDelayTask uses it with 0.
     */
    public static void setRedirectDelay(int delay) {
        redirectDelay = delay;
    }

    /**
     * The spinner and "ads" label stay visible until onAdLoaded replaces them with the rendered
     * banner, or onError hides them.
     */
    private void loadBannerAd() {

        // Load banner
        loadingBar.setVisibility(View.VISIBLE);
        adLabel.setVisibility(View.VISIBLE);
        // The placement id comes from the native_banner_id string resource.
        bannerAd = new NativeBannerAd(this, getString(R.string.native_banner_id));
        adContainer = findViewById(R.id.native_banner_ad_container_sipguide1);
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                loadingBar.setVisibility(View.GONE);
                adLabel.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                NativeAdViewAttributes attributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.GRAY).setTitleTextColor
                                (Color.WHITE).setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(Color.WHITE).setButtonTextColor
                                (Color.BLACK);
                // Render the Native Banner_
                View adView = NativeBannerAdView.render(WebViewActivity.this, bannerAd, NativeBannerAdView.Type.HEIGHT_100, attributes);
                // adContainer was looked up before loadAd was called, so it is already set when
                // this callback runs.
                adContainer.addView(adView);
                loadingBar.setVisibility(View.GONE);
                adLabel.setVisibility(View.GONE);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Request an ad
        bannerAd.loadAd();
    }

    /**
     * Returns true only for an active Wi-Fi or mobile network. No active network, or any other
     * type such as Ethernet, gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return true;
            if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                return true;
        }
        return false;
    }

    /**
     * Loads whatever URL the WebView reports as current, then installs a new ProgressChromeClient,
     * so each call replaces the previous chrome client.
     */
    public final void reloadPage() {
        webView.loadUrl(webView.getUrl());
        webView.setWebChromeClient(new ProgressChromeClient(this));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        webView.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onBackPressed() {
        // Steps back through WebView history first, and closes the activity only when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; after that call
        // it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web_view);
        swipeRefresh = findViewById(R.id.swipeContainer);
        loadingBar = findViewById(R.id.progreesBar2);
        adLabel = findViewById(R.id.text_ads2);
        // loadBannerAd shows and hides loadingBar and adLabel, so both must be looked up on the
        // two lines above before it runs.
        loadBannerAd();
        warningText = findViewById(R.id.txtWarning);
        // A marquee only scrolls while the TextView is selected, so the next line starts it.
        warningText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        warningText.setSelected(true);

        webView = findViewById(R.id.webview);
        filterMenu = findViewById(R.id.filter_menu);
        // Pull-to-refresh shows this dialog, and the WebViewClient in onCreate dismisses it when a
        // link loads or a page finishes.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Waiting...");
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);

        createFilterMenu(filterMenu);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // With LOAD_NO_CACHE every page load goes to the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);



        boolean isConnected = NetworkUtils.isConnected(this);


        // The requested page is loaded either way; without a connected network a toast says so
        if (isConnected) {
            currentUrl = getIntent().getStringExtra("newurl");
            webView.loadUrl(currentUrl);
            // Runs only on the connected path during creation, so ProgressChromeClient is
            // installed at startup only when a connection was reported.
            reloadPage();
            containerRefresh = findViewById(R.id.swipeContainer);


        } else {
            // This is the same loading image that ProgressChromeClient shows and hides.
            findViewById(R.id.loadingImage).setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
            currentUrl = getIntent().getStringExtra("newurl");
            webView.loadUrl(currentUrl);

        }

        this.webView.setWebViewClient(new ExternalLinkClient(this));

        // The delay is in seconds, so a value of 3 posts ResetDelayTask 3000 ms later on a Handler
        // bound to the main thread, where onCreate runs.
        if (redirectDelay > 0) {
            new Handler().postDelayed(new ResetDelayTask(), redirectDelay * 1000);
        }

        containerRefresh = findViewById(R.id.swipeContainer);
        containerRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadPage();
            }
        });

        // Store, phone, mail and messaging links still open in their apps; every other link is
        // loaded inside this WebView, and the refresh spinner started here is cleared in
        // onPageFinished.
        webView.setWebViewClient(new ExternalLinkClient(this) {
            // The base check runs first, so pattern-matched links still leave the app. Any other
            // link is loaded here, and true is returned so the WebView does not load it a second
            // time.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                // A link tapped in the page starts the refresh spinner as a loading sign, and
                // onPageFinished turns it off.
                progressDialog.dismiss();
                swipeRefresh.setRefreshing(true);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // currentUrl follows the last page that finished loading, including links followed
                // inside the WebView.
                currentUrl = url;
                progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                super.onPageFinished(view, currentUrl);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        // swipeRefresh and containerRefresh both come from R.id.swipeContainer, so this listener
        // replaces the one set at 402. A pull shows the waiting dialog and reloads after 3000 ms,
        // and onPageFinished later dismisses the dialog and stops the spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isNetworkAvailable(WebViewActivity.this);
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.reload();
                    }
                }, 3000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // bannerAd is always created in onCreate through loadBannerAd, so it is non-null here.
        // clearCache(true) also removes the WebView's disk cache files.
        webView.onDestroy();
        bannerAd.destroy();
        super.onDestroy();
        webView.clearCache(true);

    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        // The WebView is paused before the activity's own pause handling.
        webView.onPause();
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The cache is cleared again when the activity comes back from being stopped.
        webView.clearCache(true);

    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // The stored listener reference is what onStop removes, so the field has to hold the
        // instance added here; the one a resume without a stop left in place goes first.
        swipeRefresh.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        swipeRefresh.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new WebViewScrollListener(this));
    }

    @Override
    protected void onStop() {
        swipeRefresh.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onStop();
        // The scroll listener is removed above and the cache is cleared, so a stopped activity
        // gets no scroll callbacks.
        webView.clearCache(true);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system UI flags are set again each time the window regains focus, and only on KitKat
        // or later; on older versions nothing changes.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(5895);
        }
    }
}
