/*
 * Builds and migrates the app's SQLite database file named "data", whose schema has ten tables:
 * goals, wallpaper state, collections and their items, notifications, sent gifts, unlocked and
 * roulette goods, taken candy and Christmas toys. SQLiteOpenHelper calls onCreate when no database
 * exists yet and onUpgrade when the stored version is below AppConstants.DATABASE_VERSION, running
 * each inside one transaction. onUpgrade picks one branch by the old version and takes the file
 * straight to the schema onCreate builds. Each branch drops and recreates only the tables it lists
 * and keeps the rest with their rows. Whenever roulette_good is rebuilt, the roulette-goods
 * synched flag in Preferences is cleared.
 */
package garteto.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taldetor.android.AppLogger;

import garteto.game.Preferences;

/**
 * Package-private, so only code in garteto.database can open the database through it. Nothing is
 * opened until getReadableDatabase or getWritableDatabase is first called on an instance, and that
 * first call is when onCreate or onUpgrade runs.
 */
class GameDatabaseHelper extends SQLiteOpenHelper {

    GameDatabaseHelper(Context context) {
        // The null factory gives default cursors. Raising DATABASE_VERSION is what makes existing
        // installs run onUpgrade on their next open. A stored version higher than this one goes to
        // the helper's downgrade path, which this class doesn't override.
        super(context, "data", null, AppConstants.DATABASE_VERSION);
    }

