/*
 * Opens the SQLite database seeker.db at schema version 2 through ORMLite and hands out DAOs for
 * the match, group and schedule tables. onCreate builds the three tables, and onUpgrade drops all
 * three and calls onCreate again, so a version change discards every stored row. Each getter
 * creates its DAO on the first call and returns the cached one afterwards. close lets the parent
 * close the connection, then clears the cached checked-exception DAOs.
 */
package id.gits.maenbola.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.dao.SchaduleDao;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "seeker.db";
	/**
	 * Raising this number makes existing installs run onUpgrade, which wipes and recreates all
	 * three tables.
	 */
	private static final int DATABASE_VERSION = 2;
	private Dao<MatchDao, Integer> matchDao = null;
	private RuntimeExceptionDao<MatchDao, Integer> matchRuntimeDao = null;
	private Dao<GroupDao, Integer> groupDao = null;
	private RuntimeExceptionDao<GroupDao, Integer> groupRuntimeDao = null;
	private Dao<SchaduleDao, Integer> schaduleDao = null;
	private RuntimeExceptionDao<SchaduleDao, Integer> schaduleRuntimeDao = null;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// All three creates share one try block, so if one throws, the later tables are skipped
		// and no error reaches the caller.
		try {
			TableUtils.createTable(connectionSource, MatchDao.class);
			TableUtils.createTable(connectionSource, GroupDao.class);
			TableUtils.createTable(connectionSource, SchaduleDao.class);
		} catch (SQLException ignored) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true flag makes dropTable ignore errors, so a table that does not exist yet does
			// not stop the upgrade.
			TableUtils.dropTable(connectionSource, MatchDao.class, true);
			TableUtils.dropTable(connectionSource, GroupDao.class, true);
			TableUtils.dropTable(connectionSource, SchaduleDao.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			// Wrapped as unchecked because the overridden onUpgrade signature cannot declare
			// SQLException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void close() {
		super.close();
		matchDao = null;
		groupDao = null;
		schaduleDao = null;
	}

	/**
	 * getDao is asked only on the first call per helper instance; later calls return the same
	 * field.
	 */
	public Dao<MatchDao, Integer> getMatchDao() throws SQLException {
		if (matchDao == null) {
			matchDao = getDao(MatchDao.class);
		}
		return matchDao;
	}

	/**
	 * Same caching as above, but a RuntimeExceptionDao rethrows SQLException unchecked, so this
	 * getter declares no exception.
	 */
	public RuntimeExceptionDao<MatchDao, Integer> getMatchRuntimeDao() {
		if (matchRuntimeDao == null) {
			matchRuntimeDao = getRuntimeExceptionDao(MatchDao.class);
		}
		return matchRuntimeDao;
	}

	public Dao<GroupDao, Integer> getGroupDao() throws SQLException {
		if (groupDao == null) {
			groupDao = getDao(GroupDao.class);
		}
		return groupDao;
	}

	public RuntimeExceptionDao<GroupDao, Integer> getGroupRuntimeDao() {
		if (groupRuntimeDao == null) {
			groupRuntimeDao = getRuntimeExceptionDao(GroupDao.class);
		}
		return groupRuntimeDao;
	}

	public Dao<SchaduleDao, Integer> getSchaduleDao() throws SQLException {
		if (schaduleDao == null) {
			schaduleDao = getDao(SchaduleDao.class);
		}
		return schaduleDao;
	}

	public RuntimeExceptionDao<SchaduleDao, Integer> getSchaduleRuntimeDao() {
		if (schaduleRuntimeDao == null) {
			schaduleRuntimeDao = getRuntimeExceptionDao(SchaduleDao.class);
		}
		return schaduleRuntimeDao;
	}
}
