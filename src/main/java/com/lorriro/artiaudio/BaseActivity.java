package com.lorriro.artiaudio;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's player screen.
 */
public class BaseActivity extends AppCompatActivity {
}
