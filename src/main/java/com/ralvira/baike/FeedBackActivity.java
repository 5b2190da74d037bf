/*
 * Collects feedback text in the shared form layout. When the text is not blank, it starts a mail
 * app with that text as the body under a fixed subject, then closes.
 */
package com.ralvira.baike;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 意见反馈: hands the user's text to a mail app.
 */
public class FeedBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form);
        final EditText content = findViewById(R.id.input);
        content.setHint("请输入您的意见");
        Button send = findViewById(R.id.submit);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = content.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(FeedBackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_SENDTO with a bare "mailto:" URI matches only apps that handle mailto
                // links, and leaves the recipient for the user to fill in.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                mail.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
                mail.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(mail);
                // The form closes right after the mail app is started, so going back from the mail
                // app skips it.
                finish();
            }
        });
    }
}
