/*
 * Right after the platform creates the window, this base turns off fitting to system windows so
 * that content is laid out edge to edge behind the status and navigation bars.
 */
package com.milaren.callscreen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

/**
 * The app's screens draw behind the system bars and keep clear of them themselves
 * (MyShare.getSizeNotification, getSizeNavigation, onReceiveSystemBarsInsets).
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }
}
