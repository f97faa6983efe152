package compat;

import androidx.appcompat.app.AppCompatActivity;

/** The AppCompat base of the app's activities. */
public class CompatActivity extends AppCompatActivity {
}
