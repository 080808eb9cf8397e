// Stand-in for the phone sign-in service (Account Kit), which is gone: the number that the user
// confirms on AccountKitActivity becomes the current account, with no SMS and no network.
package com.facebook.accountkit;

public class AccountKit {

    private static AccessToken currentAccessToken;

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        if (currentAccessToken == null) {
            callback.onError(new AccountKitError("No account is logged in"));
        } else {
            callback.onSuccess(currentAccessToken.account);
        }
    }

    public static void logOut() {
        currentAccessToken = null;
    }

    /** Called by the stand-in's AccountKitActivity once the user confirms a number. */
    public static void logIn(Account account) {
        currentAccessToken = new AccessToken(account);
    }
}
