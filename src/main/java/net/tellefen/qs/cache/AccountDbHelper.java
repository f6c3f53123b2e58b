/*
 * Opens the account database through ORMLite, taking its schema version from the app's version
 * code. A fresh database gets the AccountEntity table from onCreate. An upgrade that crosses from
 * version 13 or lower to 14 or higher adds six TEXT columns to the Account table in place. If any
 * ALTER fails, the helper drops the table and rebuilds it through onCreate, which loses its rows.
 */
package net.tellefen.qs.cache;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.utils.Logger2;

public class AccountDbHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Because the schema version is the app version code, every app update triggers onUpgrade, but
     * only crossing the 13-to-14 boundary changes anything here.
     */
    private static final int version = AppInfo.getInstance().getVersionCode();

    public AccountDbHelper(String databaseName) {
        super(DateApplication.getAppContext(), databaseName, null, version);
    }

    /**
     * Fallback for when in-place migration fails. Dropping with ignoreErrors true lets it go on
     * even when the table is absent, and any exception is only printed.
     */
    private final void recreateTables(SQLiteDatabase db
            , ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, AccountEntity.class, true);
            onCreate(db, connectionSource);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists lets recreateTables call this again without failing if the
            // table is still there.
            TableUtils.createTableIfNotExists(connectionSource, AccountEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            Logger2.errorLog(MainDbHelper.class.getName(), "Unable to onCreate datbases", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Example: an upgrade from 12 to 16 runs this block, while one from 14 to 16 skips it.
        if (oldVersion <= 13 && newVersion >= 14) {
            try {
                // If a column already exists, SQLite rejects the ALTER and the catch falls back to
                // dropping and recreating the table.
                db.execSQL("ALTER TABLE Account ADD last_msg_time TEXT");
                db.execSQL("ALTER TABLE Account ADD msg_empty_one_add_day TEXT");
                db.execSQL("ALTER TABLE Account ADD msg_empty_one_add_hour TEXT");
                db.execSQL("ALTER TABLE Account ADD msg_empty_two_add_day TEXT");
                db.execSQL("ALTER TABLE Account ADD msg_unread_count TEXT");
                db.execSQL("ALTER TABLE Account ADD pk_open_day TEXT");
            } catch (Exception ex) {
                recreateTables(db, connectionSource);
                ex.printStackTrace();
                Logger2.errorLog(MainDbHelper.class.getName(), "Unable to onUpgrade datbases", ex);
            }
        }
    }

}
