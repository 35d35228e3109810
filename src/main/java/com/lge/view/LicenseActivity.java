/*
 * Displays the license.html asset in a WebView, with a toolbar that leads back to MainActivity.
 * During onCreate the layout is inflated and both views are found. The asset is then read line by
 * line into a single string and loaded into the WebView. The home click handler is registered
 * last, and it is registered even when the page fails to load.
 */
package com.lge.view;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lge.crclabelprinter.MainActivity;
import com.lge.crclabelprinter.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LicenseActivity extends AppCompatActivity {
    WebView licenseBodyWebView;
    Toolbar licenseHomeToolBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        licenseBodyWebView = findViewById(R.id.license_body_WebView);
        licenseHomeToolBar = findViewById(R.id.license_home_bar);
        //For loading and displaying HTML
        try{
            AssetManager manager = this.getAssets();
            InputStream inputStream= manager.open("license.html");
            BufferedReader reader= new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder out= new StringBuilder();
            String line;
            // Each line is appended without its line terminator, so text split across lines in the
            // file runs together, e.g. "a" then "b" gives "ab".
            while((line= reader.readLine())!= null){
                out.append(line);
            }
            reader.close();
            String fileContent= out.toString();
            // With a null base URL, relative references in the HTML have no location to resolve
            // against.
            licenseBodyWebView.loadDataWithBaseURL(null, fileContent, "text/html", "UTF-8", null);
        }catch(Exception e){
            // Any failure leaves the WebView empty; the error goes only to the stack trace log.
            e.printStackTrace();
        }
        // Adding an event listener for home toolbar button
        licenseHomeToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(LicenseActivity.this, MainActivity.class));
                    // Finishing here keeps this screen off the back stack after navigating home.
                    finish();
                }catch(Exception e){
                    // Any failure to start MainActivity is rethrown unchecked rather than handled.
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
