/*
 * Builds the schema owners MllCityDB and MainDB from a file name and version, then hands each to
 * its open helper, MllDBHelper or DBOpenHelper. After the helper's constructor, the owner's
 * dbinstance field must be an open database with the expected tables, and the tests read and write
 * through it directly. readOne returns the first column of the first row of a query.
 */
package com.solnerio.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.solnerio.db.MllCityDB;
import com.solnerio.db.MllDBHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The schema owners (BaseDB) get their tables from the open helpers and the opened database to read and write. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String readOne(SQLiteDatabase db, String sql, String... args) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            // moveToFirst's result is ignored, so an empty result throws from getString instead of
            // returning null; try-with-resources closes the cursor either way.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void cityDatabaseIsCreatedAndHandedToItsOwner() {
        MllCityDB cityDB = new MllCityDB("city_test.db", 1, context);
        // The helper is built only for its effect; afterwards cityDB.dbinstance must be open and
        // hold a User table.
        new MllDBHelper(context, null, cityDB);
        cityDB.dbinstance.execSQL("insert into User(user_id, userName) values(?, ?)", new Object[]{"7", "ann"});
        assertEquals("ann", readOne(cityDB.dbinstance, "select userName from User where user_id = ?", "7"));
    }

    @Test
    public void upgradeToVersionThreeAddsTheVoiceTableAndTheLastUserMobile() {
        // Creates the file directly at version 2 with a LastUser table of only a username column,
        // so opening it at version 3 must upgrade it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("main_test.db"), null);
        old.execSQL("create table LastUser(username)");
        old.setVersion(2);
        old.close();
        MainDB mainDB = new MainDB("main_test.db", 3, context);
        // The helper must bring the file from 2 to 3: the inserts below need a usermobile column
        // in LastUser and a voice table.
        new DBOpenHelper(context, null, mainDB);
        mainDB.dbinstance.execSQL("insert into LastUser(username, usermobile) values(?, ?)", new Object[]{"ann", "13800000000"});
        mainDB.dbinstance.execSQL("insert into voice(voiceid, isunread) values(?, ?)", new Object[]{"v1", "1"});
        assertEquals("13800000000", readOne(mainDB.dbinstance, "select usermobile from LastUser where username = ?", "ann"));
        assertEquals("1", readOne(mainDB.dbinstance, "select isunread from voice where voiceid = ?", "v1"));
    }

    @Test
    public void upgradeToVersionThreeWithoutALastUserTableCreatesBothTables() {
        // This time no LastUser table exists before the upgrade, so both inserts below depend on
        // the upgrade creating both tables.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("main_bare.db"), null);
        old.setVersion(2);
        old.close();
        MainDB mainDB = new MainDB("main_bare.db", 3, context);
        new DBOpenHelper(context, null, mainDB);
        mainDB.dbinstance.execSQL("insert into LastUser(username, usermobile) values(?, ?)", new Object[]{"ann", "13800000000"});
        mainDB.dbinstance.execSQL("insert into voice(voiceid, isunread) values(?, ?)", new Object[]{"v1", "1"});
        assertEquals("1", readOne(mainDB.dbinstance, "select isunread from voice where voiceid = ?", "v1"));
    }
}
