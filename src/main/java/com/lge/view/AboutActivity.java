/*
 * Shows the bundled about.html asset in a WebView and returns to MainActivity when the toolbar is
 * tapped. onCreate sets the layout, finds both views, reads the whole asset into one string for
 * the WebView, then wires the toolbar click. The view lookups must follow setContentView, since
 * both later steps use them.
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

public class AboutActivity extends AppCompatActivity {
    WebView aboutBodyWebView;
    Toolbar aboutHomeToolBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        aboutBodyWebView = findViewById(R.id.about_body_WebView);
        aboutHomeToolBar = findViewById(R.id.about_home_bar);
        //For loading and displaying HTML
        try{
            AssetManager manager = this.getAssets();
            InputStream inputStream= manager.open("about.html");
            BufferedReader reader= new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder out= new StringBuilder();
            String line;
            // readLine strips line terminators, so lines are joined with nothing between them: "a"
            // and "b" on two lines become "ab".
            while((line= reader.readLine())!= null){
                out.append(line);
            }
            reader.close();
            String fileContent= out.toString();
            // A null base URL gives the page no origin to resolve relative links or images
            // against.
            aboutBodyWebView.loadDataWithBaseURL(null, fileContent, "text/html", "UTF-8", null);
        }catch(Exception e){
            // If the asset cannot be opened or read, the WebView stays blank, but the toolbar
            // listener below is still attached.
            e.printStackTrace();
        }
        // Adding an event listener for home toolbar button
        aboutHomeToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(AboutActivity.this, MainActivity.class));
                    // finish removes this screen, so pressing Back in MainActivity does not return
                    // here.
                    finish();
                }catch(Exception e){
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
