/*
 * Wraps the match table's ORMLite DAO for inserting, deleting, updating, refreshing and reading
 * match rows. The constructor fetches the helper through a new DBManager and stores its match DAO,
 * which every method then uses. Deletes and updates select rows by CODEMATCH rather than by
 * primary key. The four getAllWhere overloads narrow by id_schadule, then id_group, code_area and
 * wasit, each joined with AND. Failures are caught and turned into 0 or null results.
 */
package id.gits.maenbola.db.repo;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.db.DBHelper;
import id.gits.maenbola.db.DBManager;

import java.sql.SQLException;
import java.util.List;

public class MatchRepo {
    public DBHelper db;
    Dao<MatchDao, Integer> matchDao;

    public MatchRepo(Context con) {
        try {
            DBManager dbManager = new DBManager();
            db = dbManager.getDbHelp(con);
            matchDao = db.getMatchDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int create(MatchDao match) {
        int i = 0;
        try {
            // Rows inserted; 0 when an SQLException was swallowed.
            i = matchDao.create(match);
        } catch (SQLException ignored) {
        }
        return i;
    }

    public int delete(MatchDao match) {
        int res = 0;
        try {
            DeleteBuilder<MatchDao, Integer> builder = matchDao.deleteBuilder();
            // Every row with this CODEMATCH is deleted, not just one; any exception leaves res at
            // 0 and is not logged.
            builder.where().eq("CODEMATCH", match.getCODEMATCH());
            res = builder.delete();
        } catch (Exception e) {
        }
        return res;

    }

    public int update(MatchDao match) {
        int res = 0;
        try {
            UpdateBuilder<MatchDao, Integer> builder = matchDao.updateBuilder();
            // Rows are matched on CODEMATCH only, so all rows sharing that code receive the same
            // ten column values set below.
            builder.where().eq("CODEMATCH", match.getCODEMATCH());
            builder.updateColumnValue("player1", match.getPlayer1());
            builder.updateColumnValue("player2", match.getPlayer2());
            builder.updateColumnValue("score_1", match.getScore_1());
            builder.updateColumnValue("score_2", match.getScore_2());
            builder.updateColumnValue("PK", match.getPK());
            builder.updateColumnValue("EX", match.getEX());
            builder.updateColumnValue("NP", match.getNP());
            builder.updateColumnValue("WO", match.getWO());
            builder.updateColumnValue("dateInput", match.getDateInput());
            builder.updateColumnValue("dateUpload", match.getDateUpload());
            // Columns not listed, such as id_schadule and id_group, keep their stored values; res
            // is the count of changed rows.
            res = builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }

    public int refresh(MatchDao match) {
        int res = 0;
        try {
            // Reloads the object's fields from the row with its id; the result is the number of
            // rows found.
            res = matchDao.refresh(match);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Matches for one schedule; an empty list if none, null if the query threw.
     */
    public List<MatchDao> getAllWhere(String id_schadule) {
        List<MatchDao> matches = null;
        try {
            matches = matchDao.queryBuilder().where().eq("id_schadule", id_schadule).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matches;
    }

    /**
     * Adds an id_group condition joined by AND, so a row must satisfy both values.
     */
    public List<MatchDao> getAllWhere(String id_schadule, String id_group) {
        List<MatchDao> matches = null;
        try {
            matches = matchDao.queryBuilder().where().eq("id_schadule", id_schadule).and().eq("id_group", id_group).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matches;
    }

    /**
     * Three ANDed equalities: for example ("S1", "G1", "A") returns only rows whose id_schadule is
     * S1, id_group is G1 and code_area is A.
     */
    public List<MatchDao> getAllWhere(String id_schadule, String id_group, String code_area) {
        List<MatchDao> matches = null;
        try {
            matches = matchDao.queryBuilder().where().eq("id_schadule", id_schadule).and().eq("id_group", id_group).and().eq("code_area", code_area).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matches;
    }

    /**
     * Adds wasit as the fourth ANDed equality, so each extra argument can only shrink the result
     * of the shorter overload.
     */
    public List<MatchDao> getAllWhere(String id_schadule, String id_group, String code_area, String wasit) {
        List<MatchDao> matches = null;
        try {
            matches = matchDao.queryBuilder().where().eq("id_schadule", id_schadule).and().eq("id_group", id_group).and().eq("code_area", code_area).and().eq("wasit", wasit).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matches;
    }


}
