/*
 * Keeps one helper per manager instance: getDbHelp obtains and caches it from OpenHelperManager,
 * and releaseHelper hands it back and clears the cache so the next call obtains it again.
 */
package id.gits.maenbola.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class DBManager {
	private DBHelper dbHelp = null;

	public DBHelper getDbHelp(Context context) {
		if (dbHelp == null) {
			dbHelp = OpenHelperManager.getHelper(context, DBHelper.class);
		}
		return dbHelp;
	}

	public void releaseHelper(DBHelper helperInstance) {
		if (helperInstance != null) {
			OpenHelperManager.releaseHelper();
			dbHelp = null;
		}
	}

}
