package com.milaren.callscreen;

import android.os.Bundle;

import com.milaren.callscreen.custom.TextW;

public class ActivityHome extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextW tvTitle = new TextW(this);
        tvTitle.setupText(600, 8);
        tvTitle.setText(R.string.recorder);
        setContentView(tvTitle);
    }
}
