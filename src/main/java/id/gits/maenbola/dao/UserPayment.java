/*
 * Holds just a payment value and its date as a LoopBack Android Model, using the same field names
 * as the payment pair in TeamDao.
 */
package id.gits.maenbola.dao;

import com.strongloop.android.loopback.Model;

public class UserPayment extends Model {
    /**
     * These fields are package-private, so other classes in this package can set them without
     * going through the setters.
     */
    String payment;
    String date_payment;

    public UserPayment() {
    }

    public UserPayment(String payment, String date_payment) {
        this.payment = payment;
        this.date_payment = date_payment;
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
}
