// Stand-in for Firebase Realtime Database's reference to the database root; the app calls none of its members.
package com.google.firebase.database;

/**
 * Empty here, unlike Firebase's class, which has child, setValue and listener methods.
 */
public class DatabaseReference {
}
