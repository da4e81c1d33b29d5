/*
 * Shows the bundled info page in a WebView after every {lang} placeholder in it is replaced with a
 * two-letter language code. The code comes from the language name that the settings screen saved
 * in the shared preferences file or, when none was saved, from the device locale. The host
 * activity is cast to ActionCallback on attach, and the close button gets a click listener built
 * with this fragment.
 */
package com.zalvinia.trinkrechner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalvinia.awllibrary_android.assets.AssetReader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class InfoFragment extends Fragment {

    /**
     * Host activity, set in onAttach; the cast throws ClassCastException if the activity does not
     * implement ActionCallback.
     */
    ActionCallback listener;

    public InfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View result = inflater.inflate(R.layout.info_fragment_layout, container, false);

        String content = AssetReader.readAsset(result.getContext(), "trinkrechner_web/info.html");

        SharedPreferences prefs = getActivity().getSharedPreferences("TrinkrecnerUserPreferences", Context.MODE_PRIVATE);
        String lang = prefs.getString(SettingsFragment.USER_LANGUAGE, null);


        // The stored value is a localized display name, so it is compared with the current
        // resource strings rather than with a language code.
        if (lang != null) {
            if (lang.equals(getResources().getString(R.string.SETTINGS_LANGUAGE_GERMAN))) {
                content = content.replace("{lang}", "de");
            }
            if (lang.equals(getResources().getString(R.string.SETTINGS_LANGUAGE_FRENCH))) {
                content = content.replace("{lang}", "fr");
            }
            if (lang.equals(getResources().getString(R.string.SETTINGS_LANGUAGE_ITALIAN))) {
                content = content.replace("{lang}", "it");
            }

        } else {
            // Without a saved choice the device language decides; any language other than French
            // or Italian, English for example, ends up as "de".
            String systemLang = Locale.getDefault().getLanguage();
            if(systemLang.equals("fr")){
                content = content.replace("{lang}", "fr");
            } else if(systemLang.equals("it")){
                content = content.replace("{lang}", "it");
            } else if(systemLang.equals("de")){
                content = content.replace("{lang}", "de");
            } else {
                content = content.replace("{lang}", "de");
            }
        }

        WebView wv = (WebView) result.findViewById(R.id.info_webView);

        // Load without hardware Acceleration
        try {
            // Called through reflection, so the code does not refer to setLayerType at compile
            // time; argument, access and invocation failures are only printed.
            Method method = wv.getClass().getMethod("setLayerType", int.class, Paint.class);
            method.invoke(wv, View.LAYER_TYPE_SOFTWARE, null);
        } catch (NoSuchMethodException e) {
            // setLayerType is not available on this platform version
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new InfoWebViewClient(this));
        wv.setVerticalScrollBarEnabled(true);
        // Using the asset URL as the base lets relative links and resources in the page resolve
        // inside the trinkrechner_web asset folder.
        wv.loadDataWithBaseURL("file:///android_asset/trinkrechner_web/info.html", content, "text/html", "UTF-8", null);
        ((ImageView) result.findViewById(R.id.btn_info_close)).setOnClickListener(new InfoBackClickListener(this));

        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ActionCallback) activity;
    }

}
