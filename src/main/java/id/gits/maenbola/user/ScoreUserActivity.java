/*
 * Shows the scores of every group in StaticVariable.groupdao, one ScoreFragment page each,
 * starting at the page passed in. The schedule id from the Intent goes into a public static field,
 * where it can be read without the Intent, and each start overwrites it.
 */
package id.gits.maenbola.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import id.gits.maenbola.BaseActivity;
import id.gits.maenbola.R;
import id.gits.maenbola.fragment.ScoreFragment;
import id.gits.maenbola.utils.StaticVariable;

/**
 * Read-only scores, one ScoreFragment page a group of StaticVariable.groupdao.
 */
public class ScoreUserActivity extends BaseActivity {
	public static String id_schadule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id_schadule = getIntent().getStringExtra("id_schadule");
		setContentView(R.layout.activity_input_socre);
		this.setTitle("Score");
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ScorePagerAdapter(getSupportFragmentManager()));
		// Set after the adapter so the page exists; when the extra is missing, the pager starts at
		// page 0.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}

	public static void startThisActivity(int position, Context ctx, String id_schadule) {
		Intent intent = new Intent(ctx, ScoreUserActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("id_schadule", id_schadule);
		ctx.startActivity(intent);
	}

	private class ScorePagerAdapter extends FragmentStatePagerAdapter {
		public ScorePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return ScoreFragment.newInstance(position);
		}

		@Override
		public int getCount() {
			// The list must be filled before the screen opens, and its size is the page count.
			return StaticVariable.groupdao.size();
		}
	}
}
