/*
 * Wraps the schedule table's ORMLite DAO for inserting, listing, counting and updating rows. The
 * constructor gets the helper from a new DBManager and stores its schedule DAO for all later
 * calls. Counting and updating address rows by the code column rather than by the primary key, and
 * failures come back as 0 or null.
 */
package id.gits.maenbola.db.repo;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import id.gits.maenbola.dao.SchaduleDao;
import id.gits.maenbola.db.DBHelper;
import id.gits.maenbola.db.DBManager;

import java.sql.SQLException;
import java.util.List;

public class SchaduleRepo {
    public DBHelper db;
    Dao<SchaduleDao, Integer> schaduleDao;

    public SchaduleRepo(Context con) {
        try {
            DBManager dbManager = new DBManager();
            db = dbManager.getDbHelp(con);
            schaduleDao = db.getSchaduleDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int create(SchaduleDao schadule) {
        int i = 0;
        try {
            // Rows inserted; 0 when the SQLException was swallowed.
            i = schaduleDao.create(schadule);
        } catch (SQLException ignored) {
        }
        return i;
    }

    public List<SchaduleDao> querySchadule(){
        List<SchaduleDao> data = null;
        try {
            // Every schedule row; null rather than an empty list if the query threw.
            data = schaduleDao.queryForAll();
        } catch (Exception ignored) {
        }
        return data;
    }

    public long totalWhere(String code) {
        long count = 0;
        try {
            // Counts rows with this code; 0 stands for both no match and a swallowed error.
            count = schaduleDao.queryBuilder().where().eq("code", code).countOf();
        } catch (Exception ignored) {
        }
        return count;

    }

    public int update(SchaduleDao schadule) {
        int res = 0;
        try {
            UpdateBuilder<SchaduleDao, Integer> builder = schaduleDao.updateBuilder();
            // Matched on code only, so every row with that code is overwritten with the eight
            // values below; code itself is left as it is.
            builder.where().eq("code", schadule.getCode());
            builder.updateColumnValue("name", schadule.getName());
            builder.updateColumnValue("description", schadule.getDescription());
            builder.updateColumnValue("platform", schadule.getPlatform());
            builder.updateColumnValue("maxticket", schadule.getMaxticket());
            builder.updateColumnValue("maxslot", schadule.getMaxslot());
            builder.updateColumnValue("location", schadule.getLocation());
            builder.updateColumnValue("owner", schadule.getOwner());
            builder.updateColumnValue("name_cup", schadule.getName_cup());

            // Number of rows changed; 0 when nothing matched or the update threw.
            res = builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }
}
