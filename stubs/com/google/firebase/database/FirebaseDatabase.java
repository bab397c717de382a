package com.google.firebase.database;

// Stand-in for Firebase's realtime database (not served; its server can't be had): an in-memory
// tree of maps in key order, kept by DatabaseReference.
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
