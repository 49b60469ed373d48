/*
 * Maps one row of the OrmLite table "match" while also extending the LoopBack Android Model. A
 * match refers to its group, schedule and area by string keys. It names two sides with their ids
 * and int scores, and it carries the PK, EX, NP and WO counters, CODEMATCH, wasit, two date
 * strings and winner. The class only stores these values: nothing derives the winner from the
 * scores or checks the dates.
 */
package id.gits.maenbola.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.strongloop.android.loopback.Model;

@DatabaseTable(tableName = "match")
public class MatchDao extends Model {
    /**
     * Starts as "match"; only the no-argument constructor keeps that value, because the full
     * constructor takes type as its fourteenth argument.
     */
    @DatabaseField
    private String type = "match";
    @DatabaseField
    private String id_group;

    @DatabaseField
    private String id_schadule;

    @DatabaseField
    private String name;

    @DatabaseField
    private String player1;

    @DatabaseField
    private String id_player1;

    /**
     * score_1 goes with player1 and id_player1, and score_2 with player2 and id_player2; both are
     * 0 after the no-argument constructor.
     */
    @DatabaseField
    private int score_1;

    @DatabaseField
    private String player2;

    @DatabaseField
    private String id_player2;

    @DatabaseField
    private int score_2;

    /**
     * PK, EX, NP and WO are plain int columns with no range checks, and each defaults to 0.
     */
    @DatabaseField
    private int PK;

    @DatabaseField
    private int EX;

    @DatabaseField
    private int NP;

    @DatabaseField
    private int WO;

    @DatabaseField
    private String CODEMATCH;

    @DatabaseField
    private String wasit;

    /**
     * dateInput and dateUpload are stored as strings; nothing here parses them or checks their
     * order.
     */
    @DatabaseField
    private String dateInput;

    @DatabaseField
    private String dateUpload;

    /**
     * Callers set winner as a free string, and it does not follow score_1 and score_2, so changing
     * a score leaves it as it was.
     */
    @DatabaseField
    private String winner;

    @DatabaseField
    private String code_area;

    /**
     * OrmLite uses this no-argument constructor for row reading; it leaves type at "match", every
     * other field null or 0.
     */
    public MatchDao() {
    }

    /**
     * Arguments do not follow the field order: type sits between WO and CODEMATCH. For example,
     * new MatchDao(g, s, n, p1, id1, 2, p2, id2, 1, 0, 0, 0, 0, "match", ...) sets score_1 to 2
     * and score_2 to 1. Adjacent int or String arguments can be swapped without a compile error,
     * so count positions when editing calls.
     */
    public MatchDao(String id_group, String id_schadule, String name, String player1, String id_player1, int score_1, String player2, String id_player2, int score_2, int PK, int EX, int NP, int WO, String type, String CODEMATCH, String wasit, String dateInput, String dateUpload, String winner, String code_area) {
        this.id_group = id_group;
        this.id_schadule = id_schadule;
        this.name = name;
        this.player1 = player1;
        this.id_player1 = id_player1;
        this.score_1 = score_1;
        this.player2 = player2;
        this.id_player2 = id_player2;
        this.score_2 = score_2;
        this.PK = PK;
        this.EX = EX;
        this.NP = NP;
        this.WO = WO;
        this.type = type;
        this.CODEMATCH = CODEMATCH;
        this.wasit = wasit;
        this.dateInput = dateInput;
        this.dateUpload = dateUpload;
        this.winner = winner;
        this.code_area = code_area;
    }

    public String getCode_area() {
        return code_area;
    }

    public void setCode_area(String code_area) {
        this.code_area = code_area;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getDateUpload() {
        return dateUpload;
    }

    public void setDateUpload(String dateUpload) {
        this.dateUpload = dateUpload;
    }

    public String getDateInput() {
        return dateInput;
    }

    public void setDateInput(String dateInput) {
        this.dateInput = dateInput;
    }

    public String getWasit() {
        return wasit;
    }

    public void setWasit(String wasit) {
        this.wasit = wasit;
    }

    public String getCODEMATCH() {
        return CODEMATCH;
    }

    public void setCODEMATCH(String CODEMATCH) {
        this.CODEMATCH = CODEMATCH;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getScore_1() {
        return score_1;
    }

    public void setScore_1(int score_1) {
        this.score_1 = score_1;
    }

    public int getScore_2() {
        return score_2;
    }

    public void setScore_2(int score_2) {
        this.score_2 = score_2;
    }

    public String getId_group() {
        return id_group;
    }

    public void setId_group(String id_group) {
        this.id_group = id_group;
    }

    public String getId_schadule() {
        return id_schadule;
    }

    public void setId_schadule(String id_schadule) {
        this.id_schadule = id_schadule;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayer1() {
        return player1;
    }

    public void setPlayer1(String player1) {
        this.player1 = player1;
    }

    public String getId_player1() {
        return id_player1;
    }

    public void setId_player1(String id_player1) {
        this.id_player1 = id_player1;
    }

    public String getPlayer2() {
        return player2;
    }

    public void setPlayer2(String player2) {
        this.player2 = player2;
    }

    public String getId_player2() {
        return id_player2;
    }

    public void setId_player2(String id_player2) {
        this.id_player2 = id_player2;
    }

    public int getPK() {
        return PK;
    }

    public void setPK(int PK) {
        this.PK = PK;
    }

    public int getEX() {
        return EX;
    }

    public void setEX(int EX) {
        this.EX = EX;
    }

    public int getNP() {
        return NP;
    }

    public void setNP(int NP) {
        this.NP = NP;
    }

    public int getWO() {
        return WO;
    }

    public void setWO(int WO) {
        this.WO = WO;
    }

}
