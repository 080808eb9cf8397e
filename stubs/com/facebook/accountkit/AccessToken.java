// Stand-in for Account Kit's access token: it only marks that a number has been confirmed.
package com.facebook.accountkit;

public class AccessToken {

    final Account account;

    AccessToken(Account account) {
        this.account = account;
    }
}
