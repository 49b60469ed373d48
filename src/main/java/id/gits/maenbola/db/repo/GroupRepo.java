/*
 * Wraps the group table's ORMLite DAO with create, count, update, refresh and filtered-query
 * operations. The constructor obtains the helper through a fresh DBManager and keeps its group DAO
 * in a field that every method uses. Each method catches an exception and returns a default
 * instead: 0 for counts and row totals, null for the list query.
 */
package id.gits.maenbola.db.repo;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.db.DBHelper;
import id.gits.maenbola.db.DBManager;

import java.sql.SQLException;
import java.util.List;

public class GroupRepo {
    public DBHelper db;
    Dao<GroupDao, Integer> groupDao;

    /**
     * If the DAO lookup fails, groupDao stays null and each later call fails inside its own
     * catch.
     */
    public GroupRepo(Context con) {
        try {
            DBManager dbManager = new DBManager();
            db = dbManager.getDbHelp(con);
            groupDao = db.getGroupDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int create(GroupDao group) {
        int i = 0;
        try {
            // id_group is filled from the entity's id before the insert, so both hold the same
            // text; only SQLException is caught, so a runtime error from these getters reaches the
            // caller.
            group.setId_group(group.getId().toString());
            i = groupDao.create(group);
        } catch (SQLException ignored) {
        }
        // Rows inserted, normally 1; 0 when the insert threw.
        return i;
    }


    public long totalWhere(String id_schadule, String code_name) {
        long count = 0;
        try {
            // A result of 0 can mean no matching row or a swallowed query error.
            count = groupDao.queryBuilder().where().eq("id_schadule", id_schadule).and().eq("code_name", code_name).countOf();
        } catch (Exception ignored) {
        }
        return count;

    }

    /**
     * Finds the rows by id_schadule and code_name and writes code_name back unchanged.
     */
    public int update(GroupDao group) {
        int res = 0;
        try {
            UpdateBuilder<GroupDao, Integer> builder = groupDao.updateBuilder();
            // The filter is not the primary key, so every row sharing this id_schadule and
            // code_name pair is changed; res reports how many.
            builder.where().eq("id_schadule", group.getId_schadule()).and().eq("code_name", group.getCode_name());
            builder.updateColumnValue("code_name", group.getCode_name());
            builder.updateColumnValue("total_match", group.getTotal_match());
            builder.updateColumnValue("location", group.getLocation());
            builder.updateColumnValue("name", group.getName());
            res = builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }

    public int refresh(GroupDao group) {
        int res = 0;
        try {
            // Reloads the object's fields from the row with its id and returns the number of rows
            // found.
            res = groupDao.refresh(group);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    public List<GroupDao> getAllWhere(String id_schadule) {
        List<GroupDao> groups = null;
        try {
            // Rows whose type is not group are left out; no match gives an empty list, while an
            // error gives null.
            groups = groupDao.queryBuilder().where().eq("id_schadule", id_schadule).and().eq("type", "group").query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }
}
