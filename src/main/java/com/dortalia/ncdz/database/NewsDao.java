/*
 * Maps News objects to the NEWS table for greenDAO. createTable and dropTable manage the schema,
 * and bindValues writes an entity into an insert or update statement. The readEntity methods
 * rebuild entities from a cursor, using the same column order as Properties. FILE_ID is an INTEGER
 * PRIMARY KEY, so it is also SQLite's row id, and the row id read back after an insert is the
 * fileId itself. Text columns may hold null in both directions.
 */
package com.dortalia.ncdz.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEWS" (greenDAO style, written by hand): the favourites of a logged-out reader,
 * keyed by fileId.
 */
public class NewsDao extends AbstractDao<News, Long> {

    public static final String TABLENAME = "NEWS";

    /**
     * Properties of entity News.
     */
    public static class Properties {
        /**
         * Ordinals are column positions: readEntity reads offset + ordinal and bindValues binds
         * ordinal + 1, so they must follow createTable's column order.
         */
        public final static Property FileId = new Property(0, long.class, "fileId", true, "FILE_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property ContentUrl = new Property(2, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property ArticleType = new Property(3, String.class, "articleType", false, "ARTICLE_TYPE");
        public final static Property Publishtime = new Property(4, String.class, "publishtime", false, "PUBLISHTIME");
        public final static Property Source = new Property(5, String.class, "source", false, "SOURCE");
    }

    public NewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op when the table is already there; without it a
        // second create fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS\" (" +
                "\"FILE_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: fileId
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT_URL\" TEXT," + // 2: contentUrl
                "\"ARTICLE_TYPE\" TEXT," + // 3: articleType
                "\"PUBLISHTIME\" TEXT," + // 4: publishtime
                "\"SOURCE\" TEXT);"); // 5: source
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, News entity) {
        // Cleared first so a null text leaves its slot unbound, which SQLite stores as NULL,
        // instead of reusing the previous entity's value.
        stmt.clearBindings();
        // Statement parameters count from 1, and parameter 1 is FILE_ID.
        stmt.bindLong(1, entity.getFileId());
        // texts holds the five text columns in Properties order, so element i binds to parameter i
        // + 2; title, element 0, goes to parameter 2.
        String[] texts = texts(entity);
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, News entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static String[] texts(News entity) {
        return new String[]{entity.getTitle(), entity.getContentUrl(), entity.getArticleType(),
                entity.getPublishtime(), entity.getSource()};
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and the key is the first
        // of them.
        return cursor.getLong(offset + 0);
    }

    @Override
    public News readEntity(Cursor cursor, int offset) {
        News entity = new News();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, News entity, int offset) {
        entity.setFileId(cursor.getLong(offset + 0));
        // A NULL column is read back as null, matching bindValues leaving null texts unbound.
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContentUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArticleType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPublishtime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSource(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(News entity, long rowId) {
        // FILE_ID is the row id, so rowId is the key; writing it back keeps the entity in step
        // with its row.
        entity.setFileId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(News entity) {
        if (entity != null) {
            return entity.getFileId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(News entity) {
        // Any call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update() change existing News rows, matched by FILE_ID.
        return true;
    }
}
