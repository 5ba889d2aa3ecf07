package app.ui.base;

import android.app.Activity;

/**
 * The app's base activity.
 */
public class CompatActivity extends Activity {
}
