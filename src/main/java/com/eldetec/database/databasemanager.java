/*
 * Wraps a helper-managed SQLite database and supports inserting and looking up IP location rows in
 * the tbl_ipinfo table. Callers run createDatabase and then open, which keeps a handle in mDb.
 * Each data method also fetches that handle itself when mDb is still null, so it works even if
 * open was never called. All three data methods take the same write lock, so inserts and queries
 * never overlap within one instance. The cursors they return are left open for the caller to read
 * and close.
 */
package com.eldetec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class databasemanager {

    private SQLiteDatabase mDb;
    protected static final String TAG  = "databasemanager";
    private final Context mContext;
    private databasehelper mDbHelper;
    private static String tbl_ipinfo = "tbl_ipinfo";

    private ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
    /**
     * Only the write half of the read-write lock is ever taken, so it acts as a plain exclusive
     * lock shared by every data method.
     */
    private Lock lock = rwl.writeLock();

    public databasemanager(Context context) {
        this.mContext = context;
        mDbHelper = new databasehelper(mContext);
    }

    public databasemanager createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e(TAG,mIOException.toString() + "  UnableToCreateDatabase" );
            // An IOException from the helper is logged and rethrown as an Error, which is not an
            // SQLException and so passes any caller that catches only that.
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    public databasemanager open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            // The helper is closed after openDataBase and before mDb is fetched from
            // getReadableDatabase, so mDb is the one handle this class keeps.
            mDbHelper.close();
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>"+ mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    public void insertintoipinfo(String ipaddress, String latitude, String longitude, String city, String region
            , String zip, String country, String flag) {
        try {
            lock.lock();
            ContentValues cv = new ContentValues();
            cv.put("ipaddress", ipaddress);
            cv.put("latitude", latitude);
            cv.put("longitude", longitude);
            cv.put("city", city);
            cv.put("region", region);
            cv.put("zip", zip);
            cv.put("country", country);
            cv.put("flag", flag);
            if(mDb == null){
                mDb = mDbHelper.getReadableDatabase();
            }
            // insert returns the new row ID, or -1 when the row could not be inserted; the result
            // is only logged.
            long id = mDb.insert(tbl_ipinfo, null, cv);
            Log.d("insert tbl_ipinfo id:","" + id);
        }catch (SQLException mSQLException) {
            Log.e(TAG, "gettestdata >>"+ mSQLException.toString());
            throw mSQLException;
        }
        finally{
            lock.unlock();
        }
    }

    public Cursor fetchipinfo(String ipaddress){
        Cursor mCur = null;
        try {
            lock.lock();
            String sql = "SELECT * FROM '"+tbl_ipinfo+"' where ipaddress=? limit 1";
            if(mDb == null){
                mDb = mDbHelper.getReadableDatabase();
            }
            // A null ipaddress becomes the text "null" through String.valueOf, so it matches only
            // a row storing that word. Any error is printed and the method returns null.
            mCur = mDb.rawQuery(sql, new String[]{String.valueOf(ipaddress)});
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            lock.unlock();
        }
        // The cursor is returned after the lock is released, so reading it is not guarded by the
        // lock.
        return mCur;
    }

    public Cursor fetchallipinfo(){
        Cursor mCur = null;
        try {
            lock.lock();
            String sql = "SELECT * FROM '"+tbl_ipinfo+"'";
            if(mDb == null){
                mDb = mDbHelper.getReadableDatabase();
            }
            mCur = mDb.rawQuery(sql, null);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            lock.unlock();
        }
        return mCur;
    }
}
