/*
 * Shows a purchase page in a full-screen WebView and watches the URLs it navigates to, so that it
 * can report success or failure. The URL and the action-bar title come from the intent extras.
 * When a navigated URL contains the success path, an analytics event chosen by the title is sent,
 * the static listener is notified and the activity finishes. A URL containing "status=failed"
 * sends the failure event and finishes instead. Pop-up windows the page opens get their own
 * WebView stacked in the same layout, and those are watched only for failure.
 */
package com.velsalix.ui.profile.jobpostunlock;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.velsalix.App;
import com.velsalix.core.Constants;
import com.galmebex.core.model.user_model.AVNBuyInfo;
import com.galmebex.core.util.Utils;
import com.galmebex.ui.base.activity.BaseActivity;

public class FullScreenWebViewActivity extends BaseActivity {
    public static String TAG = "FullScreenDialog";
    private String mURL;
    private WebView mWebView;
    private RelativeLayout relativeLayout;
    /**
     * Static, so it must be set through setAvnBuyListener before the success URL is reached; it is
     * shared across all instances.
     */
    private static AVNBuyListener avnBuyListener;
    /**
     * Overwritten in onCreate by the "title" extra, which becomes null if that extra is absent.
     */
    private String packageName = "Annual Plan";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // The extras must contain an AVNBuyInfo under KEY_AVN_BUY; a missing bundle or entry
        // throws before anything is shown.
        AVNBuyInfo avnBuyInfo = (AVNBuyInfo) bundle.getSerializable(com.galmebex.core.constants.Constants.KEY_AVN_BUY);
        mURL = avnBuyInfo.getUrl();
        packageName = bundle.getString("title");

        try
        {
            // getSupportActionBar returns null when the theme has no action bar; the resulting
            // exception is caught below and the page still loads.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(packageName);
        }
        catch (Exception ex)
        {
            Utils.getErrors(ex);
        }

        relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams mWebViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(mWebViewParams);
        mWebView = new WebView(this);
        mWebView.setLayoutParams(mWebViewParams);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // load online by default
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Together with the next line, this lets page scripts open windows, which
        // MyWebChromeClient handles.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);



        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //Load url in the webView
        mWebView.loadUrl(mURL);

        //Add webView to Activity
        relativeLayout.addView(mWebView);
        setContentView(relativeLayout);
    }

    public static void setAvnBuyListener(AVNBuyListener avnBuyListener) {
        FullScreenWebViewActivity.avnBuyListener = avnBuyListener;
    }

    /**
     * An instance field initializer, so it is already assigned when onCreate passes it to
     * setWebViewClient.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the URL in this view and still returns false, then checks the URL for the
            // success or failure markers.
            mWebView.loadUrl(url);
            Utils.sout("should URL:: " + url);
            if (url.contains("candidate/payment/success?hostedpage_id")) {
                try {
                    // A null title makes equalsIgnoreCase throw; the empty catch absorbs it, so no
                    // event is sent but the success flow continues.
                    if (packageName.equalsIgnoreCase("Annual Plan"))
                        App.getInstance().sendAVNAnnualEvents(Constants.FA_VALUES.VAL_STATUS_SUCCESS);
                    else
                        App.getInstance().sendAVNLifetimeEvents(Constants.FA_VALUES.VAL_STATUS_SUCCESS);
                } catch (Exception ex) {
                }
                // Called before finish, so the listener is notified while this activity is still
                // alive.
                avnBuyListener.onSuccessData();
                finish();
            } else if (url.contains("status=failed")) {
                closeWithFailure();
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // mURL follows the last fully loaded page, not only the initial URL.
            mURL = url;
        }
    };

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onCloseWindow(WebView window) {
            // Removes the last child view of the WebView passed in.
            window.removeViewAt(window.getChildCount() - 1);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // The pop-up gets the same script and storage settings as the main view, and is added
            // on top of it in the layout.
            final WebView newWebView = new WebView(FullScreenWebViewActivity.this);
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            newWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // load online by default
            newWebView.getSettings().setDomStorageEnabled(true);
            newWebView.getSettings().setDatabaseEnabled(true);
            newWebView.getSettings().setAppCacheEnabled(true);
            relativeLayout.addView(newWebView);
            // The Message carries a WebViewTransport; setting the new view on it and sending the
            // message hands the pop-up to the page that requested it.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    newWebView.loadUrl(url);
                    if (url.contains("status=failed")) {
                        closeWithFailure();
                    }
                    // Returning true marks the navigation as handled here, since it was loaded
                    // explicitly above.
                    return true;
                }
            });
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

    }

    /**
     * Sends the failure event for the current plan type, then always finishes; a failing event
     * call is silently ignored.
     */
    private void closeWithFailure() {
        try {
            if (packageName.equalsIgnoreCase("Annual Plan"))
                App.getInstance().sendAVNAnnualEvents(Constants.FA_VALUES.VAL_STATUS_FAILURE);
            else
                App.getInstance().sendAVNLifetimeEvents(Constants.FA_VALUES.VAL_STATUS_FAILURE);
        } catch (Exception ex) {
        }
        finish();
    }

    public interface AVNBuyListener {
        void onSuccessData();
    }
}
