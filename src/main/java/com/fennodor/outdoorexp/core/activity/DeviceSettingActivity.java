/*
 * Hosts a device-settings web page in a WebView and links it to the app in both directions.
 * onCreate configures the WebView and starts loading the portal page. It also wires a client that
 * shows a blocking dialog when the page itself fails to load, and a chrome client that drives the
 * progress bar. The page calls back through JsBridge, registered as "interfaceData", to close the
 * screen, report a login error, announce that the device was unbound, or request account details,
 * which are then pushed into the page by calling its app_test function. onDestroy tears the
 * WebView down and broadcasts UPDATE_DEVICE.
 */
package com.fennodor.outdoorexp.core.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.nite.R;

import app.util.AppUtils;

import app.store.SessionInfo;
import app.broadcast.BroadcastActions;
import app.ui.listener.DeviceSettingCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSettingActivity extends BaseActivity {

    /**
     * isPortalPage uses only the scheme, host and port of this address to decide whether account
     * details may be sent to the page currently loaded.
     */
    private static final String PORTAL_URL = "https://portal.example/device-settings/manageDevice.html";

    /**
     * Read from the "deviceID" extra in onCreate and null when that extra is missing; getInfor
     * then leaves deviceId out of its JSON, since org.json drops a key put with a null value, and
     * disconnect broadcasts a null id.
     */
    public String deviceId;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    /**
     * Built on the first main-frame error and reused afterwards, so repeated errors never stack
     * several dialogs.
     */
    public AlertDialog loadFailedDialog;

    /**
     * Called from onDestroy; after destroy() the WebView must not be used again, so this belongs
     * only on the way out.
     */
    public final void clearWebView() {
        if (webView != null) {
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            webView.clearSslPreferences();
            webView.clearMatches();
            webView.destroy();
        }
    }

    @Override
    public void onBackPressed() {

        // The WebView is cleared by the callback once the page has run onBack(), and at onDestroy.
        this.finish();

        // Posted rather than run directly, so the script call is queued on the UI thread behind
        // the current back event.
        webView.post(() -> webView.evaluateJavascript("javascript:onBack() ", new DeviceSettingCallback(this)));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        deviceId = getIntent().getStringExtra("deviceID");
        setContentView(R.layout.activity_device_setting2);
        ButterKnife.bind(this);

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.loadUrl(PORTAL_URL);
        webView.setInitialScale(100);

        // The bar starts visible at 0 and onProgressChanged moves it; it is hidden once progress
        // reaches 100, and nothing here makes it visible again for later loads.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images or scripts are ignored; only a failure
                // of the page itself leads to the dialog.
                if (request.isForMainFrame()) {
                    // A dialog shown on a finishing activity would leak its window, so errors that
                    // arrive during teardown are dropped.
                    if (isFinishing()) return;

                    if (loadFailedDialog == null) {
                        // Not cancelable, so the OK button, which finishes the activity, is the
                        // only way to dismiss it.
                        loadFailedDialog = new AlertDialog.Builder(DeviceSettingActivity.this)
                                .setMessage("Loading failed. Please check the network")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .create();
                    }
                    if (!loadFailedDialog.isShowing()) {
                        loadFailedDialog.show();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView and never handed to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Page scripts reach JsBridge as window.interfaceData; only the methods marked
        // @JavascriptInterface are visible to them.
        webView.addJavascriptInterface(new JsBridge(), "interfaceData");
    }

    /**
     * The WebView calls these methods on a background thread, not the UI thread, which is why
     * getInfor posts its reply to webView.
     */
    public class JsBridge {
        @JavascriptInterface
        public void finish() {
            DeviceSettingActivity.this.finish();
        }

        @JavascriptInterface
        public void postMessage(String msg) {
            // Any other message is ignored.
            if ("2018".equals(msg)) {
                DeviceSettingActivity.this.showLoginErrorDialog();
            }
        }

        @JavascriptInterface
        public void disconnect() {
            Log.d("DeviceSettingActivity", "disconnect: 设备被解绑了");
            // The id goes out under "deviceId", although it arrived under the "deviceID" extra.
            Intent intent= new Intent(BroadcastActions.DELETE_DEVICE);
            intent.putExtra("deviceId", deviceId);
            DeviceSettingActivity.this.sendBroadcast(intent);

        }

        @JavascriptInterface
        public void getInfor() {
            Log.d("DeviceSettingActivity", "getInfor: 调用方法");
            // If a put throws, the stack trace is printed and the fields added before it are still
            // sent.
            JSONObject json = new JSONObject();
            try {
                json.put("brand", "NITEforce");
                json.put("userAccount", SessionInfo.INSTANCE.getUserAccount());
                json.put("deviceId", deviceId);
                json.put("language", AppUtils.getLanguage());
                json.put("loginId", SessionInfo.INSTANCE.getLoginId());
                json.put("refresh", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The URL is read at run time on the UI thread. If the WebView has since
                    // navigated to another origin, the account and login ids are not sent.
                    if (!isPortalPage(webView.getUrl())) {
                        return;
                    }
                    webView.evaluateJavascript("javascript:app_test(" + json.toString() + ") ", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });

                }
            });

        }
    }


    private static boolean isPortalPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri portal = Uri.parse(PORTAL_URL);
        return portal.getScheme().equalsIgnoreCase(page.getScheme())
                && portal.getHost().equalsIgnoreCase(page.getHost())
                && portal.getPort() == page.getPort();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The broadcast is sent on every exit, whether the page closed the screen, back was
        // pressed or the load-failed dialog was confirmed.
        clearWebView();
        Intent intent = new Intent(BroadcastActions.UPDATE_DEVICE);
        sendBroadcast(intent);
    }
}
