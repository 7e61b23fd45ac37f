/*
 * Stores search keywords in a local SQLite table, one row per insert, with an auto-incrementing id
 * and a creation stamp in local time. The table is created when the database is first opened. add
 * and delete each get a writable handle, run one statement and close it, and getSearchHistoryData
 * reads every stored keyword with the newest first.
 */
package com.zendatec.zhenyz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper{

    private static final String DB_NAME = "zyz_db";

    public static final String SEARCH_HISTORY_TABLE_NAME = "search_history" ;

    // 创建search_history表的语句
    private static final String CREATE_SEARCH_HISTORY_TABLE = "create table if not exists "
            + SEARCH_HISTORY_TABLE_NAME
            + "  (id integer primary key autoincrement ,search_key varchar(50) ,'createtime' TimeStamp DEFAULT(datetime('now', 'localtime')))";

    public DBHelper(Context context) {
        super(context, "DB_NAME", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SEARCH_HISTORY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 添加一条记录
     * @param table  表名
     * @param values  要插入的数据
     */
    public void add(String table, ContentValues values){
        SQLiteDatabase db = getWritableDatabase();	//	生成对数据库进行读写的操作接口
        if(db.isOpen()) {	//	确认数据库是否开启
            db.insert(table, null, values);
        }
        db.close();	//	数据库的关闭
    }
    /**
     * 删除key列等于value的记录
     */
    public void delete(String tableName,String key,String value) {
        SQLiteDatabase db = getWritableDatabase();
        if(db.isOpen()) {
            // key is pasted into the WHERE clause while value is bound as an argument, so key must
            // be a column name. Every row whose column equals value is removed, duplicates
            // included.
            db.delete(tableName, key + "=?", new String[]{value});
            db.close();
        }
    }

    /**
     * 获取所有搜索的key
     *
     * @return 关键字列表
     */
    public List<String> getSearchHistoryData() {
        List<String> searchDatas;
        SQLiteDatabase db = getReadableDatabase();
        searchDatas = new ArrayList<>();
        if (db.isOpen()) {
            // Sorting by createtime and then by id, both descending, keeps rows inserted within
            // the same second in newest-first order.
            Cursor cursor = db.query(SEARCH_HISTORY_TABLE_NAME, null, null,
                    null, null, null, "createtime desc, id desc");
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                searchDatas.add(cursor.getString(cursor
                        .getColumnIndex("search_key")));

            }
            cursor.close();
            db.close();
        }
        return searchDatas;
    }
}
