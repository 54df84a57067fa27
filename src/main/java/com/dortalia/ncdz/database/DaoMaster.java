/*
 * Builds the greenDAO entry point for a schema with one table. The constructor registers NewsDao,
 * and newSession hands the registered configs to a new DaoSession. OpenHelper creates the NEWS
 * table when the database file is first created.
 */
package com.dortalia.ncdz.database;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1, greenDAO style, written by hand): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and OpenHelper; the platform compares it with the version stored
     * in the database file.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        NewsDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up NewsDao's config in daoConfigMap, so it must be registered here
        // before any newSession.
        registerDaoClass(NewsDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so the same row read twice in one
        // session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the schema on first use.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // The table cannot exist yet inside onCreate, so no IF NOT EXISTS is needed.
            createAllTables(db, false);
        }
    }
}
