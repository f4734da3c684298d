package com.mibeto.freezoomvideocalltips;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Shows the "newurl" page in a web view that keeps tapped links inside it, with pull-to-refresh
 * allowed only at the top of the page.
 */
public class WebView2Activity extends AppCompatActivity {
    private WebView2ScrollListener scrollListener;
    SwipeRefreshLayout swipeRefresh;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view2);
        swipeRefresh = findViewById(R.id.swipeRefresh2);
        webView = findViewById(R.id.webview2);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("newurl"));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored reference is what onStop removes; the one a resume without a stop left in
        // place goes first.
        swipeRefresh.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        swipeRefresh.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new WebView2ScrollListener(this));
    }

    @Override
    protected void onStop() {
        swipeRefresh.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onStop();
    }
}
