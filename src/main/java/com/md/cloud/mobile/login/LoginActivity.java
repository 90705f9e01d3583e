/*
 * Shows the login form, pre-filled with the last account name saved, and checks that both fields
 * are filled before calling the login repository. On success it saves the account name and
 * password in the "security_prefs" preferences. It then hands over to the Application's
 * AppNavigator and closes itself. On failure it shows the error's message.
 */
package com.md.cloud.mobile.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.md.chinacpc.mobile.R;

import app.AppNavigator;
import app.registry.Repositories;
import prefs.SharedPrefs;
import rxscope.ScopeBinder;

public class LoginActivity extends AppCompatActivity {
    private EditText accountText;
    private EditText passwordText;

    /**
     * Opens the login screen; with mainFlag it starts a new task, as after a kick-out.
     */
    public static void launchWithMainFlag(Context context, boolean mainFlag) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (mainFlag) {
            // CLEAR_TASK together with NEW_TASK empties the task, so back does not return to
            // screens opened earlier.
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
        SharedPrefs prefs = new SharedPrefs(this, "security_prefs", Context.MODE_PRIVATE);
        // Fills in the account saved by the last successful login, or leaves the field empty on
        // first use.
        accountText.setText(prefs.getString("loginname", ""));
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The account is trimmed but the password is not, so spaces in a password count.
        String account = accountText.getText().toString().trim();
        String password = passwordText.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The result goes to one of the two callbacks below, and an error's message is shown as it
        // is.
        Repositories.getLoginRepository().login(account, password).as(ScopeBinder.bind(this)).subscribe(loginInfo -> {
            new SharedPrefs(this, "security_prefs", Context.MODE_PRIVATE).edit()
                    .putString("loginname", account)
                    .putString("password", password)
                    .apply();
            ((AppNavigator) getApplication()).onLoginSuccess(this);
            // Closes the login screen, so back from the main screen does not return to it.
            finish();
        }, e -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show());
    }
}
