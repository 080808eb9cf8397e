// Stand-in for Account Kit's account: a confirmed phone number and no email.
package com.facebook.accountkit;

public class Account {

    private final PhoneNumber phoneNumber;

    public Account(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getId() {
        return phoneNumber.toString();
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return null;
    }
}
