/*
 * Edits the stored user name. The form's field opens holding the value under "uasename". Saving a
 * non-blank, trimmed name writes it back, posts a LoginEvent so listeners read it again, and
 * closes the screen.
 */
package com.ralvira.baike;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvira.baike.untils.LoginEvent;
import com.ralvira.baike.untils.MySharedPreferences;

import de.greenrobot.event.EventBus;

/**
 * The signed-in user's name, which the user can change.
 */
public class ComplateInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form);
        final EditText name = findViewById(R.id.input);
        // MySharedPreferences.setParam stores only Strings, and a missing key yields the ""
        // default, so the cast holds for values written through it.
        name.setText((String) MySharedPreferences.getParam(this, "uasename", ""));
        Button save = findViewById(R.id.submit);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = name.getText().toString().trim();
                // Trimming first means a name of only spaces is refused too, with a toast and no
                // write.
                if (text.isEmpty()) {
                    Toast.makeText(ComplateInfoActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                MySharedPreferences.setParam(ComplateInfoActivity.this, "uasename", text);
                EventBus.getDefault().post(new LoginEvent());
                finish();
            }
        });
    }
}
