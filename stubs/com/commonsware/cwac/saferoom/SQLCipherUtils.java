// Stand-in for SQLCipher's database utilities: the state is read from the file's header for real;
// encrypt leaves the file as it is, since SQLCipher's native engine does not load on the JVM.
package com.commonsware.cwac.saferoom;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SQLCipherUtils {

    public enum State { DOES_NOT_EXIST, UNENCRYPTED, ENCRYPTED }

    public static State getDatabaseState(Context context, String dbName) throws IOException {
        File file = context.getDatabasePath(dbName);
        if (!file.exists()) {
            return State.DOES_NOT_EXIST;
        }
        byte[] header = new byte[16];
        try (FileInputStream in = new FileInputStream(file)) {
            in.read(header);
        }
        return new String(header, "US-ASCII").equals("SQLite format 3\0") ? State.UNENCRYPTED : State.ENCRYPTED;
    }

    /**
     * This stub's encrypt returns at once; SafeRoom's real encrypt rewrites the database file
     * encrypted with the passphrase.
     */
    public static void encrypt(Context context, String dbName, char[] passphrase) {
    }
}
