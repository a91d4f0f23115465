/*
 * Creates and versions the local SQLite database dgo.db with eight tables. onCreate builds each
 * table with CREATE TABLE IF NOT EXISTS, and onUpgrade drops all eight and calls onCreate again,
 * so a version change empties every table instead of migrating it. BonusDao gets its connection
 * through this helper's getWritableDatabase.
 */
package com.zenbenix.dgo.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DgoDatabaseHelper extends SQLiteOpenHelper{

		/**
		 * Table names are shared by onCreate and onUpgrade, so renaming one here keeps create and
		 * drop in step.
		 */
		public static final String USER_TABLE = "user";
		public static final String DYNC_TABLE = "dync";
		public static final String IMG_TABLE = "img";
		public static final String BONUS_TABLE = "bonus";
		public static final String RAIN_TABLE = "rain";
		public static final String SERISE_TABLE = "serise";
		public static final String KEYWORD_TABLE = "keyword";
		public static final String RED_RAIN_ID_TABLE = "red_rain_id";
		/**
		 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops
		 * and rebuilds every table.
		 */
		private static final int DATABASE_VERSION = 20;
		private static final String DATABASE_NAME = "dgo.db";




		/**
		 * The generic constructors pass name and version straight through, unlike the
		 * single-argument one, which fixes both.
		 */
		public DgoDatabaseHelper(Context context, String name,
								 SQLiteDatabase.CursorFactory factory, int version,
								 DatabaseErrorHandler errorHandler) {
			super(context, name, factory, version, errorHandler);
		}

		public DgoDatabaseHelper(Context context, String name,
								 SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * Opens dgo.db at DATABASE_VERSION with the default cursor factory.
		 */
		public DgoDatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Square brackets quote identifiers in SQLite. Every table gets an autoincrement
			// integer _id as its key, and the other columns carry no constraints.
			db.execSQL(new StringBuffer()
					.append("CREATE TABLE IF NOT EXISTS [").append(USER_TABLE)
					.append("] (")
					.append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
					.append("[user_name] TEXT,")
					.append("[user_icon] TEXT,")
					.append("[is_shop] INTEGER,")
					.append("[user_id] TEXT)")
					.toString());
			// Rows here and in img share a dync_id text column, but the schema does not enforce
			// that link.
			db.execSQL(new StringBuffer()
				.append("CREATE TABLE IF NOT EXISTS [").append(DYNC_TABLE)
				.append("] (")
				.append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
				.append("[dync_id] VARCHAR(100),")
				.append("[user_id] TEXT,")
				.append("[name] TEXT,")
				.append("[icon] TEXT,")
				.append("[icon_thumb] TEXT,")
				.append("[text] TEXT,")
				.append("[address] TEXT,")
				.append("[building] TEXT,")
				.append("[longitude] DOUBLE,")
				.append("[latitude] DOUBLE,")
				.append("[c_num] INTEGER,")
				.append("[z_num] INTEGER,")
				.append("[distance] TEXT,")
				.append("[date] TEXT,")
				.append("[add_time] TEXT,")
				.append("[status] INTEGER,")
				.append("[month] INTEGER,")
				.append("[day] INTEGER,")
				.append("[is_zan] INTEGER,")
				.append("[user_type] INTEGER,")
				.append("[total_zan] INTEGER,")
				.append("[type] INTEGER,")
				.append("[is_grab] INTEGER,")
				.append("[dync_show_address] INTEGER,")
				.append("[shop_id] TEXT,")
				.append("[bonus_id] TEXT)")
				.toString());
			db.execSQL(new StringBuffer()
				.append("CREATE TABLE IF NOT EXISTS [").append(IMG_TABLE)
				.append("] (")
				.append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
				.append("[dync_id] VARCHAR(100),")
				.append("[img] TEXT,")
				.append("[img_thum] TEXT,")
				.append("[location_img] TEXT,")
				.append("[status] INTEGER,")
				.append("[imgorder] INTEGER)")
				.toString());
			
			// The bonus table has no unique constraint on user_bonus_id and user_id;
			// BonusDao.saveBonus avoids duplicates by looking for an existing row before
			// inserting.
			db.execSQL(new StringBuffer()
				.append("CREATE TABLE IF NOT EXISTS [").append(BONUS_TABLE)
				.append("] (")
				.append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
				.append("[dync_id] VARCHAR(100),")
				.append("[user_bonus_id] TEXT,")
				.append("[bonus_type] INTEGER,")
				.append("[user_id] TEXT,")
				.append("[shop_logo] TEXT,")
				.append("[shop_name] TEXT,")
				.append("[status] INTEGER)")
				.toString());
			
			db.execSQL(new StringBuffer()
					.append("CREATE TABLE IF NOT EXISTS [").append(RAIN_TABLE)
					.append("] (")
					.append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
					.append("[user_id] TEXT,")
					.append("[time] INTEGER)")
					.toString());
			db.execSQL(new StringBuffer()
			.append("CREATE TABLE IF NOT EXISTS [").append(SERISE_TABLE)
			.append("] (")
			.append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
			.append("[user_id] TEXT,")
			.append("[time1] INTEGER,")
			.append("[time2] INTEGER,")
			.append("[time3] INTEGER)")
			.toString());
			
			db.execSQL(new StringBuffer()
				.append("CREATE TABLE IF NOT EXISTS [").append(KEYWORD_TABLE)
				.append("] (")
				.append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
				.append("[text] TEXT,")
				.append("[type] INTEGER)")
				.toString());
			// Holds one text id per row, with no uniqueness rule, so repeated inserts of the same
			// id are all kept.
			db.execSQL(new StringBuffer()
			.append("CREATE TABLE IF NOT EXISTS [").append(RED_RAIN_ID_TABLE)
			.append("] (")
			.append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
			.append("[text_id] TEXT)")
			.toString());
			
			
		}

		/**
		 * Ignores oldVersion and newVersion: every upgrade, from any version, drops the same eight
		 * tables and rebuilds them empty.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS "+USER_TABLE);
			db.execSQL("DROP TABLE IF EXISTS "+DYNC_TABLE);
			db.execSQL("DROP TABLE IF EXISTS "+IMG_TABLE);
			db.execSQL("DROP TABLE IF EXISTS "+BONUS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS "+RED_RAIN_ID_TABLE);
			db.execSQL("DROP TABLE IF EXISTS "+KEYWORD_TABLE);
			db.execSQL("DROP TABLE IF EXISTS "+SERISE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS "+RAIN_TABLE);
			// onCreate must follow the drops, or the database would open with none of its tables.
			onCreate(db);
		}

		 /**
		  * Adds nothing to the base behaviour beyond calling it.
		  */
		 @Override    
		    public void onOpen(SQLiteDatabase db)    
		    {    
		        super.onOpen(db);    
		    }   

}
