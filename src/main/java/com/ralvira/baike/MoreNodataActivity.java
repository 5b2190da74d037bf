package com.ralvira.baike;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A profile entry that has nothing to show yet, titled with the "title" extra.
 */
public class MoreNodataActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("暂无数据");
        setContentView(message);
    }
}
