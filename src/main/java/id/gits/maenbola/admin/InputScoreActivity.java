/*
 * Opens a pager whose page count is the size of StaticVariable.groupdao, so that list must be
 * filled before this screen starts. The schedule id from the Intent goes into a public static
 * field, where it can be read without the Intent, and each start overwrites it.
 */
package id.gits.maenbola.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import id.gits.maenbola.BaseActivity;
import id.gits.maenbola.R;
import id.gits.maenbola.fragment.InputScoreFragment;
import id.gits.maenbola.fragment.PagerScoreFragment;
import id.gits.maenbola.utils.StaticVariable;

/**
 * Score entry, one page a group of StaticVariable.groupdao: PagerScoreFragment once an area is
 * chosen, else InputScoreFragment.
 */
public class InputScoreActivity extends BaseActivity {
	public static String id_schadule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id_schadule = getIntent().getStringExtra("id_schadule");
		setContentView(R.layout.activity_input_socre);
		this.setTitle("Input Score");
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ScorePagerAdapter(getSupportFragmentManager()));
	}

	public static void startThisActivity(Context ctx, String id_schadule) {
		Intent intent = new Intent(ctx, InputScoreActivity.class);
		intent.putExtra("id_schadule", id_schadule);
		ctx.startActivity(intent);
	}

	private class ScorePagerAdapter extends FragmentStatePagerAdapter {
		public ScorePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The fragment type is chosen each time a page is built, so whether areadao is set at
			// that moment decides it; pages built earlier keep their type.
			if (StaticVariable.areadao != null) {
				return PagerScoreFragment.newInstance(position);
			}
			return InputScoreFragment.newInstance(position);
		}

		@Override
		public int getCount() {
			// Three groups give three pages, and a null list throws here.
			return StaticVariable.groupdao.size();
		}
	}
}
