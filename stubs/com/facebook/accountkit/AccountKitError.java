// Stand-in for Account Kit's error: a message.
package com.facebook.accountkit;

public class AccountKitError {

    private final String message;

    public AccountKitError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