    /**
     * Runs once on a file with no tables. No create statement uses IF NOT EXISTS, so each throws
     * if its table is already there; the else branch of onUpgrade relies on dropping every table
     * before calling this. onUpgrade repeats these DDL strings, so a column change here must be
     * copied into every branch that recreates that table, or upgraded databases will differ from
     * fresh ones.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create goals table
        db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");

        // No key, so nothing in the schema limits this table to a single row.
        db.execSQL("create table wallpaper (ischanged integer, iswallpaperset integer);");

        db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");

        // collection_id is not null but has no foreign key, so nothing checks that the collection
        // exists and item rows aren't removed along with their collection.
        db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

        db.execSQL("create table notification (_id integer primary key, name text, message text);");

        // receiver_id is the key, so there is one row per receiver, and a plain insert for a
        // receiver already present fails with a constraint error.
        db.execSQL("create table sent_gift (receiver_id text primary key, date_sent integer);");

        // Only _id is unique, so two rows with the same good_id and type can coexist.
        db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");

        db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");

        // Keyed by vase_owner_id, one row per owner; christmas_toy below follows the same rule
        // with bag_owner_id.
        db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");

        db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");

    }

    /**
     * Runs inside the helper's transaction, so an exception that isn't caught here rolls back
     * every drop and create of this call. The stored version is then left unchanged, and the next
     * open retries the upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLogger.log("Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");

        // The branches don't chain: exactly one runs, chosen by oldVersion alone, and it brings
        // the file straight to the current schema. For example, a version-6 file keeps goals,
        // wallpaper and collection with their rows and gets the other seven tables rebuilt empty.
        // The helper never passes oldVersion 0 here, since a file with no version goes to onCreate
        // instead.
        if (oldVersion == 1) {
            // DROP TABLE IF EXISTS is a no-op when the table is absent, so each drop-and-create
            // pair leaves one empty table whether or not it existed before.
            db.execSQL("DROP TABLE IF EXISTS goals");
            // Create goals table
            db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");

            // Created without a drop first, so this branch expects a version-1 file to have no
            // wallpaper table. If one exists, the statement throws and the whole upgrade rolls
            // back.
            db.execSQL("create table wallpaper (ischanged integer, iswallpaperset integer);");

            db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("create table notification (_id integer primary key, name text, message text);");

            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (receiver_id text primary key, date_sent integer);");

            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");

            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");

            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 2) {
            // Version 2 rebuilds all ten tables, wallpaper included, so every row is lost. The
            // synched flag is cleared by the check at the end of the method, not inside this
            // branch.
            db.execSQL("DROP TABLE IF EXISTS wallpaper");
            db.execSQL("create table wallpaper (ischanged integer, iswallpaperset integer);");

            db.execSQL("DROP TABLE IF EXISTS goals");
            db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("create table notification (_id integer primary key, name text, message text);");

            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (receiver_id text primary key, date_sent integer);");

            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");

            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");

            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");

        } else if (oldVersion == 3) {
            // Version 3 keeps the wallpaper table and its rows; the other nine tables are rebuilt.
            db.execSQL("DROP TABLE IF EXISTS goals");
            db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("create table notification (_id integer primary key, name text, message text);");

            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (receiver_id text primary key, date_sent integer);");

            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");

            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");

            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 4) {
            // Recreate the goals table only if it lacks the status or synched columns
            try {
                // Probe: SQLite rejects this statement if goals is missing or lacks a status or
                // synched column, and the exception sends control to the catch that rebuilds
                // goals. If the statement compiles, existing goal rows survive. The cursor is
                // closed at once, since only whether the query compiles matters here.
                db.rawQuery("select * from goals where status=3 and synched=0;", null).close();
            } catch (Exception e) {
                // Any exception from the probe lands here, not only a missing column, and it drops
                // goals along with all its rows.
                db.execSQL("DROP TABLE IF EXISTS goals");
                // Create goals table
                db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
            }

            // Unlike goals, the remaining eight tables are rebuilt unconditionally; wallpaper is
            // kept.
            db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("create table notification (_id integer primary key, name text, message text);");

            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (receiver_id text primary key, date_sent integer);");

            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");

            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");

            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 5) {
            // Version 5 keeps goals and wallpaper with their rows and rebuilds the other eight
            // tables.
            db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("create table notification (_id integer primary key, name text, message text);");

            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (receiver_id text primary key, date_sent integer);");

            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");

            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");

            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 6) {
            // Version 6 also keeps collection, but collection_item is still rebuilt, so afterwards
            // a kept collection row has no item rows until they are inserted again.
            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("create table notification (_id integer primary key, name text, message text);");

            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (receiver_id text primary key, date_sent integer);");

            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");

            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");

            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 7) {
            // Version 7 additionally keeps notification; six tables are rebuilt.
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (receiver_id text primary key, date_sent integer);");

            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");

            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");

            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        }else if (oldVersion == 8){
            // Versions 8 and 9 take identical steps: sent_gift is kept as well, and five tables
            // are rebuilt.
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");

            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");

            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");

            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        }else if (oldVersion == 9){
                db.execSQL("DROP TABLE IF EXISTS collection_item");
                db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

                db.execSQL("DROP TABLE IF EXISTS unlocked_good");
                db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");

                db.execSQL("DROP TABLE IF EXISTS roulette_good");
                db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");

                db.execSQL("DROP TABLE IF EXISTS taken_candy");
                db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");

                db.execSQL("DROP TABLE IF EXISTS christmas_toy");
                db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 10) {
            // Version 10 rebuilds only christmas_toy. roulette_good keeps its rows, which is why
            // the final check leaves the synched flag alone for this version.
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else { // Common upgrade
            // Reached for any oldVersion above 10 that is still below the new version. Every table
            // is dropped first because onCreate's statements fail on a table that already exists.
            db.execSQL("DROP TABLE IF EXISTS goals");

            db.execSQL("DROP TABLE IF EXISTS wallpaper");

            db.execSQL("DROP TABLE IF EXISTS collection");

            db.execSQL("DROP TABLE IF EXISTS collection_item");

            db.execSQL("DROP TABLE IF EXISTS notification");

            db.execSQL("DROP TABLE IF EXISTS sent_gift");

            db.execSQL("DROP TABLE IF EXISTS unlocked_good");

            db.execSQL("DROP TABLE IF EXISTS roulette_good");

            db.execSQL("DROP TABLE IF EXISTS taken_candy");

            db.execSQL("DROP TABLE IF EXISTS christmas_toy");

            // Create the tables again
            onCreate(db);
            // Cleared because roulette_good was just recreated empty.
            Preferences.getInstance().setRouletteGoodsSynched(false);
        }

        // Versions 1 to 9 all rebuild roulette_good, so the flag is cleared for them here; 10 is
        // excluded because its branch keeps that table. Example: oldVersion 7 clears the flag at
        // this point, oldVersion 10 does not, and oldVersion 11 has already cleared it in the else
        // branch and skips this check.
        if (oldVersion <= 9) {
            Preferences.getInstance().setRouletteGoodsSynched(false);
        }
    }
}
