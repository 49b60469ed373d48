/*
 * Holds one stage of a schedule as plain string properties of a LoopBack model, tied to its
 * schedule through id_schadule.
 */
package id.gits.maenbola.dao;

import com.strongloop.android.loopback.Model;

/**
 * A stage of a schedule, kept on the "match" resource with type "stage".
 */
public class StageDao extends Model {
    /**
     * Defaults to "stage", so each new instance carries that type without a setter call; setType
     * replaces it.
     */
    private String type = "stage";
    private String stage;
    private String location;
    private String code_name;
    private String description;
    /**
     * Links the stage to its schedule, and like every field except type it stays null until set.
     */
    private String id_schadule;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId_schadule() {
        return id_schadule;
    }

    public void setId_schadule(String id_schadule) {
        this.id_schadule = id_schadule;
    }
}
