package com.google.firebase.database;

import androidx.annotation.NonNull;

// Stand-in for Firebase's ValueEventListener.
public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    /**
     * The in-memory stub never calls this, unlike Firebase, which calls it when a listener's read
     * is denied.
     */
    void onCancelled(@NonNull DatabaseError error);
}
