/*
 * Shows the user service agreement from an HTML file bundled in the app's assets, inside a
 * WebView, with a back button that closes the screen.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evnelor.mpvideo.R;

/**
 * 用户服务协议
 */
public class AgreementActivity extends Activity {
    RelativeLayout  rl_back_agreement;
    private WebView wv_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement);
        rl_back_agreement = (RelativeLayout) findViewById(R.id.rl_back_agreement);
        wv_agreement = (WebView) findViewById(R.id.wv_agreement);
        rl_back_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Saving of passwords and form data is turned off, and zoom is disabled. JavaScript is
        // enabled before the page loads, so scripts in the asset page can run.
        WebSettings webSettings = wv_agreement.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        wv_agreement.loadUrl("file:///android_asset/agreement.html");
    }


}
