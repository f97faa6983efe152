package base;

import compat.CompatActivity;

/** Base of the activities that host fragments. */
public class BaseActivity extends CompatActivity {
}
