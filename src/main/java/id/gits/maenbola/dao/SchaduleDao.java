/*
 * Maps one schedule row of the OrmLite table "schadule" and extends the LoopBack Android Model. It
 * holds a schedule's name, code, play date, owner, cup name, platform, ticket and slot limits,
 * location and description. The class only stores these values, with one getter and one setter per
 * field. Unlike GroupDao and MatchDao, it has no type field with a preset value.
 */
package id.gits.maenbola.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.strongloop.android.loopback.Model;

@DatabaseTable(tableName = "schadule")
public class SchaduleDao extends Model{
    @DatabaseField
    private String name;

    /**
     * code is a free string, and nothing here checks that it is unique among schedules.
     */
    @DatabaseField
    private String code;

    /**
     * date_play is kept as a plain string; nothing here parses it or compares it with other dates.
     */
    @DatabaseField
    private String date_play;

    @DatabaseField
    private String owner;

    @DatabaseField
    private String name_cup;

    @DatabaseField
    private String platform;

    /**
     * maxticket and maxslot are int limits with no check against negative values or against each
     * other; both are 0 after the no-argument constructor.
     */
    @DatabaseField
    private int maxticket;

    @DatabaseField
    private int maxslot;

    @DatabaseField
    private String location;

    @DatabaseField
    private String description;

    /**
     * OrmLite needs this no-argument constructor to build objects from query rows.
     */
    public SchaduleDao() {
    }

    /**
     * Arguments follow the field order, with the two int limits in seventh and eighth place.
     */
    public SchaduleDao(String name, String code, String date_play, String owner, String name_cup, String platform, int maxticket, int maxslot, String location, String description) {
        this.name = name;
        this.code = code;
        this.date_play = date_play;
        this.owner = owner;
        this.name_cup = name_cup;
        this.platform = platform;
        this.maxticket = maxticket;
        this.maxslot = maxslot;
        this.location = location;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getMaxticket() {
        return maxticket;
    }

    public void setMaxticket(int maxticket) {
        this.maxticket = maxticket;
    }

    public int getMaxslot() {
        return maxslot;
    }

    public void setMaxslot(int maxslot) {
        this.maxslot = maxslot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDate_play() {
        return date_play;
    }

    public void setDate_play(String date_play) {
        this.date_play = date_play;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getName_cup() {
        return name_cup;
    }

    public void setName_cup(String name_cup) {
        this.name_cup = name_cup;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
