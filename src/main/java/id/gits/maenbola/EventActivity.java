/*
 * Hosts an EventFragment as the whole content of a screen titled "Event"; startThisActivity opens
 * it from any Context.
 */
package id.gits.maenbola;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import id.gits.maenbola.fragment.EventFragment;

/**
 * The event list.
 */
public class EventActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("Event");
		// Adds the fragment only on first creation, because after recreation the fragment manager
		// restores it and adding again would stack two.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new EventFragment()).commit();
		}
	}

	public static void startThisActivity(Context ctx) {
		ctx.startActivity(new Intent(ctx, EventActivity.class));
	}
}
