// Stand-in for the newer Firebase API's DatabaseReference: hands on to a legacy client reference.
package com.google.firebase.database;

import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {

    private static final Map<ValueEventListener, com.firebase.client.ValueEventListener> listeners = new HashMap<>();
    private final Firebase ref;

    DatabaseReference(Firebase ref) {
        this.ref = ref;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        com.firebase.client.ValueEventListener legacy = new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(com.firebase.client.DataSnapshot snapshot) {
                listener.onDataChange(new DataSnapshot(snapshot));
            }

            @Override
            public void onCancelled(FirebaseError error) {
                listener.onCancelled(new DatabaseError(error));
            }
        };
        listeners.put(listener, legacy);
        ref.addValueEventListener(legacy);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        com.firebase.client.ValueEventListener legacy = listeners.remove(listener);
        if (legacy != null) {
            ref.removeEventListener(legacy);
        }
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(ref.child(path));
    }

    /**
     * Returns nothing, unlike the library's setValue, which returns a Task that completes when the
     * write does.
     */
    public void setValue(Object value) {
        ref.setValue(value);
    }
}
