/*
 * Robolectric tests for GridActivity's 18 link buttons, its back handling, its image link and its
 * banner ad. In this environment ad loads end in the error "Error: No fill", so the tests see the
 * error path. On that path the loading dialog is already dismissed, the error is toasted, and the
 * banner spinner and ads text are hidden.
 */
package com.mibeto.freezoomvideocalltips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {
    /**
     * BUTTONS and URLS are parallel arrays: btn_1 must open URLS[0] and so on, so a new button
     * needs its address at the same index.
     */
    private static final int[] BUTTONS = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
            R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_10, R.id.btn_11, R.id.btn_12,
            R.id.btn_13, R.id.btn_14, R.id.btn_15, R.id.btn_16, R.id.btn_17, R.id.btn_18};
    /**
     * Compared with exact string equality, so the scheme and any trailing slash must match.
     */
    private static final String[] URLS = {
            "https://www.cricbuzz.com/cricket-match/live-scores",
            "https://cricket.crichd.com/web4",
            "http://cricket.willow.tv/",
            "https://cricket.crichd.com/web4",
            "http://www.espncricinfo.com/ci/content/video_audio/index.html",
            "http://www.geosuper.tv/",
            "http://www.bcci.tv/",
            "https://www.skysports.com/cricket",
            "https://sports.ndtv.com/cricket",
            "https://www.cricingif.com/",
            "https://ssl.ustreamix.com/",
            "http://www.bbc.com/sport/cricket",
            "https://cricket.crichd.com/web4",
            "https://www.espn.in/cricket/",
            "https://www.sonyliv.com/custompage/cricket_page",
            "https://www.sonypicturessportsnetwork.com/sports-details/15/cricket",
            "http://www.nexgtv.com/live-tv.html",
            "https://cricket2.wishnquotes.com/cricket-live-streaming.html"};

    @Test
    public void eachLinkButtonOpensItsPageAfterTheAdError() {
        ActivityController<GridActivity> controller = Robolectric.buildActivity(GridActivity.class).setup();
        GridActivity activity = controller.get();
        // One activity serves every click, and getNextStartedActivity removes the intent it
        // returns, so each pass reads only the start caused by its own click.
        for (int i = 0; i < BUTTONS.length; i++) {
            activity.findViewById(BUTTONS[i]).performClick();
            // The latest dialog is the "Ads Loading" progress dialog opened by this click; by the
            // time performClick returns it is already hidden, and the ad error has been toasted.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Ads Loading Please Wait....",
                    shadowOf((ProgressDialog) dialog).getMessage().toString());
            assertFalse(dialog.isShowing());
            assertEquals("Error: No fill", ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(URLS[i], next.getStringExtra("newurl"));
        }
        controller.destroy();
    }

    @Test
    public void backKeyAndBackTextOpenList() {
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        // Back doesn't finish GridActivity; it starts ListActivity instead, and the textBack view
        // does the same.
        activity.onBackPressed();
        assertEquals(ListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.textBack).performClick();
        assertEquals(ListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imageOpensUrlWithoutAd() {
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        // Resetting toasts drops the banner's error toast from setup, so the zero count below
        // covers only the image tap.
        ShadowToast.reset();
        activity.findViewById(R.id.img_qnads).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The image hands the url string to another app with ACTION_VIEW instead of an in-app web
        // view, and shows no ad or toast.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(activity.getString(R.string.url), next.getDataString());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void bannersLoadOnStartAndHideSpinnerWithoutAd() {
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        LinearLayout bannerContainer = (LinearLayout) activity.findViewById(R.id.banner_container);
        // Exactly one view, the banner ad, is added to banner_container; after its load error the
        // spinner and ads text are GONE.
        assertEquals(1, bannerContainer.getChildCount());
        assertTrue(bannerContainer.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, activity.findViewById(R.id.progreesBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.text_ads).getVisibility());
        assertEquals("Error: No fill", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void linkButtonsHaveRoomAboveTheBanner() {
        // The decor is measured and laid out by hand at the configured 360x640 size, so view
        // bounds are set before they are read.
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 360, 640);
        View first = activity.findViewById(R.id.btn_1);
        Rect shown = new Rect();
        // The first button must be fully visible, its visible height equal to its own, and must
        // end above the banner's top edge, so the banner can't cover it.
        assertTrue(first.getGlobalVisibleRect(shown));
        assertEquals(first.getHeight(), shown.height());
        assertTrue(shown.bottom < activity.findViewById(R.id.banner_container).getTop());
    }
}
