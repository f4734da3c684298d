// Stand-in for the AdvancedWebView library (im.delight.android.webview): a plain WebView with the
// two members the app calls.
package im.delight.android.webview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {
    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Teardown: destroys the web view. */
    public void onDestroy() {
        destroy();
    }

    /** Takes results of activities this view started itself; this replacement starts none. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
