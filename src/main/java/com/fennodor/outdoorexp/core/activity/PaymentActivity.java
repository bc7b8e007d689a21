/*
 * Hosts payment web pages in a WebView and picks the page from the integer "type" extra. Type 1
 * posts a recharge form, 2 posts an order-record form, and 0 loads a renewal page. The posted
 * forms carry the device id, language, and the session's account and login id. A WebViewClient
 * keeps navigation inside the view and shows one reusable dialog on main-frame failures, and a
 * WebChromeClient drives the progress bar. A JavaScript bridge lets the page fetch account
 * details, close the screen or report a message, and leaving the screen broadcasts a device-update
 * intent.
 */
package com.fennodor.outdoorexp.core.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.nite.R;

import app.util.AppUtils;

import app.store.SessionInfo;
import app.broadcast.BroadcastActions;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity {

    @BindView(butterknife.R.id.title)
    public TextView title;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    /**
     * Selects the page to load; any value other than 0, 1 or 2 loads nothing.
     */
    public int type = 0;
    /**
     * Set to an empty string when the extra is absent. The bridge treats an empty id as no device.
     */
    public String deviceId;
    /**
     * Built on the first main-frame error and reused afterwards, so repeated errors show at most
     * one dialog.
     */
    public AlertDialog errorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().hasExtra("deviceID")){
            deviceId=getIntent().getStringExtra("deviceID");
        }else{
            deviceId="";
        }
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        WebSettings mWebSettings = webView.getSettings();

        // 设置可以访问文件
        mWebSettings.setAllowFileAccess(true);

        // 设置使用够执行JS脚本
        mWebSettings.setJavaScriptEnabled(true);

        // With overview mode, the wide viewport lays the page out at its declared width and zooms
        // out to fit the screen.
        mWebSettings.setUseWideViewPort(true);

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setBlockNetworkImage(false);

        // Compatibility mode lets the HTTPS page load some HTTP sub-resources.
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);


        switch (type) {
            case 1:
            title.setText(APP.context.getString(R.string.expression_recharge_cloud_add_credit));
            Log.d("PaymentActivity", "onCreate: 传入的deviceid:"+deviceId);
            // Fields are joined as key=value pairs separated by &, and the bytes are sent as the
            // POST body. For example, a deviceId of 123 makes the body start with
            // deviceId=123&language=.
            String rechargeForm="deviceId="+deviceId+"&language="+ AppUtils.getLanguage()+"&brand=ExampleBrand"+"&userAccount="+ SessionInfo.INSTANCE.getUserAccount()+"&loginId="+ SessionInfo.INSTANCE.getLoginId();
            webView.postUrl("https://pay.example/cellCamPaymentBackend/toRechargePage", rechargeForm.getBytes());
            break;
            case 2:
                title.setText(APP.context.getString(R.string.expression_acc_order));
            String recordForm="deviceId="+deviceId+"&language="+ AppUtils.getLanguage()+"&brand=ExampleBrand"+"&userAccount="+ SessionInfo.INSTANCE.getUserAccount()+"&loginId="+ SessionInfo.INSTANCE.getLoginId();
                webView.postUrl("https://pay.example/cellCamPaymentBackend/payRecord", recordForm.getBytes());
            break;
            // Type 0, the default when no extra is given, loads a fixed page with a GET and a
            // literal title.
            case 0:
                title.setText("Renewals");
                webView.loadUrl("https://pay.example/cellCamPayment/replenishing.html");
                break;
        }
        webView.setInitialScale(100);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView and true is returned, which keeps
                // navigation inside the screen instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a main-frame failure means the page itself did not load; failed
                // sub-resources are just logged.
                if (request.isForMainFrame()) {
                    // Skips the dialog when the activity is already closing and can no longer show
                    // a window.
                    if (!isFinishing()) {
                        if (errorDialog == null) {
                            errorDialog = new AlertDialog.Builder(PaymentActivity.this)
                                    .setMessage("Loading failed. Please check the network")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The dialog cannot be cancelled, so OK is the only
                                            // way out, and it closes the screen.
                                            finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .create();
                        }
                        if (!errorDialog.isShowing()) {
                            errorDialog.show();
                        }
                    }
                }else{
                    Log.d("PaymentActivity", "onReceivedError: 不是mainFrame");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden rather than filled. Only onCreate makes it visible, so
                // it stays hidden for later page loads in this view.
                if(newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                }else{
                    progressBar.setProgress(newProgress);
                }
            }
        });

        // Exposes the bridge to page scripts under the name interfaceData. Only methods annotated
        // with JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new JavascriptBridge(),"interfaceData");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, whether or not a payment happened, so receivers can refresh
        // device data.
        sendBroadcast(new Intent(BroadcastActions.UPDATE_DEVICE));
    }

    /**
     * Returns true only for an https URL whose host is the payment host, compared
     * case-insensitively; a null URL gives false.
     */
    private boolean isPaymentPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "pay.example".equalsIgnoreCase(uri.getHost());
    }

    public class JavascriptBridge {

        @android.webkit.JavascriptInterface
        public void sendInfor() {
            Log.d("PaymentActivity", "getInfor: 调用方法");

            JSONObject json = new JSONObject();
            try {
                json.put("brand", "ExampleBrand");
                json.put("userAccount", SessionInfo.INSTANCE.getUserAccount());
                // The device id is left out of the payload when it is empty.
                if(!deviceId.isEmpty())json.put("deviceId", deviceId);
                json.put("loginId", SessionInfo.INSTANCE.getLoginId());
                json.put("refresh", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("PaymentActivity", json.toString());
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The URL is checked when the posted task runs, so the payload reaches the
                    // page only if the view still shows a payment page at that moment.
                    if (!isPaymentPage(webView.getUrl())) {
                        return;
                    }
                    // Passes the JSON object as the argument to the page's app_test function; the
                    // returned value is ignored.
                    webView.evaluateJavascript("javascript:app_test("+json.toString()+") ",new ValueCallback() {

                        @Override
                        public void onReceiveValue(Object value) {
                        }
                    });
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void finish() {
            PaymentActivity.this.finish();
        }

        @android.webkit.JavascriptInterface
        public void postMessage(String msg) {
            // Only this exact message string opens the login error dialog; any other message is
            // ignored.
            if ("2018".equals(msg)) {
                showLoginErrorDialog();
            }
        }
    }
}
