/*
 * Activity that only shows the activity_input_socre layout and adds nothing else to BaseActivity.
 */
package id.gits.maenbola.admin;

import android.os.Bundle;

import id.gits.maenbola.BaseActivity;
import id.gits.maenbola.R;

public class CreateEventActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_socre);
	}
}
