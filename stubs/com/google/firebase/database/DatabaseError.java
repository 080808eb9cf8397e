// Stand-in for the newer Firebase API's DatabaseError: carries the legacy client's error.
package com.google.firebase.database;

import com.firebase.client.FirebaseError;

public class DatabaseError {

    private final FirebaseError error;

    DatabaseError(FirebaseError error) {
        this.error = error;
    }

    public String getMessage() {
        return error.getMessage();
    }
}
