// Stand-in for Firebase Realtime Database, whose service cannot be had here: only the members the app calls.
package com.google.firebase.database;

public class FirebaseDatabase {

    /**
     * Unlike Firebase's getInstance, this needs no initialized FirebaseApp.
     */
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final DatabaseReference reference = new DatabaseReference();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return reference;
    }
}
