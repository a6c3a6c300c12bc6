/*
 * Backs the history with an SQLiteOpenHelper built from a config whose creation callback makes the
 * Calculation table at version 1. The constructor adds the file's absolute path to the shared
 * OpenFiles set while holding its lock. close closes the helper and then hands the file to a task;
 * after that, the history test finds the path gone from the set. Every DAO statement goes through
 * run.
 */
package com.sosauce.vanilla.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import kotlin.jvm.functions.Function1;

import unnamed.DatabaseConfig;
import unnamed.HistoryStore;
import unnamed.OpenCallback;
import unnamed.OpenFiles;
import unnamed.SqlConnection;
import unnamed.SwitchTask;

/**
 * Opens the named database file in the app's database folder and holds its path until closed.
 */
public final class HistoryDatabase_Impl extends HistoryDatabase {
    public final SQLiteOpenHelper helper;

    public final File file;

    private HistoryStore dao;

    public HistoryDatabase_Impl(Context context, String name) {
        OpenCallback schema = new OpenCallback(1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps ids rising, so an id freed by a delete is not handed out
                // again.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Calculation` (`operation` TEXT NOT NULL, `result` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
            }
        };
        helper = (SQLiteOpenHelper) new SwitchTask(new DatabaseConfig(context, name, schema, false), (byte) 16).invoke();
        file = context.getDatabasePath(name);
        synchronized (OpenFiles.LOCK) {
            OpenFiles.paths.add(file.getAbsolutePath());
        }
    }

    /**
     * The DAO is made on first use and kept.
     */
    @Override
    public synchronized HistoryStore dao() {
        // Because the method is synchronized, concurrent first calls still build only one DAO.
        if (dao == null) {
            dao = (HistoryStore) new SwitchTask(this, (byte) 17).invoke();
        }
        return dao;
    }

    public Object run(Function1 block) {
        // The block receives the helper's writable database wrapped in a connection, and its
        // return value is passed back; this is how getAll returns its list.
        return block.invoke(new SqlConnection(helper.getWritableDatabase()));
    }

    @Override
    public void close() {
        helper.close();
        new SwitchTask(file, (byte) 14).invoke();
    }
}
