// Stand-in for the newer Firebase API's DataSnapshot: hands on to a legacy client snapshot.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DataSnapshot {

    private final com.firebase.client.DataSnapshot snapshot;

    DataSnapshot(com.firebase.client.DataSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (com.firebase.client.DataSnapshot child : snapshot.getChildren()) {
            children.add(new DataSnapshot(child));
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return snapshot.getValue(valueType);
    }

    public String getKey() {
        return snapshot.getKey();
    }
}
