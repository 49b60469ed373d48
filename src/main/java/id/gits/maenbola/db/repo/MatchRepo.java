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

/**
 * Wraps the match table. Rows are addressed by CODEMATCH rather than by the integer id.
 */
public class MatchRepo {
    public DBHelper db;
    Dao<MatchDao, Integer> questionDao;

    public MatchRepo(Context con) {
        try {
            DBManager dbManager = new DBManager();
            db = dbManager.getDbHelp(con);
            questionDao = db.getMatchDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of rows inserted, or 0 when the insert fails.
     */
    public int create(MatchDao mediaModel) {
        int i = 0;
        try {
            i = questionDao.create(mediaModel);
        } catch (SQLException ignored) {
        }
        return i;
    }

    /**
     * Deletes every row sharing this CODEMATCH. Errors are dropped silently, so a result of 0 can
     * mean either no match or a failure.
     */
    public int delete(MatchDao mediaModel) {
        int res = 0;
        try {
            DeleteBuilder<MatchDao, Integer> ary = questionDao.deleteBuilder();
            ary.where().eq("CODEMATCH", mediaModel.getCODEMATCH());
            res = ary.delete();
        } catch (Exception e) {
        }
        return res;

    }

    /**
     * Overwrites the players, scores, the PK, EX, NP and WO flags and both dates on every row with
     * this CODEMATCH. Returns how many rows changed, or 0 on error.
     */
    public int update(MatchDao mediaModel) {
        int res = 0;
        try {
            UpdateBuilder<MatchDao, Integer> ary = questionDao.updateBuilder();
            ary.where().eq("CODEMATCH", mediaModel.getCODEMATCH());
            ary.updateColumnValue("player1", mediaModel.getPlayer1());
            ary.updateColumnValue("player2", mediaModel.getPlayer2());
            ary.updateColumnValue("score_1", mediaModel.getScore_1());
            ary.updateColumnValue("score_2", mediaModel.getScore_2());
            ary.updateColumnValue("PK", mediaModel.getPK());
            ary.updateColumnValue("EX", mediaModel.getEX());
            ary.updateColumnValue("NP", mediaModel.getNP());
            ary.updateColumnValue("WO", mediaModel.getWO());
            ary.updateColumnValue("dateInput", mediaModel.getDateInput());
            ary.updateColumnValue("dateUpload", mediaModel.getDateUpload());
            res = ary.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }

    /**
     * Reloads the object's fields from the database by its id.
     */
    public int refresh(MatchDao mediaModel) {
        int res = 0;
        try {
            res = questionDao.refresh(mediaModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * These overloads each add one more equality filter, in the order schedule, group, area,
     * wasit. Each returns null when the query fails.
     */
    public List<MatchDao> getAllWhere(String id_schadule) {
        List<MatchDao> countries = null;
        try {
            countries = questionDao.queryBuilder().where().eq("id_schadule", id_schadule).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countries;
    }

    /**
     * A null argument becomes an equality test against null, so no rows can match it.
     */
    public List<MatchDao> getAllWhere(String id_schadule, String id_group) {
        List<MatchDao> countries = null;
        try {
            countries = questionDao.queryBuilder().where().eq("id_schadule", id_schadule).and().eq("id_group", id_group).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countries;
    }

    public List<MatchDao> getAllWhere(String id_schadule, String id_group, String code_area) {
        List<MatchDao> countries = null;
        try {
            countries = questionDao.queryBuilder().where().eq("id_schadule", id_schadule).and().eq("id_group", id_group).and().eq("code_area", code_area).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countries;
    }

    public List<MatchDao> getAllWhere(String id_schadule, String id_group, String code_area, String wasit) {
        List<MatchDao> countries = null;
        try {
            countries = questionDao.queryBuilder().where().eq("id_schadule", id_schadule).and().eq("id_group", id_group).and().eq("code_area", code_area).and().eq("wasit", wasit).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countries;
    }


}
