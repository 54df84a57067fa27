/*
 * Keeps a single SQLite table of pending analytics events, one text column per field, keyed by an
 * autoincrement _id. DatabaseHelper creates the table on first open and drops and recreates it
 * when DATABASE_VERSION changes. Callers must call open() before any insert, query, update or
 * delete, since db is set only there, and call close() when done. Inserts store a full row,
 * deleteContact removes by id, and the query methods return cursors over the same column list.
 */
package com.galvovex.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {

	private static final String TAG = "REC";

	private static final String DATABASE_NAME = "DataAnalyDB";
	private static final String DATABASE_TABLE = "dataanaly";
	/**
	 * Raising this number triggers onUpgrade, which discards every unsent row.
	 */
	private static final int DATABASE_VERSION = 3;

	protected DatabaseHelper DBHelper;
	/**
	 * Null until open() runs; every data method dereferences it.
	 */
	protected SQLiteDatabase db;

	/**
	 * KEY_ROWID 为自增主键，由 SQLite 自己维护，插入和更新时不设置它的值。
	 */

	private static final String KEY_ROWID = "_id";
	private static final String KEY_ATTRS = "attrs";// 分隔符见separator
	private static final String KEY_RULE = "rule";// rule:当前所使用的规则
	private static final String KEY_RTYPE = "rtype";// rtype:版式规则
	private static final String KEY_AID = "aid";
	private static final String KEY_V = "v";
	private static final String KEY_ETIME = "etime";
	private static final String KEY_RT = "rt";
	private static final String KEY_SEPARATOR = "separator";
	private static final String KEY_ROW = "row";
	private static final String KEY_PARAM_VIEW = "param_view";
	private static final String KEY_BID = "bid";
	private static final String KEY_RULE_VIEW = "rule_view";
	private static final String KEY_CNAME = "cname";
	private static final String KEY_MAINVERSION = "mainVersion";
	private static final String KEY_UID = "uid";
	private static final String KEY_debug = "debug";
	private static final String KEY_URLSIGN = "urlsign";

	/**
	 * 注意这个常量@DATABASE_CREATE的值和所创建的表的结构要一致！！！
	 */
	private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE
			+ "( _id integer primary key autoincrement, " + KEY_URLSIGN + " text," + KEY_UID + " text," + KEY_V
			+ " text," + KEY_MAINVERSION + " text," + KEY_CNAME + " text," + KEY_AID + " text," + KEY_BID + " text,"
			+ KEY_RT + " text," + KEY_RULE_VIEW + " text," + KEY_PARAM_VIEW + " text," + KEY_ROW + " text," + KEY_RTYPE
			+ " text," + KEY_ETIME + " text," + KEY_RULE + " text," + KEY_ATTRS + " text," + KEY_SEPARATOR + " text,"
			+ KEY_debug + " text" + ")";

	/**
	 * SDK表存放数据的构造函数，初始化相关变量
	 */
	final Context context;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		// Only builds the helper; no database file is opened or created until open().
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * 取到对数据库操作的权限，这样才能去对它进行增删改查
	 */
	public DBAdapter open() throws SQLException {
		// The first call creates the table through onCreate, or runs onUpgrade on a version
		// change. It throws if the database cannot be opened.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * 关闭所打开的操作数据库的权限
	 */
	public void close() {
		DBHelper.close();
	}

	/**
	 * @insertContact 是对数据的插入
	 */
	public long insertContact(String urlsign, String uid, String v, String mainVersion, String cname, String aid,
			String bid, String rt, String rule_view, String param_view, String row, String rtype, String etime,
			String rule, String attrs, String separator, String debug) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_URLSIGN, urlsign);
		initialValues.put(KEY_UID, uid);
		initialValues.put(KEY_V, v);
		initialValues.put(KEY_MAINVERSION, mainVersion);
		initialValues.put(KEY_CNAME, cname);
		initialValues.put(KEY_AID, aid);
		initialValues.put(KEY_BID, bid);
		initialValues.put(KEY_RT, rt);
		initialValues.put(KEY_RULE_VIEW, rule_view);
		initialValues.put(KEY_PARAM_VIEW, param_view);
		initialValues.put(KEY_ROW, row);
		initialValues.put(KEY_RTYPE, rtype);
		initialValues.put(KEY_ETIME, etime);
		initialValues.put(KEY_RULE, rule);
		initialValues.put(KEY_ATTRS, attrs);
		initialValues.put(KEY_SEPARATOR, separator);
		initialValues.put(KEY_debug, debug);
		Log.i(TAG, "已将事件[" + urlsign + "]存入SQLite数据库，等待批量发送。");
		// SQLiteDatabase.insert returns the new _id, or -1 if the insert failed.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * 删除一条数据
	 */
	public boolean deleteContact(long rowId) {
		// The id is appended as a number, so no quoting is needed. The method returns false when
		// no row had that id, for example when it was already deleted.
		return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * 返回所有数据
	 */
	public Cursor getAllContacts() {
		// No selection or order is given, so every row comes back in SQLite's default order. The
		// column list must stay in step with DATABASE_CREATE.
		return db.query(DATABASE_TABLE,
				new String[] { KEY_ROWID, KEY_URLSIGN, KEY_UID, KEY_V, KEY_MAINVERSION, KEY_CNAME, KEY_AID, KEY_BID,
						KEY_RT, KEY_RULE_VIEW, KEY_PARAM_VIEW, KEY_ROW, KEY_RTYPE, KEY_ETIME, KEY_RULE, KEY_ATTRS,
						KEY_SEPARATOR, KEY_debug }, null, null, null, null, null);
	}

	/**
	 * 按行id查找数据
	 */
	public Cursor getContact(long rowId) throws SQLException {
		Cursor mCursor = null;
		try {
			// Any exception is printed and swallowed, and the method then returns null.
			mCursor = db.query(true, DATABASE_TABLE,
					new String[] { KEY_ROWID, KEY_URLSIGN, KEY_UID, KEY_V, KEY_MAINVERSION, KEY_CNAME, KEY_AID,
							KEY_BID, KEY_RT, KEY_RULE_VIEW, KEY_PARAM_VIEW, KEY_ROW, KEY_RTYPE, KEY_ETIME, KEY_RULE,
							KEY_ATTRS, KEY_SEPARATOR, KEY_debug }, KEY_ROWID + "=" + rowId, null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mCursor != null) {
			// Places the cursor on the matching row. If no row matched, the cursor is empty and
			// moveToFirst returns false.
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Cursor getContactByKeyUrlsign(String key_urlsign) throws SQLException {
		
		Cursor mCursor = null;

		// The key is bound as an argument. String.valueOf turns a null key into the text "null",
		// which only matches rows holding that literal text.
		mCursor = db.query(true, DATABASE_TABLE,
				new String[] { KEY_ROWID, KEY_URLSIGN, KEY_UID, KEY_V, KEY_MAINVERSION, KEY_CNAME, KEY_AID,
						KEY_BID, KEY_RT, KEY_RULE_VIEW, KEY_PARAM_VIEW, KEY_ROW, KEY_RTYPE, KEY_ETIME, KEY_RULE,
						KEY_ATTRS, KEY_SEPARATOR, KEY_debug}, KEY_URLSIGN + "=?",
				new String[] { String.valueOf(key_urlsign) }, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * 更新一条记录
	 */
	public boolean updateContact(long rowId, String urlsign, String uid, String v, String mainVersion, String cname,
			String aid, String bid, String rt, String rule_view, String param_view, String row, String rtype,
			String etime, String rule, String attrs, String separator, String debug) {
		// Every column is overwritten, so passing null for a field clears it.
		ContentValues args = new ContentValues();
		args.put(KEY_URLSIGN, urlsign);
		args.put(KEY_UID, uid);
		args.put(KEY_V, v);
		args.put(KEY_MAINVERSION, mainVersion);
		args.put(KEY_CNAME, cname);
		args.put(KEY_AID, aid);
		args.put(KEY_BID, bid);
		args.put(KEY_RT, rt);
		args.put(KEY_RULE_VIEW, rule_view);
		args.put(KEY_PARAM_VIEW, param_view);
		args.put(KEY_ROW, row);
		args.put(KEY_RTYPE, rtype);
		args.put(KEY_ETIME, etime);
		args.put(KEY_RULE, rule);
		args.put(KEY_ATTRS, attrs);
		args.put(KEY_SEPARATOR, separator);
		args.put(KEY_debug, debug);
		// Returns true only if a row with that id existed and was updated.
		return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * SQLiteOpenHelper，第一次使用时创建数据库
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * 第一次运行时创建表
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// A failure is only printed, which leaves the table missing and makes later
				// queries fail.
				db.execSQL(DATABASE_CREATE);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 数据库版本增加时调用：删除旧表（旧数据丢失）后重新建表
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.wtf(TAG, "Upgrading database from version " + oldVersion + "to " + newVersion
					+ ", which will destroy all old data");

			// Drops the table with all pending events, then rebuilds it through onCreate with the
			// current schema.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}
}
