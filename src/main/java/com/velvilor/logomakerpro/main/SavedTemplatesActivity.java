package com.velvilor.logomakerpro.main;

import androidx.appcompat.app.AppCompatActivity;

public class SavedTemplatesActivity extends AppCompatActivity {
}
