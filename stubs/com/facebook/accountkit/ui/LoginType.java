// Stand-in for Account Kit's login type.
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE, EMAIL
}
