package id.gits.maenbola.db.repo;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.db.DBHelper;
import id.gits.maenbola.db.DBManager;

import java.sql.SQLException;
import java.util.List;

/**
 * Wraps the group table. Every method swallows errors and returns 0 or null in their place.
 */
public class GroupRepo {
    public DBHelper db;
    Dao<GroupDao, Integer> questionDao;

    /**
     * If the DAO lookup fails, questionDao stays null and each later call fails inside its own
     * catch.
     */
    public GroupRepo(Context con) {
        try {
            DBManager dbManager = new DBManager();
            db = dbManager.getDbHelp(con);
            questionDao = db.getGroupDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies getId() into id_group before inserting. A null id throws a NullPointerException,
     * which the SQLException catch does not handle.
     */
    public int create(GroupDao mediaModel) {
        int i = 0;
        try {
            mediaModel.setId_group(mediaModel.getId().toString());
            i = questionDao.create(mediaModel);
        } catch (SQLException ignored) {
        }
        return i;
    }


    /**
     * Counts rows that match both the schedule and the code name, and returns 0 on any error.
     */
    public long totalWhere(String id_schadule, String code_name) {
        long once = 0;
        try {
            once = questionDao.queryBuilder().where().eq("id_schadule", id_schadule).and().eq("code_name", code_name).countOf();
        } catch (Exception ignored) {
        }
        return once;

    }

    /**
     * Finds the rows by id_schadule and code_name and writes code_name back unchanged.
     */
    public int update(GroupDao mediaModel) {
        int res = 0;
        try {
            UpdateBuilder<GroupDao, Integer> ary = questionDao.updateBuilder();
            ary.where().eq("id_schadule", mediaModel.getId_schadule()).and().eq("code_name", mediaModel.getCode_name());
            ary.updateColumnValue("code_name", mediaModel.getCode_name());
            ary.updateColumnValue("total_match", mediaModel.getTotal_match());
            ary.updateColumnValue("location", mediaModel.getLocation());
            ary.updateColumnValue("name", mediaModel.getName());
            res = ary.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }

    public int refresh(GroupDao mediaModel) {
        int res = 0;
        try {
            res = questionDao.refresh(mediaModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns only rows whose type is "group". Gives null, not an empty list, when the query
     * fails.
     */
    public List<GroupDao> getAllWhere(String id_schadule) {
        List<GroupDao> countries = null;
        try {
            countries = questionDao.queryBuilder().where().eq("id_schadule", id_schadule).and().eq("type", "group").query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countries;
    }
}
