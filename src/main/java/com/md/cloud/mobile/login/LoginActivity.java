package com.md.cloud.mobile.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.md.chinacpc.mobile.R;

public class LoginActivity extends AppCompatActivity {
    private EditText accountText;
    private EditText passwordText;

    /**
     * Opens the login screen; with mainFlag it starts a new task, as after a kick-out.
     */
    public static void launchWithMainFlag(Context context, boolean mainFlag) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (mainFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountText = findViewById(R.id.et_account);
        passwordText = findViewById(R.id.et_password);
    }
}
