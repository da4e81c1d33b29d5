package com.zalvinia.trinkrechner;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InfoWebViewClient extends WebViewClient {

    final InfoFragment infoFragment;

    InfoWebViewClient(InfoFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(url.startsWith("http://") || url.startsWith("https://")) {
            Log.v("asd","true");
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            infoFragment.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        // Returning true in both branches stops the web view from loading the address on its own
        // after this method has handled it.
        return true;
    }
}
