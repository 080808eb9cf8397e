/*
 * A notice record whose field names match the database keys hadding and message.
 */
package com.melbezo.forrall;

/**
 * One notice as stored in the database under Notification/<id>.
 */
public class Notif_Users_Msg {

    /**
     * The database maps records onto these fields through the no-argument constructor and the
     * accessors, so renaming any of them changes which key is read.
     */
    private String hadding, message;

    public Notif_Users_Msg() {
    }

    public String getHadding() {
        return hadding;
    }

    public void setHadding(String hadding) {
        this.hadding = hadding;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
