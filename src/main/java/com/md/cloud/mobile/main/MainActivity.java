package com.md.cloud.mobile.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.md.chinacpc.mobile.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
