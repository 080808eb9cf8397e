// Stand-in for the newer Firebase Realtime Database API, which no registry here serves. It hands
// on to the legacy client com.firebase.client, which does the real work. The default database's
// URL comes from the system property firebase.database.url (the real SDK takes it from the app's
// Firebase config).
package com.google.firebase.database;

import com.firebase.client.Firebase;

public class FirebaseDatabase {

    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        // New each call; the SDK shares one instance.
        return new FirebaseDatabase(System.getProperty("firebase.database.url"));
    }

    public DatabaseReference getReference(String path) {
        Firebase root = new Firebase(url);
        return new DatabaseReference(path.isEmpty() ? root : root.child(path));
    }
}
