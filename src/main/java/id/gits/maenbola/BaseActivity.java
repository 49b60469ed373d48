package id.gits.maenbola;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens, so their fragments and pagers use the support library.
 */
public class BaseActivity extends FragmentActivity {
}
