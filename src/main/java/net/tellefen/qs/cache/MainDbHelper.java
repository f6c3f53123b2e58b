/*
 * Opens the main database, which holds the User, Relation, Message, Greeted and OtherSeeMe tables,
 * with the app's version code as its schema version. onCreate creates any of those tables that are
 * missing. An upgrade that crosses from version 14 or lower to 15 or higher adds a jpush_reg_id
 * column to User. If that fails, recreateTables drops the entity tables and rebuilds them through
 * onCreate.
 */
package net.tellefen.qs.cache;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.entityno.Greeted;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.Logger2;

public class MainDbHelper extends OrmLiteSqliteOpenHelper {
    /**
     * The version changes with every app update, so onUpgrade runs on each update, but only
     * crossing the 14-to-15 boundary alters anything.
     */
    private static final int version = AppInfo.getInstance().getVersionCode();

    public MainDbHelper(String databaseName) {
        super(DateApplication.getAppContext(), databaseName, null, version);
    }

    /**
     * Drops each entity table with ignoreErrors so a missing table does not stop the sequence,
     * then rebuilds through onCreate. An exception part way is only printed, and the tables after
     * it are left as they are.
     */
    private final void recreateTables(SQLiteDatabase db
            , ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, User.class, true);
            TableUtils.dropTable(connectionSource, Relation.class, true);
            TableUtils.dropTable(connectionSource, Message.class, true);
            TableUtils.dropTable(connectionSource, Relation.class, true);
            TableUtils.dropTable(connectionSource, Message.class, true);
            TableUtils.dropTable(connectionSource, Greeted.class, true);
            TableUtils.dropTable(connectionSource, OtherSeeMe.class, true);
            onCreate(db, connectionSource);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists lets this run after a partial drop. A SQLException stops the
            // sequence, so later tables are not created in that call.
            TableUtils.createTableIfNotExists(connectionSource, User.class);
            TableUtils.createTableIfNotExists(connectionSource, Relation.class);
            TableUtils.createTableIfNotExists(connectionSource, Message.class);
            TableUtils.createTableIfNotExists(connectionSource, Relation.class);
            TableUtils.createTableIfNotExists(connectionSource, Message.class);
            TableUtils.createTableIfNotExists(connectionSource, Greeted.class);
            TableUtils.createTableIfNotExists(connectionSource, OtherSeeMe.class);
        } catch (SQLException e) {
            e.printStackTrace();
            Logger2.errorLog(MainDbHelper.class.getName(), "Unable to onCreate datbases", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Example: 14 to 15 or 10 to 20 runs the block, while 15 to 16 skips it.
        if (oldVersion <= 14 && newVersion >= 15) {
            try {
                // If the column already exists, SQLite rejects the statement and the catch
                // rebuilds all tables, discarding stored users, messages and other rows.
                db.execSQL("ALTER TABLE User ADD jpush_reg_id TEXT");
            } catch (Exception ex) {
                recreateTables(db, connectionSource);
                ex.printStackTrace();
                Logger2.errorLog(MainDbHelper.class.getName(), "Unable to onUpgrade datbases", ex);
            }
        }
    }

}
