/*
 * Maps a group row of the OrmLite table "group" and also extends the LoopBack Android Model. Its
 * fields hold the group's names, match count, place and creation date, plus the schedule, group
 * and area keys it refers to. Every field is a string except total_match. The class only stores
 * values through getters and setters; nothing is computed or checked.
 */
package id.gits.maenbola.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.strongloop.android.loopback.Model;

@DatabaseTable(tableName = "group")
public class GroupDao extends Model{
    /**
     * Starts as "group" and keeps that value under the no-argument constructor; the full
     * constructor replaces it with whatever is passed, null included.
     */
    @DatabaseField
    private String type = "group";

    @DatabaseField
    private String name;

    @DatabaseField
    private String code_name;

    @DatabaseField
    private int total_match;

    @DatabaseField
    private String location;

    @DatabaseField
    private String date_create;

    /**
     * id_schadule, id_group and code_area are plain strings, so nothing here ties them to real
     * schedule, group or area rows.
     */
    @DatabaseField
    private String id_schadule;

    @DatabaseField
    private String id_group;

    @DatabaseField
    private String code_area;

    /**
     * OrmLite needs this no-argument constructor to read rows; it leaves type at "group",
     * total_match at 0 and the other fields null.
     */
    public GroupDao() {
    }

    /**
     * Arguments run name first and type second, the reverse of the field order, so two adjacent
     * strings can be swapped without a compile error.
     */
    public GroupDao(String name, String type, String code_name, int total_match, String location, String date_create, String id_schadule, String id_group, String code_area) {
        this.name = name;
        this.type = type;
        this.code_name = code_name;
        this.total_match = total_match;
        this.location = location;
        this.date_create = date_create;
        this.id_schadule = id_schadule;
        this.id_group = id_group;
        this.code_area = code_area;
    }

    public String getCode_area() {
        return code_area;
    }

    public void setCode_area(String code_area) {
        this.code_area = code_area;
    }

    public String getId_group() {
        return id_group;
    }

    public void setId_group(String id_group) {
        this.id_group = id_group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTotal_match() {
        return total_match;
    }

    public void setTotal_match(int total_match) {
        this.total_match = total_match;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDate_create() {
        return date_create;
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }

    public String getId_schadule() {
        return id_schadule;
    }

    public void setId_schadule(String id_schadule) {
        this.id_schadule = id_schadule;
    }

    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }
}
