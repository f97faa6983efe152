package base;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the activities that host fragments. */
public class BaseActivity extends AppCompatActivity {
}
