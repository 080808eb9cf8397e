/*
 * A payout entry with four text fields read from and written to the database by name.
 */
package com.melbezo.forrall;

/**
 * One payout history entry as stored in the database under <user key>/<id>.
 */
public class Userdetails {

    /**
     * All four are strings, amount included, so a stored amount reads as text such as 8.0; the
     * no-argument constructor and accessors let the database fill them.
     */
    private String number, amount, status, date;

    public Userdetails() {
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
