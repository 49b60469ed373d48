/*
 * Shows a DashboardFragment as the whole screen content.
 */
package id.gits.maenbola;

import android.os.Bundle;

import id.gits.maenbola.fragment.DashboardFragment;

/**
 * The dashboard, shown after sign-in.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added only on first creation, because after recreation the fragment manager restores it
		// and adding again would duplicate it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new DashboardFragment()).commit();
		}
	}
}
