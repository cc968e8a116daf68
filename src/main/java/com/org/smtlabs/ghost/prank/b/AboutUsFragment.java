/*
 * Shows one bundled HTML page from the app's assets in a WebView, chosen by the WEBPAGE_ID
 * argument. JavaScript is enabled, and the plain WebViewClient keeps link navigation inside this
 * view instead of handing it to an external browser.
 */
package com.org.smtlabs.ghost.prank.b;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.org.smtlabs.ghost.prank.R;

public class AboutUsFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.about_us_layout,
                container, false);

        WebView about_us_webview = (WebView) layout.findViewById(R.id.about_us_webview);
        about_us_webview.getSettings().setJavaScriptEnabled(true);
        about_us_webview.setWebViewClient(new WebViewClient());

        // getArguments is null when no bundle was set, so this fragment needs an argument bundle
        // even when WEBPAGE_ID is absent.
        Bundle args = getArguments();

        // A missing WEBPAGE_ID falls back to 1, the about page; ids other than 1, 7 and 8 load
        // nothing and leave the view blank.
        int webpageid = 1;
        if(args.containsKey("WEBPAGE_ID")){
            webpageid = args.getInt("WEBPAGE_ID");
        }
        switch (webpageid) {
            case 1:
                about_us_webview.loadUrl("file:///android_asset/aboutus.html");
                break;
            case 7:
                about_us_webview.loadUrl("file:///android_asset/ghostrider.html");
                break;
            case 8:
                about_us_webview.loadUrl("file:///android_asset/remotecontrol.html");
                break;
        }
        return layout;
    }

}
