package id.gits.maenbola.adapter;

import android.app.Activity;

/**
 * An opponent's match history, shown as AdapterInputScore rows.
 */
public class AdapterHistroryProfile extends AdapterInputScore {

	public AdapterHistroryProfile(Activity act, int resource) {
		super(act, resource);
	}
}
