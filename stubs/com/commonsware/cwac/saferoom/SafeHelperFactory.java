// Stand-in for SQLCipher's Room open-helper factory: SQLCipher's native engine does not load on the JVM,
// so this hands on to Room's plain framework factory and the passphrase goes unused.
package com.commonsware.cwac.saferoom;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SafeHelperFactory implements SupportSQLiteOpenHelper.Factory {

    public SafeHelperFactory(char[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // Files opened this way are plain SQLite, unlike SafeRoom's factory, which opens them
        // through SQLCipher with the passphrase.
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
