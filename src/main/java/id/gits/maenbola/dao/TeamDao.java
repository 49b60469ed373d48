/*
 * Carries one team registration for a schedule: the team and user names, email, schedule id and
 * code, payment details, status, slot, registration number, transfer total and play date. It
 * extends the LoopBack Android Model but, unlike its neighbours, has no OrmLite annotations, so no
 * local table is declared for it here. Its fields are public and also wrapped in getters and
 * setters, so callers can change any value either way, and no setter enforces a rule.
 */
package id.gits.maenbola.dao;

import com.strongloop.android.loopback.Model;

public class TeamDao  extends Model {
    /**
     * Because these fields are public they can be read and written directly, and the getters and
     * setters add nothing beyond that.
     */
    public String name;
    public String id_user;
    public String nickname;
    public String email;
    public String id_schadule;
    public String code_schadule;
    /**
     * payment and date_payment use the same names as the two fields of UserPayment.
     */
    public String payment;
    /**
     * status, slot and total_transfer are ints that start at 0 under the no-argument constructor,
     * and no range is checked.
     */
    public int status;
    public String date_payment;
    public int slot;
    public String no_reg;
    public int total_transfer;
    public String date_play;

    public TeamDao() {
    }

    /**
     * Takes thirteen arguments in field order, where the only int positions are status, slot and
     * total_transfer in eighth, tenth and twelfth place.
     */
    public TeamDao(String name, String id_user, String nickname, String email, String id_schadule, String code_schadule, String payment, int status, String date_payment, int slot, String no_reg, int total_transfer, String date_play) {
        this.name = name;
        this.id_user = id_user;
        this.nickname = nickname;
        this.email = email;
        this.id_schadule = id_schadule;
        this.code_schadule = code_schadule;
        this.payment = payment;
        this.status = status;
        this.date_payment = date_payment;
        this.slot = slot;
        this.no_reg = no_reg;
        this.total_transfer = total_transfer;
        this.date_play = date_play;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_user() {
        return id_user;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId_schadule() {
        return id_schadule;
    }

    public void setId_schadule(String id_schadule) {
        this.id_schadule = id_schadule;
    }

    public String getCode_schadule() {
        return code_schadule;
    }

    public void setCode_schadule(String code_schadule) {
        this.code_schadule = code_schadule;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getDate_payment() {
        return date_payment;
    }

    public void setDate_payment(String date_payment) {
        this.date_payment = date_payment;
    }

    public String getNo_reg() {
        return no_reg;
    }

    public void setNo_reg(String no_reg) {
        this.no_reg = no_reg;
    }

    public String getDate_play() {
        return date_play;
    }

    public void setDate_play(String date_play) {
        this.date_play = date_play;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getTotal_transfer() {
        return total_transfer;
    }

    public void setTotal_transfer(int total_transfer) {
        this.total_transfer = total_transfer;
    }
}
