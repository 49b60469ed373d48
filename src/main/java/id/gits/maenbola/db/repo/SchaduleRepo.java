package id.gits.maenbola.db.repo;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import id.gits.maenbola.dao.SchaduleDao;
import id.gits.maenbola.db.DBHelper;
import id.gits.maenbola.db.DBManager;

import java.sql.SQLException;
import java.util.List;

/**
 * Wraps the schedule table, keyed by the code column.
 */
public class SchaduleRepo {
    public DBHelper db;
    Dao<SchaduleDao, Integer> questionDao;

    public SchaduleRepo(Context con) {
        try {
            DBManager dbManager = new DBManager();
            db = dbManager.getDbHelp(con);
            questionDao = db.getSchaduleDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int create(SchaduleDao mediaModel) {
        int i = 0;
        try {
            i = questionDao.create(mediaModel);
        } catch (SQLException ignored) {
        }
        return i;
    }

    /**
     * Returns every schedule row, or null if the query throws.
     */
    public List<SchaduleDao> querySchadule(){
        List<SchaduleDao> data = null;
        try {
            data = questionDao.queryForAll();
        } catch (Exception ignored) {
        }
        return data;
    }

    /**
     * Returns the number of rows with this code. Callers can treat a result above 0 as already
     * stored, though an error also yields 0.
     */
    public long totalWhere(String code) {
        long once = 0;
        try {
            once = questionDao.queryBuilder().where().eq("code", code).countOf();
        } catch (Exception ignored) {
        }
        return once;

    }

    /**
     * Rewrites the descriptive columns of every row with this code. The code column itself is left
     * unchanged.
     */
    public int update(SchaduleDao mediaModel) {
        int res = 0;
        try {
            UpdateBuilder<SchaduleDao, Integer> ary = questionDao.updateBuilder();
            ary.where().eq("code", mediaModel.getCode());
            ary.updateColumnValue("name", mediaModel.getName());
            ary.updateColumnValue("description", mediaModel.getDescription());
            ary.updateColumnValue("platform", mediaModel.getPlatform());
            ary.updateColumnValue("maxticket", mediaModel.getMaxticket());
            ary.updateColumnValue("maxslot", mediaModel.getMaxslot());
            ary.updateColumnValue("location", mediaModel.getLocation());
            ary.updateColumnValue("owner", mediaModel.getOwner());
            ary.updateColumnValue("name_cup", mediaModel.getName_cup());

            res = ary.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }
}
