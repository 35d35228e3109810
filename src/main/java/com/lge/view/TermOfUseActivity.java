/*
 * Loads termOfUse.html from the app assets into a WebView and sends the user to MainActivity when
 * the toolbar is tapped. onCreate sets the layout and prints a marker to standard output. It then
 * looks up the WebView and toolbar, reads the asset into one string and hands it to the WebView.
 * Finally it attaches the home click handler, which runs whether or not the page loaded.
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

public class TermOfUseActivity extends AppCompatActivity {
    WebView termOfUseWebView;
    Toolbar termOfUseHomeToolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_of_use);
        // The marker goes to standard output, which Android routes to the log.
        System.out.println("Term of Use Page");
        termOfUseWebView = findViewById(R.id.termOfUse_body_WebView);
        termOfUseHomeToolBar = findViewById(R.id.termOfUse_home_bar);
        //For loading and displaying HTML
        try {
            AssetManager assetManager = this.getAssets();
            InputStream inputStream = assetManager.open("termOfUse.html");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder out = new StringBuilder();
            String line;
            // readLine returns lines without their terminators, so consecutive lines are
            // concatenated directly: "a" and "b" on two lines become "ab".
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
            reader.close();
            String fileContent = out.toString();
            // Passing null as the base URL leaves relative links and images in the page
            // unresolved.
            termOfUseWebView.loadDataWithBaseURL(null, fileContent, "text/html", "UTF-8", null);
        } catch (Exception e) {
            // On failure the page stays blank, and onCreate continues to the listener setup below.
            e.printStackTrace();
        }
        //Adding an event listener for homeToolbar button
        termOfUseHomeToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(TermOfUseActivity.this, MainActivity.class));
                    // finish closes this screen after MainActivity starts, so Back does not reopen
                    // the terms page.
                    finish();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

}
