/*
 * Shows the account form, with the button labelled by the screen title. A click passes the trimmed
 * name and raw password to submit, unless either is empty. Here submit stores them under "account"
 * and "password", replacing any earlier account, and closes; LoginActivitysss overrides submit to
 * check them instead.
 */
package com.ralvira.baike;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvira.baike.untils.MySharedPreferences;

/**
 * 注册: keeps one account, a user name and password, on this device.
 */
public class RegisterActivityss extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account);
        final EditText name = findViewById(R.id.input);
        final EditText password = findViewById(R.id.password);
        Button submit = findViewById(R.id.submit);
        submit.setText(getTitle());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String n = name.getText().toString().trim();
                // Only the name is trimmed; spaces in a password are kept and count toward it not
                // being empty.
                String p = password.getText().toString();
                if (n.isEmpty() || p.isEmpty()) {
                    Toast.makeText(RegisterActivityss.this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    submit(n, p);
                }
            }
        });
    }

    protected void submit(String name, String password) {
        MySharedPreferences.setParam(this, "account", name);
        MySharedPreferences.setParam(this, "password", password);
        finish();
    }
}
