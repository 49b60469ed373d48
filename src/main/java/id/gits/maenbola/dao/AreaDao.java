/*
 * Maps one row of the OrmLite table "area" to an object, with one column per field, read and
 * written through plain getters and setters. Unlike the other OrmLite-mapped classes beside it, it
 * does not extend the LoopBack Model, and it carries its own generated key.
 */
package id.gits.maenbola.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "area")
public class AreaDao {
    /**
     * This key column is marked generatedId, so OrmLite assigns the value itself when the row is
     * inserted.
     */
    @DatabaseField(generatedId = true)
    private int primary;

    @DatabaseField
    private String name_area;

    @DatabaseField
    private String code_area;

    @DatabaseField
    private String id_schadule;

    @DatabaseField
    private String id_stage;

    /**
     * OrmLite uses this no-argument constructor to build objects from rows it reads.
     */
    public AreaDao() {

    }

    public AreaDao(int primary, String name_area, String code_area, String id_schadule, String id_stage) {
        this.primary = primary;
        this.name_area = name_area;
        this.code_area = code_area;
        this.id_schadule = id_schadule;
        this.id_stage = id_stage;
    }

    public String getId_stage() {
        return id_stage;
    }

    public void setId_stage(String id_stage) {
        this.id_stage = id_stage;
    }

    public String getId_schadule() {
        return id_schadule;
    }

    public void setId_schadule(String id_schadule) {
        this.id_schadule = id_schadule;
    }

    public int getPrimary() {
        return primary;
    }

    public void setPrimary(int primary) {
        this.primary = primary;
    }

    public String getName_area() {
        return name_area;
    }

    public void setName_area(String name_area) {
        this.name_area = name_area;
    }

    public String getCode_area() {
        return code_area;
    }

    public void setCode_area(String code_area) {
        this.code_area = code_area;
    }
}
