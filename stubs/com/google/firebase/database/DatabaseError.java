package com.google.firebase.database;

// Stand-in for Firebase's DatabaseError; the in-memory database never fails.
public class DatabaseError {
    public RuntimeException toException() {
        return new RuntimeException("Database error");
    }
}
