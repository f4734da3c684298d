/*
 * Second screen, reached from MainActivity's start button; it keeps no state and only routes to
 * two other screens.
 */
package com.mibeto.freezoomvideocalltips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One button opens the grid of links; the other shows the page of the url string in
 * WebView2Activity.
 */
public class ListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Button gridButton = findViewById(R.id.btn_grid);
        Button tipsButton = findViewById(R.id.btn_tips);

        gridButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getApplicationContext() only names the package for the explicit component, while
                // the start goes through this activity.
                startActivity(new Intent(getApplicationContext(), GridActivity.class));
            }
        });

        tipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebView2Activity.class);
                // "newurl" must match the key WebView2Activity reads; with any other key the page
                // url arrives as null.
                intent.putExtra("newurl", getString(R.string.url));
                startActivity(intent);
            }
        });
    }
}
