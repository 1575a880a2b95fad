package com.velvilor.logomakerpro;

import androidx.appcompat.app.AppCompatActivity;

public class EasyEditorActivity extends AppCompatActivity {
}
