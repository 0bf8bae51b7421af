/*
 * Stores and reads Card rows through Room. Each write is a suspending call that opens its own
 * transaction, using either the insertion and deletion adapters, which copy fields out of a Card,
 * or three cached statements that change the table without an entity. Reads that return cards turn
 * cursor rows into Card objects by copying thirty-one columns one at a time. getAll and
 * getBySerial return Flows that run again whenever the card table changes. The other reads block
 * and first check that they are not inside a suspending transaction. All members share the one
 * RoomDatabase given to the constructor, and every pooled query or shared statement is handed back
 * after use.
 */
package by.peltelin.avid.android.avidreader.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * The adapters and shared statements built in the constructor are tied to the database passed in,
 * so an instance works only with that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CardDao_Impl implements CardDao {
  // Every method runs against this database. Writes open and end transactions on it, and reads
  // pass it to DBUtil.query, so a change made through one method is seen by the readers of the
  // same database.
  private final RoomDatabase __db;

  // Holds the INSERT OR ABORT statement together with the binder that copies a Card into its 31
  // parameters. insert and insertAll both use it, so the SQL is prepared once and bound again for
  // each card.
  private final EntityInsertionAdapter<Card> __insertionAdapterOfCard;

  // Deletes by key alone. Only uid is taken from the Card passed in, so none of its other fields
  // decide which row is removed.
  private final EntityDeletionOrUpdateAdapter<Card> __deletionAdapterOfCard;

  // Cached UPDATE that changes apiKey for rows with a given serial. updateApiKey acquires it and
  // releases it around each call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateApiKey;

  // Cached statement that removes every row of the table. Only clearAllCards uses it.
  private final SharedSQLiteStatement __preparedStmtOfClearAllCards;

  // Cached statement that overwrites apiKey in every row and deletes no card. Only
  // clearRegistrations uses it.
  private final SharedSQLiteStatement __preparedStmtOfClearRegistrations;

  // Creates all five statement holders up front. Each one only supplies SQL through createQuery,
  // and Room compiles that SQL when the statement is first acquired, not in this constructor.
  public CardDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the INSERT text with a bind method that fills its parameters
    // from one Card per execution.
    this.__insertionAdapterOfCard = new EntityInsertionAdapter<Card>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the parameter numbers used by bind below: uid is 1, serial
        // is 2, and so on up to photo at 31. nullif(?, 0) turns a uid of 0 into NULL, so a Card
        // built with uid 0 lets SQLite choose the key when uid is the integer primary key. Any
        // non-zero uid is stored as given. With OR ABORT, a constraint clash such as an existing
        // uid makes this statement throw, and the statement's own change is undone.
        return "INSERT OR ABORT INTO `Card` (`uid`,`serial`,`nameBe`,`nameRu`,`nameLa`,`lich`,`cfg`,`so`,`ds`,`dsc`,`eid_dg1`,`eid_dg2`,`eid_dg3`,`eid_dg4`,`eid_dg5`,`eid_dg6`,`esign_name`,`esign_cert01`,`esign_skid01`,`esign_cert11`,`esign_skid11`,`mrtd_com`,`mrtd_sod`,`mrtd_dg1`,`mrtd_dg2`,`mrtd_dg11`,`mrtd_dg12`,`mrtd_dg14`,`mrtd_dg15`,`apiKey`,`photo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Room calls bind once for each card before it executes the shared statement. Any earlier
      // values are overwritten because every one of the 31 indexes is bound again here.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Card entity) {
        // uid is bound as a long. Because of the nullif in the SQL, binding 0 here is what asks
        // SQLite to assign a fresh key.
        statement.bindLong(1, entity.getUid());
        // Each string field follows the same pattern. A Java null becomes SQL NULL through
        // bindNull, and anything else is bound as text unchanged, so bindString only ever receives
        // non-null values.
        if (entity.getSerial() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSerial());
        }
        // Parameters 3 to 5 carry nameBe, nameRu and nameLa. Each one is stored independently, so
        // a card may have any subset of them set and the rest NULL.
        if (entity.getNameBe() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNameBe());
        }
        if (entity.getNameRu() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNameRu());
        }
        if (entity.getNameLa() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNameLa());
        }
        // Parameters 6 to 10 carry lich, cfg, so, ds and dsc in that order. loadAllByLich later
        // filters on the value bound at index 6, so a card saved with a null lich cannot be found
        // by that query.
        if (entity.getLich() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLich());
        }
        if (entity.getCfg() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCfg());
        }
        if (entity.getSo() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSo());
        }
        if (entity.getDs() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDs());
        }
        if (entity.getDsc() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDsc());
        }
        // Parameters 11 to 16 carry eid_dg1 to eid_dg6, in the order the INSERT lists them.
        // Inserting a field in the middle would shift every later index, so the numbers here and
        // the column list must change together.
        if (entity.getEid_dg1() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEid_dg1());
        }
        if (entity.getEid_dg2() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEid_dg2());
        }
        if (entity.getEid_dg3() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEid_dg3());
        }
        if (entity.getEid_dg4() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getEid_dg4());
        }
        if (entity.getEid_dg5() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getEid_dg5());
        }
        if (entity.getEid_dg6() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getEid_dg6());
        }
        // Parameters 17 to 21 carry the esign_ columns in the order name, cert01, skid01, cert11,
        // skid11. That matches the column list in the SQL, not alphabetical order.
        if (entity.getEsign_name() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getEsign_name());
        }
        if (entity.getEsign_cert01() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getEsign_cert01());
        }
        if (entity.getEsign_skid01() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getEsign_skid01());
        }
        if (entity.getEsign_cert11() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getEsign_cert11());
        }
        if (entity.getEsign_skid11() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getEsign_skid11());
        }
        // Parameters 22 to 29 carry the mrtd_ columns. The indexes run without gaps even though
        // the dg suffixes skip values: dg1, dg2, dg11, dg12, dg14, dg15.
        if (entity.getMrtd_com() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getMrtd_com());
        }
        if (entity.getMrtd_sod() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getMrtd_sod());
        }
        if (entity.getMrtd_dg1() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getMrtd_dg1());
        }
        if (entity.getMrtd_dg2() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getMrtd_dg2());
        }
        if (entity.getMrtd_dg11() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getMrtd_dg11());
        }
        if (entity.getMrtd_dg12() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getMrtd_dg12());
        }
        if (entity.getMrtd_dg14() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getMrtd_dg14());
        }
        if (entity.getMrtd_dg15() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getMrtd_dg15());
        }
        // apiKey at index 30 is stored exactly as supplied when the card is inserted. Later
        // changes to it go through updateApiKey or clearRegistrations, and those touch only this
        // column.
        if (entity.getApiKey() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getApiKey());
        }
        // photo is the last parameter, 31, matching the thirty-first ? in the INSERT. A new column
        // needs a new name in the SQL, one more ?, and one more bind here.
        if (entity.getPhoto() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getPhoto());
        }
      }
    };
    // Deletion adapter whose handle runs this DELETE once per entity. delete below ignores the
    // number of rows it reports.
    this.__deletionAdapterOfCard = new EntityDeletionOrUpdateAdapter<Card>(__db) {
      @Override
      protected String createQuery() {
        // A uid that has no row deletes nothing and raises no error.
        return "DELETE FROM `Card` WHERE `uid` = ?";
      }

      // This bind fills only the single placeholder in the WHERE clause.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Card entity) {
        // Only the key is bound, so a Card changed in memory since it was read still removes the
        // row stored under its uid.
        statement.bindLong(1, entity.getUid());
      }
    };
    // Parameter 1 is the new apiKey and parameter 2 is the serial, following their order in the
    // SQL. updateApiKey takes its arguments in the opposite order, serial first.
    this.__preparedStmtOfUpdateApiKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row with the given serial is updated. If several cards share a serial, all of them
        // receive the same apiKey.
        final String _query = "UPDATE Card set apiKey = ? where serial = ?";
        return _query;
      }
    };
    // The statement takes no parameters, so it can be executed right after acquire.
    this.__preparedStmtOfClearAllCards = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so the whole table is emptied. A Flow from getAll or
        // getBySerial that is still collecting runs its query again and emits an empty list.
        final String _query = "DELETE FROM Card";
        return _query;
      }
    };
    // Like the statement above, this one has no parameters and is shared between calls.
    this.__preparedStmtOfClearRegistrations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Stores an empty string rather than NULL in every row. Afterwards the readers' isNull
        // check is false for apiKey and they hand back "" instead of null.
        final String _query = "UPDATE Card SET apiKey = ''";
        return _query;
      }
    };
  }

  // Suspends the caller while Room runs the callable. The true flag marks the work as
  // transactional, and the callable also begins its own transaction around the single insert.
  @Override
  public Object insert(final Card card, final Continuation<? super Unit> continuation) {
    // The callable is what runs on Room's executor. The continuation lets the Kotlin suspend call
    // resume with its result or with the exception the callable threw.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The order of steps matters. setTransactionSuccessful must follow the insert and come
        // before endTransaction, or endTransaction rolls the insert back. If insert throws, the
        // flag is never set and the finally block undoes the work.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCard.insert(card);
          // Marks the transaction for commit. Nothing after this line in the try block can fail,
          // so only a successful insert is committed.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // In the finally block, so the transaction is closed on every path, including an
          // exception from the insert.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts the whole array in one transaction. With three cards where the second clashes on uid,
  // OR ABORT throws, setTransactionSuccessful is skipped, and the first card is rolled back as
  // well, so no card is saved. An empty array commits an empty transaction.
  @Override
  public Object insertAll(final Card[] cards, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes its statement once for each element, in array order.
          __insertionAdapterOfCard.insert(cards);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes the row whose uid equals the card's uid, inside a transaction. A card that was never
  // inserted, or is already deleted, leaves the table unchanged.
  @Override
  public Object delete(final Card card, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the DELETE with the uid bound by the deletion adapter.
          __deletionAdapterOfCard.handle(card);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Binds both arguments, then runs the shared UPDATE inside a transaction. A null serial is bound
  // as NULL, and serial = NULL is never true in SQL, so no row changes. The changed-row count is
  // discarded, so the caller cannot tell a miss from a hit.
  @Override
  public Object updateApiKey(final String serial, final String apiKey,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled UPDATE. The outer finally gives it back whatever
        // happens, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateApiKey.acquire();
        int _argIndex = 1;
        // A null apiKey writes SQL NULL. clearRegistrations differs here, because it writes an
        // empty string instead.
        if (apiKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, apiKey);
        }
        // The index moves to 2 because serial is the second ? in the UPDATE, after apiKey.
        _argIndex = 2;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        // Two nested try blocks do separate jobs. The inner one commits or rolls back the
        // transaction, and the outer one returns the statement only after the transaction has
        // ended.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows changed, and that count is dropped
            // here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing the statement lets the next updateApiKey call reuse the compiled UPDATE. Its
          // bound arguments are replaced the next time it is bound.
          __preparedStmtOfUpdateApiKey.release(_stmt);
        }
      }
    }, continuation);
  }

  // Removes every card in one transaction. Once it commits, getCardCount returns 0 and
  // loadBySerial returns null for any serial.
  @Override
  public Object clearAllCards(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, transaction and release steps as updateApiKey, but with no arguments to
        // bind.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllCards.acquire();
        try {
          __db.beginTransaction();
          try {
            // Runs the table-wide DELETE. The number of rows removed is not returned to the
            // caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearAllCards.release(_stmt);
        }
      }
    }, continuation);
  }

  // Keeps every card and replaces each apiKey, so getCardCount is the same afterwards. Every row's
  // apiKey then reads back as an empty string.
  @Override
  public Object clearRegistrations(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Only the shared UPDATE is acquired. No Card or other argument is involved.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearRegistrations.acquire();
        try {
          __db.beginTransaction();
          try {
            // Changes every row in a single statement. If it fails, endTransaction rolls back
            // every change, so the keys are never left partly cleared.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearRegistrations.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking count of all rows, with no suspend and no Flow. It returns a value right away on the
  // calling thread.
  @Override
  public int getCardCount() {
    // The lowercase card names the same table as `Card` in the writes, because SQLite table names
    // are not case-sensitive.
    final String _sql = "SELECT count(*) FROM card";
    // The second argument, 0, is the number of bind arguments. Room gives out these query objects
    // from a pool, so each one has to be released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if this blocking read is made from inside a suspending transaction where it
    // is not allowed, instead of letting the query run.
    __db.assertNotSuspendingTransaction();
    // The false flag reads the cursor directly rather than copying it first. The null argument
    // means no cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) with no GROUP BY yields exactly one row even on an empty table, so moveToFirst
      // succeeds and getInt reads 0. The else branch is only a fallback.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on the normal path and when an
      // exception is thrown.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flow that runs the query when collected and again after each change Room records to
  // the card table, emitting a new list each time.
  @Override
  public Flow<List<Card>> getAll() {
    // ORDER BY uid desc lists the highest uid first. When keys come from nullif on insert, that is
    // normally the card inserted last.
    final String _sql = "SELECT * FROM card ORDER BY uid desc";
    // The query object is acquired once and reused by every run of the callable below. It
    // therefore cannot be released after a single run, and finalize releases it instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means the query is not run in a transaction. The table array names what to
    // watch, so a write to any other table does not make the Flow run again.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"card"}, new Callable<List<Card>>() {
      @Override
      public List<Card> call() throws Exception {
        // Each run opens a new cursor over the same query and closes it in finally, so cursors do
        // not build up between emissions.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop. If any of
          // these 31 columns were missing, getColumnIndexOrThrow would throw and the Flow would
          // fail rather than emit a half-filled Card.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
          final int _cursorIndexOfNameBe = CursorUtil.getColumnIndexOrThrow(_cursor, "nameBe");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfNameLa = CursorUtil.getColumnIndexOrThrow(_cursor, "nameLa");
          final int _cursorIndexOfLich = CursorUtil.getColumnIndexOrThrow(_cursor, "lich");
          final int _cursorIndexOfCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "cfg");
          final int _cursorIndexOfSo = CursorUtil.getColumnIndexOrThrow(_cursor, "so");
          final int _cursorIndexOfDs = CursorUtil.getColumnIndexOrThrow(_cursor, "ds");
          final int _cursorIndexOfDsc = CursorUtil.getColumnIndexOrThrow(_cursor, "dsc");
          final int _cursorIndexOfEidDg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg1");
          final int _cursorIndexOfEidDg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg2");
          final int _cursorIndexOfEidDg3 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg3");
          final int _cursorIndexOfEidDg4 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg4");
          final int _cursorIndexOfEidDg5 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg5");
          final int _cursorIndexOfEidDg6 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg6");
          final int _cursorIndexOfEsignName = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_name");
          final int _cursorIndexOfEsignCert01 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_cert01");
          final int _cursorIndexOfEsignSkid01 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_skid01");
          final int _cursorIndexOfEsignCert11 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_cert11");
          final int _cursorIndexOfEsignSkid11 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_skid11");
          final int _cursorIndexOfMrtdCom = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_com");
          final int _cursorIndexOfMrtdSod = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_sod");
          final int _cursorIndexOfMrtdDg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg1");
          final int _cursorIndexOfMrtdDg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg2");
          final int _cursorIndexOfMrtdDg11 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg11");
          final int _cursorIndexOfMrtdDg12 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg12");
          final int _cursorIndexOfMrtdDg14 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg14");
          final int _cursorIndexOfMrtdDg15 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg15");
          final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          // getCount gives the row total, which is used only as the list's starting capacity.
          final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once in query
          // order. With no rows the loop is skipped and an empty list is emitted, not null.
          while(_cursor.moveToNext()) {
            final Card _item;
            // Each row gets a new Card, so a new emission never reuses Card objects from an
            // earlier one.
            _item = new Card();
            final int _tmpUid;
            // uid has no null check and is read straight into an int, unlike every string column
            // that follows.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpSerial;
            // Each string column is checked with isNull first, so SQL NULL becomes Java null. An
            // empty string stays an empty string, which is what apiKey holds after
            // clearRegistrations.
            if (_cursor.isNull(_cursorIndexOfSerial)) {
              _tmpSerial = null;
            } else {
              _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
            }
            _item.setSerial(_tmpSerial);
            final String _tmpNameBe;
            if (_cursor.isNull(_cursorIndexOfNameBe)) {
              _tmpNameBe = null;
            } else {
              _tmpNameBe = _cursor.getString(_cursorIndexOfNameBe);
            }
            _item.setNameBe(_tmpNameBe);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            _item.setNameRu(_tmpNameRu);
            final String _tmpNameLa;
            if (_cursor.isNull(_cursorIndexOfNameLa)) {
              _tmpNameLa = null;
            } else {
              _tmpNameLa = _cursor.getString(_cursorIndexOfNameLa);
            }
            _item.setNameLa(_tmpNameLa);
            final String _tmpLich;
            if (_cursor.isNull(_cursorIndexOfLich)) {
              _tmpLich = null;
            } else {
              _tmpLich = _cursor.getString(_cursorIndexOfLich);
            }
            _item.setLich(_tmpLich);
            final String _tmpCfg;
            if (_cursor.isNull(_cursorIndexOfCfg)) {
              _tmpCfg = null;
            } else {
              _tmpCfg = _cursor.getString(_cursorIndexOfCfg);
            }
            _item.setCfg(_tmpCfg);
            final String _tmpSo;
            if (_cursor.isNull(_cursorIndexOfSo)) {
              _tmpSo = null;
            } else {
              _tmpSo = _cursor.getString(_cursorIndexOfSo);
            }
            _item.setSo(_tmpSo);
            final String _tmpDs;
            if (_cursor.isNull(_cursorIndexOfDs)) {
              _tmpDs = null;
            } else {
              _tmpDs = _cursor.getString(_cursorIndexOfDs);
            }
            _item.setDs(_tmpDs);
            final String _tmpDsc;
            if (_cursor.isNull(_cursorIndexOfDsc)) {
              _tmpDsc = null;
            } else {
              _tmpDsc = _cursor.getString(_cursorIndexOfDsc);
            }
            _item.setDsc(_tmpDsc);
            // The six eid_ columns are read by their looked-up indexes, so their order here has no
            // effect. Only the setter each value goes to matters.
            final String _tmpEid_dg1;
            if (_cursor.isNull(_cursorIndexOfEidDg1)) {
              _tmpEid_dg1 = null;
            } else {
              _tmpEid_dg1 = _cursor.getString(_cursorIndexOfEidDg1);
            }
            _item.setEid_dg1(_tmpEid_dg1);
            final String _tmpEid_dg2;
            if (_cursor.isNull(_cursorIndexOfEidDg2)) {
              _tmpEid_dg2 = null;
            } else {
              _tmpEid_dg2 = _cursor.getString(_cursorIndexOfEidDg2);
            }
            _item.setEid_dg2(_tmpEid_dg2);
            final String _tmpEid_dg3;
            if (_cursor.isNull(_cursorIndexOfEidDg3)) {
              _tmpEid_dg3 = null;
            } else {
              _tmpEid_dg3 = _cursor.getString(_cursorIndexOfEidDg3);
            }
            _item.setEid_dg3(_tmpEid_dg3);
            final String _tmpEid_dg4;
            if (_cursor.isNull(_cursorIndexOfEidDg4)) {
              _tmpEid_dg4 = null;
            } else {
              _tmpEid_dg4 = _cursor.getString(_cursorIndexOfEidDg4);
            }
            _item.setEid_dg4(_tmpEid_dg4);
            final String _tmpEid_dg5;
            if (_cursor.isNull(_cursorIndexOfEidDg5)) {
              _tmpEid_dg5 = null;
            } else {
              _tmpEid_dg5 = _cursor.getString(_cursorIndexOfEidDg5);
            }
            _item.setEid_dg5(_tmpEid_dg5);
            final String _tmpEid_dg6;
            if (_cursor.isNull(_cursorIndexOfEidDg6)) {
              _tmpEid_dg6 = null;
            } else {
              _tmpEid_dg6 = _cursor.getString(_cursorIndexOfEidDg6);
            }
            _item.setEid_dg6(_tmpEid_dg6);
            // The esign_ values go into the setters of the same name. Mixing up cert01 and cert11
            // here would swap them silently, since both are plain strings.
            final String _tmpEsign_name;
            if (_cursor.isNull(_cursorIndexOfEsignName)) {
              _tmpEsign_name = null;
            } else {
              _tmpEsign_name = _cursor.getString(_cursorIndexOfEsignName);
            }
            _item.setEsign_name(_tmpEsign_name);
            final String _tmpEsign_cert01;
            if (_cursor.isNull(_cursorIndexOfEsignCert01)) {
              _tmpEsign_cert01 = null;
            } else {
              _tmpEsign_cert01 = _cursor.getString(_cursorIndexOfEsignCert01);
            }
            _item.setEsign_cert01(_tmpEsign_cert01);
            final String _tmpEsign_skid01;
            if (_cursor.isNull(_cursorIndexOfEsignSkid01)) {
              _tmpEsign_skid01 = null;
            } else {
              _tmpEsign_skid01 = _cursor.getString(_cursorIndexOfEsignSkid01);
            }
            _item.setEsign_skid01(_tmpEsign_skid01);
            final String _tmpEsign_cert11;
            if (_cursor.isNull(_cursorIndexOfEsignCert11)) {
              _tmpEsign_cert11 = null;
            } else {
              _tmpEsign_cert11 = _cursor.getString(_cursorIndexOfEsignCert11);
            }
            _item.setEsign_cert11(_tmpEsign_cert11);
            final String _tmpEsign_skid11;
            if (_cursor.isNull(_cursorIndexOfEsignSkid11)) {
              _tmpEsign_skid11 = null;
            } else {
              _tmpEsign_skid11 = _cursor.getString(_cursorIndexOfEsignSkid11);
            }
            _item.setEsign_skid11(_tmpEsign_skid11);
            // The mrtd_ columns are copied the same way. The com and sod fields come first, then
            // the dg fields in ascending suffix order.
            final String _tmpMrtd_com;
            if (_cursor.isNull(_cursorIndexOfMrtdCom)) {
              _tmpMrtd_com = null;
            } else {
              _tmpMrtd_com = _cursor.getString(_cursorIndexOfMrtdCom);
            }
            _item.setMrtd_com(_tmpMrtd_com);
            final String _tmpMrtd_sod;
            if (_cursor.isNull(_cursorIndexOfMrtdSod)) {
              _tmpMrtd_sod = null;
            } else {
              _tmpMrtd_sod = _cursor.getString(_cursorIndexOfMrtdSod);
            }
            _item.setMrtd_sod(_tmpMrtd_sod);
            final String _tmpMrtd_dg1;
            if (_cursor.isNull(_cursorIndexOfMrtdDg1)) {
              _tmpMrtd_dg1 = null;
            } else {
              _tmpMrtd_dg1 = _cursor.getString(_cursorIndexOfMrtdDg1);
            }
            _item.setMrtd_dg1(_tmpMrtd_dg1);
            final String _tmpMrtd_dg2;
            if (_cursor.isNull(_cursorIndexOfMrtdDg2)) {
              _tmpMrtd_dg2 = null;
            } else {
              _tmpMrtd_dg2 = _cursor.getString(_cursorIndexOfMrtdDg2);
            }
            _item.setMrtd_dg2(_tmpMrtd_dg2);
            final String _tmpMrtd_dg11;
            if (_cursor.isNull(_cursorIndexOfMrtdDg11)) {
              _tmpMrtd_dg11 = null;
            } else {
              _tmpMrtd_dg11 = _cursor.getString(_cursorIndexOfMrtdDg11);
            }
            _item.setMrtd_dg11(_tmpMrtd_dg11);
            final String _tmpMrtd_dg12;
            if (_cursor.isNull(_cursorIndexOfMrtdDg12)) {
              _tmpMrtd_dg12 = null;
            } else {
              _tmpMrtd_dg12 = _cursor.getString(_cursorIndexOfMrtdDg12);
            }
            _item.setMrtd_dg12(_tmpMrtd_dg12);
            final String _tmpMrtd_dg14;
            if (_cursor.isNull(_cursorIndexOfMrtdDg14)) {
              _tmpMrtd_dg14 = null;
            } else {
              _tmpMrtd_dg14 = _cursor.getString(_cursorIndexOfMrtdDg14);
            }
            _item.setMrtd_dg14(_tmpMrtd_dg14);
            final String _tmpMrtd_dg15;
            if (_cursor.isNull(_cursorIndexOfMrtdDg15)) {
              _tmpMrtd_dg15 = null;
            } else {
              _tmpMrtd_dg15 = _cursor.getString(_cursorIndexOfMrtdDg15);
            }
            _item.setMrtd_dg15(_tmpMrtd_dg15);
            // apiKey reads back as null after updateApiKey was given a null key, and as "" after
            // clearRegistrations.
            final String _tmpApiKey;
            if (_cursor.isNull(_cursorIndexOfApiKey)) {
              _tmpApiKey = null;
            } else {
              _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
            }
            _item.setApiKey(_tmpApiKey);
            final String _tmpPhoto;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmpPhoto = null;
            } else {
              _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            }
            _item.setPhoto(_tmpPhoto);
            // The Card is added only after all 31 fields are set. An exception part-way through a
            // row leaves the list without a partial entry and ends the run.
            _result.add(_item);
          }
          // Returns the list for this run. The finally block still closes the cursor if reading
          // any column throws.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when this callable is garbage-collected, which happens once
      // nothing references the Flow or the callable. Until then the query stays out of the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Works like getAll but keeps only one serial and has no ordering. A null serial binds NULL,
  // serial = NULL matches nothing, and the Flow keeps emitting empty lists.
  @Override
  public Flow<List<Card>> getBySerial(final String serial) {
    // No ORDER BY, so when several cards share this serial their order in each emitted list is up
    // to SQLite.
    final String _sql = "SELECT * FROM card WHERE serial = ?";
    // The second argument, 1, reserves the slot for the single serial argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The serial is bound once, outside the callable, so every later run of the Flow filters on
    // the value passed to this call.
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    // Any write to card makes this query run again, even a write to a different serial, so
    // collectors may receive an equal list more than once.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"card"}, new Callable<List<Card>>() {
      @Override
      public List<Card> call() throws Exception {
        // Each run reuses the query already bound to this serial and opens a new cursor over it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up again on every run, like in getAll, so each emission
          // resolves names against its own cursor.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
          final int _cursorIndexOfNameBe = CursorUtil.getColumnIndexOrThrow(_cursor, "nameBe");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfNameLa = CursorUtil.getColumnIndexOrThrow(_cursor, "nameLa");
          final int _cursorIndexOfLich = CursorUtil.getColumnIndexOrThrow(_cursor, "lich");
          final int _cursorIndexOfCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "cfg");
          final int _cursorIndexOfSo = CursorUtil.getColumnIndexOrThrow(_cursor, "so");
          final int _cursorIndexOfDs = CursorUtil.getColumnIndexOrThrow(_cursor, "ds");
          final int _cursorIndexOfDsc = CursorUtil.getColumnIndexOrThrow(_cursor, "dsc");
          final int _cursorIndexOfEidDg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg1");
          final int _cursorIndexOfEidDg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg2");
          final int _cursorIndexOfEidDg3 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg3");
          final int _cursorIndexOfEidDg4 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg4");
          final int _cursorIndexOfEidDg5 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg5");
          final int _cursorIndexOfEidDg6 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg6");
          final int _cursorIndexOfEsignName = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_name");
          final int _cursorIndexOfEsignCert01 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_cert01");
          final int _cursorIndexOfEsignSkid01 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_skid01");
          final int _cursorIndexOfEsignCert11 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_cert11");
          final int _cursorIndexOfEsignSkid11 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_skid11");
          final int _cursorIndexOfMrtdCom = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_com");
          final int _cursorIndexOfMrtdSod = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_sod");
          final int _cursorIndexOfMrtdDg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg1");
          final int _cursorIndexOfMrtdDg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg2");
          final int _cursorIndexOfMrtdDg11 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg11");
          final int _cursorIndexOfMrtdDg12 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg12");
          final int _cursorIndexOfMrtdDg14 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg14");
          final int _cursorIndexOfMrtdDg15 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg15");
          final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          // Several rows can match one serial, and all of them are returned here. loadBySerial, by
          // contrast, returns only the first match.
          final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
          // No match gives an empty list, which is how a collector learns that the serial is
          // absent.
          while(_cursor.moveToNext()) {
            final Card _item;
            _item = new Card();
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            // uid is copied first, so each Card in the list carries the key delete needs to remove
            // its row.
            _item.setUid(_tmpUid);
            final String _tmpSerial;
            if (_cursor.isNull(_cursorIndexOfSerial)) {
              _tmpSerial = null;
            } else {
              _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
            }
            // serial is read back from the row rather than taken from the argument. With SQLite's
            // default = comparison, the two hold the same text.
            _item.setSerial(_tmpSerial);
            final String _tmpNameBe;
            if (_cursor.isNull(_cursorIndexOfNameBe)) {
              _tmpNameBe = null;
            } else {
              _tmpNameBe = _cursor.getString(_cursorIndexOfNameBe);
            }
            _item.setNameBe(_tmpNameBe);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            _item.setNameRu(_tmpNameRu);
            final String _tmpNameLa;
            if (_cursor.isNull(_cursorIndexOfNameLa)) {
              _tmpNameLa = null;
            } else {
              _tmpNameLa = _cursor.getString(_cursorIndexOfNameLa);
            }
            _item.setNameLa(_tmpNameLa);
            final String _tmpLich;
            if (_cursor.isNull(_cursorIndexOfLich)) {
              _tmpLich = null;
            } else {
              _tmpLich = _cursor.getString(_cursorIndexOfLich);
            }
            _item.setLich(_tmpLich);
            final String _tmpCfg;
            if (_cursor.isNull(_cursorIndexOfCfg)) {
              _tmpCfg = null;
            } else {
              _tmpCfg = _cursor.getString(_cursorIndexOfCfg);
            }
            _item.setCfg(_tmpCfg);
            final String _tmpSo;
            if (_cursor.isNull(_cursorIndexOfSo)) {
              _tmpSo = null;
            } else {
              _tmpSo = _cursor.getString(_cursorIndexOfSo);
            }
            _item.setSo(_tmpSo);
            final String _tmpDs;
            if (_cursor.isNull(_cursorIndexOfDs)) {
              _tmpDs = null;
            } else {
              _tmpDs = _cursor.getString(_cursorIndexOfDs);
            }
            _item.setDs(_tmpDs);
            final String _tmpDsc;
            if (_cursor.isNull(_cursorIndexOfDsc)) {
              _tmpDsc = null;
            } else {
              _tmpDsc = _cursor.getString(_cursorIndexOfDsc);
            }
            _item.setDsc(_tmpDsc);
            final String _tmpEid_dg1;
            if (_cursor.isNull(_cursorIndexOfEidDg1)) {
              _tmpEid_dg1 = null;
            } else {
              _tmpEid_dg1 = _cursor.getString(_cursorIndexOfEidDg1);
            }
            _item.setEid_dg1(_tmpEid_dg1);
            final String _tmpEid_dg2;
            if (_cursor.isNull(_cursorIndexOfEidDg2)) {
              _tmpEid_dg2 = null;
            } else {
              _tmpEid_dg2 = _cursor.getString(_cursorIndexOfEidDg2);
            }
            _item.setEid_dg2(_tmpEid_dg2);
            final String _tmpEid_dg3;
            if (_cursor.isNull(_cursorIndexOfEidDg3)) {
              _tmpEid_dg3 = null;
            } else {
              _tmpEid_dg3 = _cursor.getString(_cursorIndexOfEidDg3);
            }
            _item.setEid_dg3(_tmpEid_dg3);
            final String _tmpEid_dg4;
            if (_cursor.isNull(_cursorIndexOfEidDg4)) {
              _tmpEid_dg4 = null;
            } else {
              _tmpEid_dg4 = _cursor.getString(_cursorIndexOfEidDg4);
            }
            _item.setEid_dg4(_tmpEid_dg4);
            final String _tmpEid_dg5;
            if (_cursor.isNull(_cursorIndexOfEidDg5)) {
              _tmpEid_dg5 = null;
            } else {
              _tmpEid_dg5 = _cursor.getString(_cursorIndexOfEidDg5);
            }
            _item.setEid_dg5(_tmpEid_dg5);
            final String _tmpEid_dg6;
            if (_cursor.isNull(_cursorIndexOfEidDg6)) {
              _tmpEid_dg6 = null;
            } else {
              _tmpEid_dg6 = _cursor.getString(_cursorIndexOfEidDg6);
            }
            _item.setEid_dg6(_tmpEid_dg6);
            final String _tmpEsign_name;
            if (_cursor.isNull(_cursorIndexOfEsignName)) {
              _tmpEsign_name = null;
            } else {
              _tmpEsign_name = _cursor.getString(_cursorIndexOfEsignName);
            }
            _item.setEsign_name(_tmpEsign_name);
            final String _tmpEsign_cert01;
            if (_cursor.isNull(_cursorIndexOfEsignCert01)) {
              _tmpEsign_cert01 = null;
            } else {
              _tmpEsign_cert01 = _cursor.getString(_cursorIndexOfEsignCert01);
            }
            _item.setEsign_cert01(_tmpEsign_cert01);
            final String _tmpEsign_skid01;
            if (_cursor.isNull(_cursorIndexOfEsignSkid01)) {
              _tmpEsign_skid01 = null;
            } else {
              _tmpEsign_skid01 = _cursor.getString(_cursorIndexOfEsignSkid01);
            }
            _item.setEsign_skid01(_tmpEsign_skid01);
            final String _tmpEsign_cert11;
            if (_cursor.isNull(_cursorIndexOfEsignCert11)) {
              _tmpEsign_cert11 = null;
            } else {
              _tmpEsign_cert11 = _cursor.getString(_cursorIndexOfEsignCert11);
            }
            _item.setEsign_cert11(_tmpEsign_cert11);
            final String _tmpEsign_skid11;
            if (_cursor.isNull(_cursorIndexOfEsignSkid11)) {
              _tmpEsign_skid11 = null;
            } else {
              _tmpEsign_skid11 = _cursor.getString(_cursorIndexOfEsignSkid11);
            }
            _item.setEsign_skid11(_tmpEsign_skid11);
            final String _tmpMrtd_com;
            if (_cursor.isNull(_cursorIndexOfMrtdCom)) {
              _tmpMrtd_com = null;
            } else {
              _tmpMrtd_com = _cursor.getString(_cursorIndexOfMrtdCom);
            }
            _item.setMrtd_com(_tmpMrtd_com);
            final String _tmpMrtd_sod;
            if (_cursor.isNull(_cursorIndexOfMrtdSod)) {
              _tmpMrtd_sod = null;
            } else {
              _tmpMrtd_sod = _cursor.getString(_cursorIndexOfMrtdSod);
            }
            _item.setMrtd_sod(_tmpMrtd_sod);
            final String _tmpMrtd_dg1;
            if (_cursor.isNull(_cursorIndexOfMrtdDg1)) {
              _tmpMrtd_dg1 = null;
            } else {
              _tmpMrtd_dg1 = _cursor.getString(_cursorIndexOfMrtdDg1);
            }
            _item.setMrtd_dg1(_tmpMrtd_dg1);
            final String _tmpMrtd_dg2;
            if (_cursor.isNull(_cursorIndexOfMrtdDg2)) {
              _tmpMrtd_dg2 = null;
            } else {
              _tmpMrtd_dg2 = _cursor.getString(_cursorIndexOfMrtdDg2);
            }
            _item.setMrtd_dg2(_tmpMrtd_dg2);
            final String _tmpMrtd_dg11;
            if (_cursor.isNull(_cursorIndexOfMrtdDg11)) {
              _tmpMrtd_dg11 = null;
            } else {
              _tmpMrtd_dg11 = _cursor.getString(_cursorIndexOfMrtdDg11);
            }
            _item.setMrtd_dg11(_tmpMrtd_dg11);
            final String _tmpMrtd_dg12;
            if (_cursor.isNull(_cursorIndexOfMrtdDg12)) {
              _tmpMrtd_dg12 = null;
            } else {
              _tmpMrtd_dg12 = _cursor.getString(_cursorIndexOfMrtdDg12);
            }
            _item.setMrtd_dg12(_tmpMrtd_dg12);
            final String _tmpMrtd_dg14;
            if (_cursor.isNull(_cursorIndexOfMrtdDg14)) {
              _tmpMrtd_dg14 = null;
            } else {
              _tmpMrtd_dg14 = _cursor.getString(_cursorIndexOfMrtdDg14);
            }
            _item.setMrtd_dg14(_tmpMrtd_dg14);
            final String _tmpMrtd_dg15;
            if (_cursor.isNull(_cursorIndexOfMrtdDg15)) {
              _tmpMrtd_dg15 = null;
            } else {
              _tmpMrtd_dg15 = _cursor.getString(_cursorIndexOfMrtdDg15);
            }
            _item.setMrtd_dg15(_tmpMrtd_dg15);
            // apiKey is read with the same null handling, so a collector sees updateApiKey's
            // change on the next emission.
            final String _tmpApiKey;
            if (_cursor.isNull(_cursorIndexOfApiKey)) {
              _tmpApiKey = null;
            } else {
              _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
            }
            _item.setApiKey(_tmpApiKey);
            final String _tmpPhoto;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmpPhoto = null;
            } else {
              _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            }
            _item.setPhoto(_tmpPhoto);
            // The Card is added to the list only once every column has been copied.
            _result.add(_item);
          }
          // The list is a new ArrayList on every run. Collectors can hold it without it changing
          // under them on later emissions.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in getAll, the pooled query is returned only when this callable is collected, since
      // every run of the Flow needs it bound to the same serial.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Builds the IN list at call time with one ? per id. For {3, 7} the SQL is SELECT * FROM card
  // WHERE uid IN (?,?), with 3 bound at index 1 and 7 at index 2. An empty array gives IN () with
  // no arguments, which SQLite accepts and which matches nothing, so the result is an empty list.
  // A null array throws NullPointerException at cardIds.length.
  @Override
  public List<Card> loadAllByIds(final int[] cardIds) {
    // The SQL text is built per call because the number of placeholders depends on the array
    // length.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM card WHERE uid IN (");
    final int _inputSize = cardIds.length;
    // appendPlaceholders writes ids.length question marks separated by commas, and nothing for a
    // length of 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of placeholders. acquire uses it to size the argument
    // slots, and the loop below must fill exactly that many.
    final int _argCount = 0 + _inputSize;
    // The pooled query is sized for this call's ids and is released in the finally at the end of
    // the method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in array order starting at index 1. A duplicate id adds a placeholder, but IN
    // still matches each row once, so {5, 5} returns at most one card.
    for (int _item : cardIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Blocking read. Room throws here if it is called inside a suspending transaction where that
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    // The query runs once. Unlike getAll, there is no Flow and no re-run when the table changes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups happen once, after the query and before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfNameBe = CursorUtil.getColumnIndexOrThrow(_cursor, "nameBe");
      final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
      final int _cursorIndexOfNameLa = CursorUtil.getColumnIndexOrThrow(_cursor, "nameLa");
      final int _cursorIndexOfLich = CursorUtil.getColumnIndexOrThrow(_cursor, "lich");
      final int _cursorIndexOfCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "cfg");
      final int _cursorIndexOfSo = CursorUtil.getColumnIndexOrThrow(_cursor, "so");
      final int _cursorIndexOfDs = CursorUtil.getColumnIndexOrThrow(_cursor, "ds");
      final int _cursorIndexOfDsc = CursorUtil.getColumnIndexOrThrow(_cursor, "dsc");
      final int _cursorIndexOfEidDg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg1");
      final int _cursorIndexOfEidDg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg2");
      final int _cursorIndexOfEidDg3 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg3");
      final int _cursorIndexOfEidDg4 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg4");
      final int _cursorIndexOfEidDg5 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg5");
      final int _cursorIndexOfEidDg6 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg6");
      final int _cursorIndexOfEsignName = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_name");
      final int _cursorIndexOfEsignCert01 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_cert01");
      final int _cursorIndexOfEsignSkid01 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_skid01");
      final int _cursorIndexOfEsignCert11 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_cert11");
      final int _cursorIndexOfEsignSkid11 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_skid11");
      final int _cursorIndexOfMrtdCom = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_com");
      final int _cursorIndexOfMrtdSod = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_sod");
      final int _cursorIndexOfMrtdDg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg1");
      final int _cursorIndexOfMrtdDg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg2");
      final int _cursorIndexOfMrtdDg11 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg11");
      final int _cursorIndexOfMrtdDg12 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg12");
      final int _cursorIndexOfMrtdDg14 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg14");
      final int _cursorIndexOfMrtdDg15 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg15");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      // There is no ORDER BY, so the result order need not follow the order of cardIds. Ids with
      // no row simply do not appear.
      final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
      // Each row produces one Card. The list length is the number of distinct ids that exist, not
      // the length of cardIds.
      while(_cursor.moveToNext()) {
        final Card _item_1;
        _item_1 = new Card();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item_1.setUid(_tmpUid);
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        _item_1.setSerial(_tmpSerial);
        final String _tmpNameBe;
        if (_cursor.isNull(_cursorIndexOfNameBe)) {
          _tmpNameBe = null;
        } else {
          _tmpNameBe = _cursor.getString(_cursorIndexOfNameBe);
        }
        _item_1.setNameBe(_tmpNameBe);
        final String _tmpNameRu;
        if (_cursor.isNull(_cursorIndexOfNameRu)) {
          _tmpNameRu = null;
        } else {
          _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
        }
        _item_1.setNameRu(_tmpNameRu);
        final String _tmpNameLa;
        if (_cursor.isNull(_cursorIndexOfNameLa)) {
          _tmpNameLa = null;
        } else {
          _tmpNameLa = _cursor.getString(_cursorIndexOfNameLa);
        }
        _item_1.setNameLa(_tmpNameLa);
        final String _tmpLich;
        if (_cursor.isNull(_cursorIndexOfLich)) {
          _tmpLich = null;
        } else {
          _tmpLich = _cursor.getString(_cursorIndexOfLich);
        }
        _item_1.setLich(_tmpLich);
        final String _tmpCfg;
        if (_cursor.isNull(_cursorIndexOfCfg)) {
          _tmpCfg = null;
        } else {
          _tmpCfg = _cursor.getString(_cursorIndexOfCfg);
        }
        _item_1.setCfg(_tmpCfg);
        final String _tmpSo;
        if (_cursor.isNull(_cursorIndexOfSo)) {
          _tmpSo = null;
        } else {
          _tmpSo = _cursor.getString(_cursorIndexOfSo);
        }
        _item_1.setSo(_tmpSo);
        final String _tmpDs;
        if (_cursor.isNull(_cursorIndexOfDs)) {
          _tmpDs = null;
        } else {
          _tmpDs = _cursor.getString(_cursorIndexOfDs);
        }
        _item_1.setDs(_tmpDs);
        final String _tmpDsc;
        if (_cursor.isNull(_cursorIndexOfDsc)) {
          _tmpDsc = null;
        } else {
          _tmpDsc = _cursor.getString(_cursorIndexOfDsc);
        }
        _item_1.setDsc(_tmpDsc);
        final String _tmpEid_dg1;
        if (_cursor.isNull(_cursorIndexOfEidDg1)) {
          _tmpEid_dg1 = null;
        } else {
          _tmpEid_dg1 = _cursor.getString(_cursorIndexOfEidDg1);
        }
        _item_1.setEid_dg1(_tmpEid_dg1);
        final String _tmpEid_dg2;
        if (_cursor.isNull(_cursorIndexOfEidDg2)) {
          _tmpEid_dg2 = null;
        } else {
          _tmpEid_dg2 = _cursor.getString(_cursorIndexOfEidDg2);
        }
        _item_1.setEid_dg2(_tmpEid_dg2);
        final String _tmpEid_dg3;
        if (_cursor.isNull(_cursorIndexOfEidDg3)) {
          _tmpEid_dg3 = null;
        } else {
          _tmpEid_dg3 = _cursor.getString(_cursorIndexOfEidDg3);
        }
        _item_1.setEid_dg3(_tmpEid_dg3);
        final String _tmpEid_dg4;
        if (_cursor.isNull(_cursorIndexOfEidDg4)) {
          _tmpEid_dg4 = null;
        } else {
          _tmpEid_dg4 = _cursor.getString(_cursorIndexOfEidDg4);
        }
        _item_1.setEid_dg4(_tmpEid_dg4);
        final String _tmpEid_dg5;
        if (_cursor.isNull(_cursorIndexOfEidDg5)) {
          _tmpEid_dg5 = null;
        } else {
          _tmpEid_dg5 = _cursor.getString(_cursorIndexOfEidDg5);
        }
        _item_1.setEid_dg5(_tmpEid_dg5);
        final String _tmpEid_dg6;
        if (_cursor.isNull(_cursorIndexOfEidDg6)) {
          _tmpEid_dg6 = null;
        } else {
          _tmpEid_dg6 = _cursor.getString(_cursorIndexOfEidDg6);
        }
        _item_1.setEid_dg6(_tmpEid_dg6);
        final String _tmpEsign_name;
        if (_cursor.isNull(_cursorIndexOfEsignName)) {
          _tmpEsign_name = null;
        } else {
          _tmpEsign_name = _cursor.getString(_cursorIndexOfEsignName);
        }
        _item_1.setEsign_name(_tmpEsign_name);
        final String _tmpEsign_cert01;
        if (_cursor.isNull(_cursorIndexOfEsignCert01)) {
          _tmpEsign_cert01 = null;
        } else {
          _tmpEsign_cert01 = _cursor.getString(_cursorIndexOfEsignCert01);
        }
        _item_1.setEsign_cert01(_tmpEsign_cert01);
        final String _tmpEsign_skid01;
        if (_cursor.isNull(_cursorIndexOfEsignSkid01)) {
          _tmpEsign_skid01 = null;
        } else {
          _tmpEsign_skid01 = _cursor.getString(_cursorIndexOfEsignSkid01);
        }
        _item_1.setEsign_skid01(_tmpEsign_skid01);
        final String _tmpEsign_cert11;
        if (_cursor.isNull(_cursorIndexOfEsignCert11)) {
          _tmpEsign_cert11 = null;
        } else {
          _tmpEsign_cert11 = _cursor.getString(_cursorIndexOfEsignCert11);
        }
        _item_1.setEsign_cert11(_tmpEsign_cert11);
        final String _tmpEsign_skid11;
        if (_cursor.isNull(_cursorIndexOfEsignSkid11)) {
          _tmpEsign_skid11 = null;
        } else {
          _tmpEsign_skid11 = _cursor.getString(_cursorIndexOfEsignSkid11);
        }
        _item_1.setEsign_skid11(_tmpEsign_skid11);
        final String _tmpMrtd_com;
        if (_cursor.isNull(_cursorIndexOfMrtdCom)) {
          _tmpMrtd_com = null;
        } else {
          _tmpMrtd_com = _cursor.getString(_cursorIndexOfMrtdCom);
        }
        _item_1.setMrtd_com(_tmpMrtd_com);
        final String _tmpMrtd_sod;
        if (_cursor.isNull(_cursorIndexOfMrtdSod)) {
          _tmpMrtd_sod = null;
        } else {
          _tmpMrtd_sod = _cursor.getString(_cursorIndexOfMrtdSod);
        }
        _item_1.setMrtd_sod(_tmpMrtd_sod);
        final String _tmpMrtd_dg1;
        if (_cursor.isNull(_cursorIndexOfMrtdDg1)) {
          _tmpMrtd_dg1 = null;
        } else {
          _tmpMrtd_dg1 = _cursor.getString(_cursorIndexOfMrtdDg1);
        }
        _item_1.setMrtd_dg1(_tmpMrtd_dg1);
        final String _tmpMrtd_dg2;
        if (_cursor.isNull(_cursorIndexOfMrtdDg2)) {
          _tmpMrtd_dg2 = null;
        } else {
          _tmpMrtd_dg2 = _cursor.getString(_cursorIndexOfMrtdDg2);
        }
        _item_1.setMrtd_dg2(_tmpMrtd_dg2);
        final String _tmpMrtd_dg11;
        if (_cursor.isNull(_cursorIndexOfMrtdDg11)) {
          _tmpMrtd_dg11 = null;
        } else {
          _tmpMrtd_dg11 = _cursor.getString(_cursorIndexOfMrtdDg11);
        }
        _item_1.setMrtd_dg11(_tmpMrtd_dg11);
        final String _tmpMrtd_dg12;
        if (_cursor.isNull(_cursorIndexOfMrtdDg12)) {
          _tmpMrtd_dg12 = null;
        } else {
          _tmpMrtd_dg12 = _cursor.getString(_cursorIndexOfMrtdDg12);
        }
        _item_1.setMrtd_dg12(_tmpMrtd_dg12);
        final String _tmpMrtd_dg14;
        if (_cursor.isNull(_cursorIndexOfMrtdDg14)) {
          _tmpMrtd_dg14 = null;
        } else {
          _tmpMrtd_dg14 = _cursor.getString(_cursorIndexOfMrtdDg14);
        }
        _item_1.setMrtd_dg14(_tmpMrtd_dg14);
        final String _tmpMrtd_dg15;
        if (_cursor.isNull(_cursorIndexOfMrtdDg15)) {
          _tmpMrtd_dg15 = null;
        } else {
          _tmpMrtd_dg15 = _cursor.getString(_cursorIndexOfMrtdDg15);
        }
        _item_1.setMrtd_dg15(_tmpMrtd_dg15);
        final String _tmpApiKey;
        if (_cursor.isNull(_cursorIndexOfApiKey)) {
          _tmpApiKey = null;
        } else {
          _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
        }
        _item_1.setApiKey(_tmpApiKey);
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        _item_1.setPhoto(_tmpPhoto);
        // A Card is appended only after all its columns are set.
        _result.add(_item_1);
      }
      // Returns a list that may be shorter than cardIds but is never null.
      return _result;
    } finally {
      // The cursor is closed first and the query is released next, whether the mapping finished or
      // threw.
      _cursor.close();
      // Releasing here is possible because this query is used once, unlike the Flow queries, which
      // release theirs in finalize.
      _statement.release();
    }
  }

  // Blocking, one-time counterpart of getAll, with the same SQL and the same highest-uid-first
  // order. It returns an empty list when the table is empty.
  @Override
  public List<Card> loadAll() {
    // The SQL matches getAll's exactly, so the two return the same rows in the same order for the
    // same table state.
    final String _sql = "SELECT * FROM card ORDER BY uid desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if this blocking read is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfNameBe = CursorUtil.getColumnIndexOrThrow(_cursor, "nameBe");
      final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
      final int _cursorIndexOfNameLa = CursorUtil.getColumnIndexOrThrow(_cursor, "nameLa");
      final int _cursorIndexOfLich = CursorUtil.getColumnIndexOrThrow(_cursor, "lich");
      final int _cursorIndexOfCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "cfg");
      final int _cursorIndexOfSo = CursorUtil.getColumnIndexOrThrow(_cursor, "so");
      final int _cursorIndexOfDs = CursorUtil.getColumnIndexOrThrow(_cursor, "ds");
      final int _cursorIndexOfDsc = CursorUtil.getColumnIndexOrThrow(_cursor, "dsc");
      final int _cursorIndexOfEidDg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg1");
      final int _cursorIndexOfEidDg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg2");
      final int _cursorIndexOfEidDg3 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg3");
      final int _cursorIndexOfEidDg4 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg4");
      final int _cursorIndexOfEidDg5 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg5");
      final int _cursorIndexOfEidDg6 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg6");
      final int _cursorIndexOfEsignName = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_name");
      final int _cursorIndexOfEsignCert01 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_cert01");
      final int _cursorIndexOfEsignSkid01 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_skid01");
      final int _cursorIndexOfEsignCert11 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_cert11");
      final int _cursorIndexOfEsignSkid11 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_skid11");
      final int _cursorIndexOfMrtdCom = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_com");
      final int _cursorIndexOfMrtdSod = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_sod");
      final int _cursorIndexOfMrtdDg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg1");
      final int _cursorIndexOfMrtdDg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg2");
      final int _cursorIndexOfMrtdDg11 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg11");
      final int _cursorIndexOfMrtdDg12 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg12");
      final int _cursorIndexOfMrtdDg14 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg14");
      final int _cursorIndexOfMrtdDg15 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg15");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      // The capacity comes from getCount, which on a large table means the whole result is counted
      // before the first Card is built.
      final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
      // Rows are visited in descending uid order because of the ORDER BY in the SQL.
      while(_cursor.moveToNext()) {
        final Card _item;
        _item = new Card();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        _item.setSerial(_tmpSerial);
        final String _tmpNameBe;
        if (_cursor.isNull(_cursorIndexOfNameBe)) {
          _tmpNameBe = null;
        } else {
          _tmpNameBe = _cursor.getString(_cursorIndexOfNameBe);
        }
        _item.setNameBe(_tmpNameBe);
        final String _tmpNameRu;
        if (_cursor.isNull(_cursorIndexOfNameRu)) {
          _tmpNameRu = null;
        } else {
          _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
        }
        _item.setNameRu(_tmpNameRu);
        final String _tmpNameLa;
        if (_cursor.isNull(_cursorIndexOfNameLa)) {
          _tmpNameLa = null;
        } else {
          _tmpNameLa = _cursor.getString(_cursorIndexOfNameLa);
        }
        _item.setNameLa(_tmpNameLa);
        final String _tmpLich;
        if (_cursor.isNull(_cursorIndexOfLich)) {
          _tmpLich = null;
        } else {
          _tmpLich = _cursor.getString(_cursorIndexOfLich);
        }
        _item.setLich(_tmpLich);
        final String _tmpCfg;
        if (_cursor.isNull(_cursorIndexOfCfg)) {
          _tmpCfg = null;
        } else {
          _tmpCfg = _cursor.getString(_cursorIndexOfCfg);
        }
        _item.setCfg(_tmpCfg);
        final String _tmpSo;
        if (_cursor.isNull(_cursorIndexOfSo)) {
          _tmpSo = null;
        } else {
          _tmpSo = _cursor.getString(_cursorIndexOfSo);
        }
        _item.setSo(_tmpSo);
        final String _tmpDs;
        if (_cursor.isNull(_cursorIndexOfDs)) {
          _tmpDs = null;
        } else {
          _tmpDs = _cursor.getString(_cursorIndexOfDs);
        }
        _item.setDs(_tmpDs);
        final String _tmpDsc;
        if (_cursor.isNull(_cursorIndexOfDsc)) {
          _tmpDsc = null;
        } else {
          _tmpDsc = _cursor.getString(_cursorIndexOfDsc);
        }
        _item.setDsc(_tmpDsc);
        final String _tmpEid_dg1;
        if (_cursor.isNull(_cursorIndexOfEidDg1)) {
          _tmpEid_dg1 = null;
        } else {
          _tmpEid_dg1 = _cursor.getString(_cursorIndexOfEidDg1);
        }
        _item.setEid_dg1(_tmpEid_dg1);
        final String _tmpEid_dg2;
        if (_cursor.isNull(_cursorIndexOfEidDg2)) {
          _tmpEid_dg2 = null;
        } else {
          _tmpEid_dg2 = _cursor.getString(_cursorIndexOfEidDg2);
        }
        _item.setEid_dg2(_tmpEid_dg2);
        final String _tmpEid_dg3;
        if (_cursor.isNull(_cursorIndexOfEidDg3)) {
          _tmpEid_dg3 = null;
        } else {
          _tmpEid_dg3 = _cursor.getString(_cursorIndexOfEidDg3);
        }
        _item.setEid_dg3(_tmpEid_dg3);
        final String _tmpEid_dg4;
        if (_cursor.isNull(_cursorIndexOfEidDg4)) {
          _tmpEid_dg4 = null;
        } else {
          _tmpEid_dg4 = _cursor.getString(_cursorIndexOfEidDg4);
        }
        _item.setEid_dg4(_tmpEid_dg4);
        final String _tmpEid_dg5;
        if (_cursor.isNull(_cursorIndexOfEidDg5)) {
          _tmpEid_dg5 = null;
        } else {
          _tmpEid_dg5 = _cursor.getString(_cursorIndexOfEidDg5);
        }
        _item.setEid_dg5(_tmpEid_dg5);
        final String _tmpEid_dg6;
        if (_cursor.isNull(_cursorIndexOfEidDg6)) {
          _tmpEid_dg6 = null;
        } else {
          _tmpEid_dg6 = _cursor.getString(_cursorIndexOfEidDg6);
        }
        _item.setEid_dg6(_tmpEid_dg6);
        final String _tmpEsign_name;
        if (_cursor.isNull(_cursorIndexOfEsignName)) {
          _tmpEsign_name = null;
        } else {
          _tmpEsign_name = _cursor.getString(_cursorIndexOfEsignName);
        }
        _item.setEsign_name(_tmpEsign_name);
        final String _tmpEsign_cert01;
        if (_cursor.isNull(_cursorIndexOfEsignCert01)) {
          _tmpEsign_cert01 = null;
        } else {
          _tmpEsign_cert01 = _cursor.getString(_cursorIndexOfEsignCert01);
        }
        _item.setEsign_cert01(_tmpEsign_cert01);
        final String _tmpEsign_skid01;
        if (_cursor.isNull(_cursorIndexOfEsignSkid01)) {
          _tmpEsign_skid01 = null;
        } else {
          _tmpEsign_skid01 = _cursor.getString(_cursorIndexOfEsignSkid01);
        }
        _item.setEsign_skid01(_tmpEsign_skid01);
        final String _tmpEsign_cert11;
        if (_cursor.isNull(_cursorIndexOfEsignCert11)) {
          _tmpEsign_cert11 = null;
        } else {
          _tmpEsign_cert11 = _cursor.getString(_cursorIndexOfEsignCert11);
        }
        _item.setEsign_cert11(_tmpEsign_cert11);
        final String _tmpEsign_skid11;
        if (_cursor.isNull(_cursorIndexOfEsignSkid11)) {
          _tmpEsign_skid11 = null;
        } else {
          _tmpEsign_skid11 = _cursor.getString(_cursorIndexOfEsignSkid11);
        }
        _item.setEsign_skid11(_tmpEsign_skid11);
        final String _tmpMrtd_com;
        if (_cursor.isNull(_cursorIndexOfMrtdCom)) {
          _tmpMrtd_com = null;
        } else {
          _tmpMrtd_com = _cursor.getString(_cursorIndexOfMrtdCom);
        }
        _item.setMrtd_com(_tmpMrtd_com);
        final String _tmpMrtd_sod;
        if (_cursor.isNull(_cursorIndexOfMrtdSod)) {
          _tmpMrtd_sod = null;
        } else {
          _tmpMrtd_sod = _cursor.getString(_cursorIndexOfMrtdSod);
        }
        _item.setMrtd_sod(_tmpMrtd_sod);
        final String _tmpMrtd_dg1;
        if (_cursor.isNull(_cursorIndexOfMrtdDg1)) {
          _tmpMrtd_dg1 = null;
        } else {
          _tmpMrtd_dg1 = _cursor.getString(_cursorIndexOfMrtdDg1);
        }
        _item.setMrtd_dg1(_tmpMrtd_dg1);
        final String _tmpMrtd_dg2;
        if (_cursor.isNull(_cursorIndexOfMrtdDg2)) {
          _tmpMrtd_dg2 = null;
        } else {
          _tmpMrtd_dg2 = _cursor.getString(_cursorIndexOfMrtdDg2);
        }
        _item.setMrtd_dg2(_tmpMrtd_dg2);
        final String _tmpMrtd_dg11;
        if (_cursor.isNull(_cursorIndexOfMrtdDg11)) {
          _tmpMrtd_dg11 = null;
        } else {
          _tmpMrtd_dg11 = _cursor.getString(_cursorIndexOfMrtdDg11);
        }
        _item.setMrtd_dg11(_tmpMrtd_dg11);
        final String _tmpMrtd_dg12;
        if (_cursor.isNull(_cursorIndexOfMrtdDg12)) {
          _tmpMrtd_dg12 = null;
        } else {
          _tmpMrtd_dg12 = _cursor.getString(_cursorIndexOfMrtdDg12);
        }
        _item.setMrtd_dg12(_tmpMrtd_dg12);
        final String _tmpMrtd_dg14;
        if (_cursor.isNull(_cursorIndexOfMrtdDg14)) {
          _tmpMrtd_dg14 = null;
        } else {
          _tmpMrtd_dg14 = _cursor.getString(_cursorIndexOfMrtdDg14);
        }
        _item.setMrtd_dg14(_tmpMrtd_dg14);
        final String _tmpMrtd_dg15;
        if (_cursor.isNull(_cursorIndexOfMrtdDg15)) {
          _tmpMrtd_dg15 = null;
        } else {
          _tmpMrtd_dg15 = _cursor.getString(_cursorIndexOfMrtdDg15);
        }
        _item.setMrtd_dg15(_tmpMrtd_dg15);
        final String _tmpApiKey;
        if (_cursor.isNull(_cursorIndexOfApiKey)) {
          _tmpApiKey = null;
        } else {
          _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
        }
        _item.setApiKey(_tmpApiKey);
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        _item.setPhoto(_tmpPhoto);
        // Each filled Card is added in cursor order, which keeps the descending uid order in the
        // list.
        _result.add(_item);
      }
      // The list holds every card in the table at the moment of the query, and later writes do not
      // change it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every card whose lich equals the argument. A null argument binds NULL, which matches
  // no row even when cards have a NULL lich, so the result is empty.
  @Override
  public List<Card> loadAllByLich(final String lich) {
    // No ORDER BY, so cards sharing a lich come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM card WHERE lich = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // lich is the only argument, bound at index 1 before the query runs.
    if (lich == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lich);
    }
    // Room throws here if this blocking read is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfNameBe = CursorUtil.getColumnIndexOrThrow(_cursor, "nameBe");
      final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
      final int _cursorIndexOfNameLa = CursorUtil.getColumnIndexOrThrow(_cursor, "nameLa");
      // The lich column is read back into each Card although every returned row has the same lich
      // as the argument.
      final int _cursorIndexOfLich = CursorUtil.getColumnIndexOrThrow(_cursor, "lich");
      final int _cursorIndexOfCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "cfg");
      final int _cursorIndexOfSo = CursorUtil.getColumnIndexOrThrow(_cursor, "so");
      final int _cursorIndexOfDs = CursorUtil.getColumnIndexOrThrow(_cursor, "ds");
      final int _cursorIndexOfDsc = CursorUtil.getColumnIndexOrThrow(_cursor, "dsc");
      final int _cursorIndexOfEidDg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg1");
      final int _cursorIndexOfEidDg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg2");
      final int _cursorIndexOfEidDg3 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg3");
      final int _cursorIndexOfEidDg4 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg4");
      final int _cursorIndexOfEidDg5 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg5");
      final int _cursorIndexOfEidDg6 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg6");
      final int _cursorIndexOfEsignName = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_name");
      final int _cursorIndexOfEsignCert01 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_cert01");
      final int _cursorIndexOfEsignSkid01 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_skid01");
      final int _cursorIndexOfEsignCert11 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_cert11");
      final int _cursorIndexOfEsignSkid11 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_skid11");
      final int _cursorIndexOfMrtdCom = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_com");
      final int _cursorIndexOfMrtdSod = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_sod");
      final int _cursorIndexOfMrtdDg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg1");
      final int _cursorIndexOfMrtdDg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg2");
      final int _cursorIndexOfMrtdDg11 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg11");
      final int _cursorIndexOfMrtdDg12 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg12");
      final int _cursorIndexOfMrtdDg14 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg14");
      final int _cursorIndexOfMrtdDg15 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg15");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      // An empty list, not null, is returned when no card has this lich.
      final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Card _item;
        _item = new Card();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        _item.setSerial(_tmpSerial);
        final String _tmpNameBe;
        if (_cursor.isNull(_cursorIndexOfNameBe)) {
          _tmpNameBe = null;
        } else {
          _tmpNameBe = _cursor.getString(_cursorIndexOfNameBe);
        }
        _item.setNameBe(_tmpNameBe);
        final String _tmpNameRu;
        if (_cursor.isNull(_cursorIndexOfNameRu)) {
          _tmpNameRu = null;
        } else {
          _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
        }
        _item.setNameRu(_tmpNameRu);
        final String _tmpNameLa;
        if (_cursor.isNull(_cursorIndexOfNameLa)) {
          _tmpNameLa = null;
        } else {
          _tmpNameLa = _cursor.getString(_cursorIndexOfNameLa);
        }
        _item.setNameLa(_tmpNameLa);
        final String _tmpLich;
        if (_cursor.isNull(_cursorIndexOfLich)) {
          _tmpLich = null;
        } else {
          _tmpLich = _cursor.getString(_cursorIndexOfLich);
        }
        // setLich receives the stored value, which with SQLite's default comparison is text equal
        // to the argument.
        _item.setLich(_tmpLich);
        final String _tmpCfg;
        if (_cursor.isNull(_cursorIndexOfCfg)) {
          _tmpCfg = null;
        } else {
          _tmpCfg = _cursor.getString(_cursorIndexOfCfg);
        }
        _item.setCfg(_tmpCfg);
        final String _tmpSo;
        if (_cursor.isNull(_cursorIndexOfSo)) {
          _tmpSo = null;
        } else {
          _tmpSo = _cursor.getString(_cursorIndexOfSo);
        }
        _item.setSo(_tmpSo);
        final String _tmpDs;
        if (_cursor.isNull(_cursorIndexOfDs)) {
          _tmpDs = null;
        } else {
          _tmpDs = _cursor.getString(_cursorIndexOfDs);
        }
        _item.setDs(_tmpDs);
        final String _tmpDsc;
        if (_cursor.isNull(_cursorIndexOfDsc)) {
          _tmpDsc = null;
        } else {
          _tmpDsc = _cursor.getString(_cursorIndexOfDsc);
        }
        _item.setDsc(_tmpDsc);
        final String _tmpEid_dg1;
        if (_cursor.isNull(_cursorIndexOfEidDg1)) {
          _tmpEid_dg1 = null;
        } else {
          _tmpEid_dg1 = _cursor.getString(_cursorIndexOfEidDg1);
        }
        _item.setEid_dg1(_tmpEid_dg1);
        final String _tmpEid_dg2;
        if (_cursor.isNull(_cursorIndexOfEidDg2)) {
          _tmpEid_dg2 = null;
        } else {
          _tmpEid_dg2 = _cursor.getString(_cursorIndexOfEidDg2);
        }
        _item.setEid_dg2(_tmpEid_dg2);
        final String _tmpEid_dg3;
        if (_cursor.isNull(_cursorIndexOfEidDg3)) {
          _tmpEid_dg3 = null;
        } else {
          _tmpEid_dg3 = _cursor.getString(_cursorIndexOfEidDg3);
        }
        _item.setEid_dg3(_tmpEid_dg3);
        final String _tmpEid_dg4;
        if (_cursor.isNull(_cursorIndexOfEidDg4)) {
          _tmpEid_dg4 = null;
        } else {
          _tmpEid_dg4 = _cursor.getString(_cursorIndexOfEidDg4);
        }
        _item.setEid_dg4(_tmpEid_dg4);
        final String _tmpEid_dg5;
        if (_cursor.isNull(_cursorIndexOfEidDg5)) {
          _tmpEid_dg5 = null;
        } else {
          _tmpEid_dg5 = _cursor.getString(_cursorIndexOfEidDg5);
        }
        _item.setEid_dg5(_tmpEid_dg5);
        final String _tmpEid_dg6;
        if (_cursor.isNull(_cursorIndexOfEidDg6)) {
          _tmpEid_dg6 = null;
        } else {
          _tmpEid_dg6 = _cursor.getString(_cursorIndexOfEidDg6);
        }
        _item.setEid_dg6(_tmpEid_dg6);
        final String _tmpEsign_name;
        if (_cursor.isNull(_cursorIndexOfEsignName)) {
          _tmpEsign_name = null;
        } else {
          _tmpEsign_name = _cursor.getString(_cursorIndexOfEsignName);
        }
        _item.setEsign_name(_tmpEsign_name);
        final String _tmpEsign_cert01;
        if (_cursor.isNull(_cursorIndexOfEsignCert01)) {
          _tmpEsign_cert01 = null;
        } else {
          _tmpEsign_cert01 = _cursor.getString(_cursorIndexOfEsignCert01);
        }
        _item.setEsign_cert01(_tmpEsign_cert01);
        final String _tmpEsign_skid01;
        if (_cursor.isNull(_cursorIndexOfEsignSkid01)) {
          _tmpEsign_skid01 = null;
        } else {
          _tmpEsign_skid01 = _cursor.getString(_cursorIndexOfEsignSkid01);
        }
        _item.setEsign_skid01(_tmpEsign_skid01);
        final String _tmpEsign_cert11;
        if (_cursor.isNull(_cursorIndexOfEsignCert11)) {
          _tmpEsign_cert11 = null;
        } else {
          _tmpEsign_cert11 = _cursor.getString(_cursorIndexOfEsignCert11);
        }
        _item.setEsign_cert11(_tmpEsign_cert11);
        final String _tmpEsign_skid11;
        if (_cursor.isNull(_cursorIndexOfEsignSkid11)) {
          _tmpEsign_skid11 = null;
        } else {
          _tmpEsign_skid11 = _cursor.getString(_cursorIndexOfEsignSkid11);
        }
        _item.setEsign_skid11(_tmpEsign_skid11);
        final String _tmpMrtd_com;
        if (_cursor.isNull(_cursorIndexOfMrtdCom)) {
          _tmpMrtd_com = null;
        } else {
          _tmpMrtd_com = _cursor.getString(_cursorIndexOfMrtdCom);
        }
        _item.setMrtd_com(_tmpMrtd_com);
        final String _tmpMrtd_sod;
        if (_cursor.isNull(_cursorIndexOfMrtdSod)) {
          _tmpMrtd_sod = null;
        } else {
          _tmpMrtd_sod = _cursor.getString(_cursorIndexOfMrtdSod);
        }
        _item.setMrtd_sod(_tmpMrtd_sod);
        final String _tmpMrtd_dg1;
        if (_cursor.isNull(_cursorIndexOfMrtdDg1)) {
          _tmpMrtd_dg1 = null;
        } else {
          _tmpMrtd_dg1 = _cursor.getString(_cursorIndexOfMrtdDg1);
        }
        _item.setMrtd_dg1(_tmpMrtd_dg1);
        final String _tmpMrtd_dg2;
        if (_cursor.isNull(_cursorIndexOfMrtdDg2)) {
          _tmpMrtd_dg2 = null;
        } else {
          _tmpMrtd_dg2 = _cursor.getString(_cursorIndexOfMrtdDg2);
        }
        _item.setMrtd_dg2(_tmpMrtd_dg2);
        final String _tmpMrtd_dg11;
        if (_cursor.isNull(_cursorIndexOfMrtdDg11)) {
          _tmpMrtd_dg11 = null;
        } else {
          _tmpMrtd_dg11 = _cursor.getString(_cursorIndexOfMrtdDg11);
        }
        _item.setMrtd_dg11(_tmpMrtd_dg11);
        final String _tmpMrtd_dg12;
        if (_cursor.isNull(_cursorIndexOfMrtdDg12)) {
          _tmpMrtd_dg12 = null;
        } else {
          _tmpMrtd_dg12 = _cursor.getString(_cursorIndexOfMrtdDg12);
        }
        _item.setMrtd_dg12(_tmpMrtd_dg12);
        final String _tmpMrtd_dg14;
        if (_cursor.isNull(_cursorIndexOfMrtdDg14)) {
          _tmpMrtd_dg14 = null;
        } else {
          _tmpMrtd_dg14 = _cursor.getString(_cursorIndexOfMrtdDg14);
        }
        _item.setMrtd_dg14(_tmpMrtd_dg14);
        final String _tmpMrtd_dg15;
        if (_cursor.isNull(_cursorIndexOfMrtdDg15)) {
          _tmpMrtd_dg15 = null;
        } else {
          _tmpMrtd_dg15 = _cursor.getString(_cursorIndexOfMrtdDg15);
        }
        _item.setMrtd_dg15(_tmpMrtd_dg15);
        final String _tmpApiKey;
        if (_cursor.isNull(_cursorIndexOfApiKey)) {
          _tmpApiKey = null;
        } else {
          _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
        }
        _item.setApiKey(_tmpApiKey);
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        _item.setPhoto(_tmpPhoto);
        _result.add(_item);
      }
      // The finally block below closes the cursor and releases the query on every path.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one Card or null. Only the first row the cursor yields is mapped, so when several
  // cards share a serial the one returned depends on SQLite's row order, since the query has
  // neither ORDER BY nor LIMIT.
  @Override
  public Card loadBySerial(final String serial) {
    // Uses the same SQL as getBySerial but returns a single value instead of a Flow of lists.
    final String _sql = "SELECT * FROM card WHERE serial = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serial binds NULL, which matches no row, so the method returns null.
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    // Room throws here if this blocking read is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column indexes are looked up even when no row matches, so a missing column throws
      // before the null check is reached.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfNameBe = CursorUtil.getColumnIndexOrThrow(_cursor, "nameBe");
      final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
      final int _cursorIndexOfNameLa = CursorUtil.getColumnIndexOrThrow(_cursor, "nameLa");
      final int _cursorIndexOfLich = CursorUtil.getColumnIndexOrThrow(_cursor, "lich");
      final int _cursorIndexOfCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "cfg");
      final int _cursorIndexOfSo = CursorUtil.getColumnIndexOrThrow(_cursor, "so");
      final int _cursorIndexOfDs = CursorUtil.getColumnIndexOrThrow(_cursor, "ds");
      final int _cursorIndexOfDsc = CursorUtil.getColumnIndexOrThrow(_cursor, "dsc");
      final int _cursorIndexOfEidDg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg1");
      final int _cursorIndexOfEidDg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg2");
      final int _cursorIndexOfEidDg3 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg3");
      final int _cursorIndexOfEidDg4 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg4");
      final int _cursorIndexOfEidDg5 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg5");
      final int _cursorIndexOfEidDg6 = CursorUtil.getColumnIndexOrThrow(_cursor, "eid_dg6");
      final int _cursorIndexOfEsignName = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_name");
      final int _cursorIndexOfEsignCert01 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_cert01");
      final int _cursorIndexOfEsignSkid01 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_skid01");
      final int _cursorIndexOfEsignCert11 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_cert11");
      final int _cursorIndexOfEsignSkid11 = CursorUtil.getColumnIndexOrThrow(_cursor, "esign_skid11");
      final int _cursorIndexOfMrtdCom = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_com");
      final int _cursorIndexOfMrtdSod = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_sod");
      final int _cursorIndexOfMrtdDg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg1");
      final int _cursorIndexOfMrtdDg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg2");
      final int _cursorIndexOfMrtdDg11 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg11");
      final int _cursorIndexOfMrtdDg12 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg12");
      final int _cursorIndexOfMrtdDg14 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg14");
      final int _cursorIndexOfMrtdDg15 = CursorUtil.getColumnIndexOrThrow(_cursor, "mrtd_dg15");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      // Declared final without a value. Each branch of the if below assigns it exactly once.
      final Card _result;
      // moveToFirst is false when nothing matches, which leads to the null return. Any further
      // matching rows are never read.
      if(_cursor.moveToFirst()) {
        // Only one Card is built, from the first matching row.
        _result = new Card();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        _result.setSerial(_tmpSerial);
        final String _tmpNameBe;
        if (_cursor.isNull(_cursorIndexOfNameBe)) {
          _tmpNameBe = null;
        } else {
          _tmpNameBe = _cursor.getString(_cursorIndexOfNameBe);
        }
        _result.setNameBe(_tmpNameBe);
        final String _tmpNameRu;
        if (_cursor.isNull(_cursorIndexOfNameRu)) {
          _tmpNameRu = null;
        } else {
          _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
        }
        _result.setNameRu(_tmpNameRu);
        final String _tmpNameLa;
        if (_cursor.isNull(_cursorIndexOfNameLa)) {
          _tmpNameLa = null;
        } else {
          _tmpNameLa = _cursor.getString(_cursorIndexOfNameLa);
        }
        _result.setNameLa(_tmpNameLa);
        final String _tmpLich;
        if (_cursor.isNull(_cursorIndexOfLich)) {
          _tmpLich = null;
        } else {
          _tmpLich = _cursor.getString(_cursorIndexOfLich);
        }
        _result.setLich(_tmpLich);
        final String _tmpCfg;
        if (_cursor.isNull(_cursorIndexOfCfg)) {
          _tmpCfg = null;
        } else {
          _tmpCfg = _cursor.getString(_cursorIndexOfCfg);
        }
        _result.setCfg(_tmpCfg);
        final String _tmpSo;
        if (_cursor.isNull(_cursorIndexOfSo)) {
          _tmpSo = null;
        } else {
          _tmpSo = _cursor.getString(_cursorIndexOfSo);
        }
        _result.setSo(_tmpSo);
        final String _tmpDs;
        if (_cursor.isNull(_cursorIndexOfDs)) {
          _tmpDs = null;
        } else {
          _tmpDs = _cursor.getString(_cursorIndexOfDs);
        }
        _result.setDs(_tmpDs);
        final String _tmpDsc;
        if (_cursor.isNull(_cursorIndexOfDsc)) {
          _tmpDsc = null;
        } else {
          _tmpDsc = _cursor.getString(_cursorIndexOfDsc);
        }
        _result.setDsc(_tmpDsc);
        final String _tmpEid_dg1;
        if (_cursor.isNull(_cursorIndexOfEidDg1)) {
          _tmpEid_dg1 = null;
        } else {
          _tmpEid_dg1 = _cursor.getString(_cursorIndexOfEidDg1);
        }
        _result.setEid_dg1(_tmpEid_dg1);
        final String _tmpEid_dg2;
        if (_cursor.isNull(_cursorIndexOfEidDg2)) {
          _tmpEid_dg2 = null;
        } else {
          _tmpEid_dg2 = _cursor.getString(_cursorIndexOfEidDg2);
        }
        _result.setEid_dg2(_tmpEid_dg2);
        final String _tmpEid_dg3;
        if (_cursor.isNull(_cursorIndexOfEidDg3)) {
          _tmpEid_dg3 = null;
        } else {
          _tmpEid_dg3 = _cursor.getString(_cursorIndexOfEidDg3);
        }
        _result.setEid_dg3(_tmpEid_dg3);
        final String _tmpEid_dg4;
        if (_cursor.isNull(_cursorIndexOfEidDg4)) {
          _tmpEid_dg4 = null;
        } else {
          _tmpEid_dg4 = _cursor.getString(_cursorIndexOfEidDg4);
        }
        _result.setEid_dg4(_tmpEid_dg4);
        final String _tmpEid_dg5;
        if (_cursor.isNull(_cursorIndexOfEidDg5)) {
          _tmpEid_dg5 = null;
        } else {
          _tmpEid_dg5 = _cursor.getString(_cursorIndexOfEidDg5);
        }
        _result.setEid_dg5(_tmpEid_dg5);
        final String _tmpEid_dg6;
        if (_cursor.isNull(_cursorIndexOfEidDg6)) {
          _tmpEid_dg6 = null;
        } else {
          _tmpEid_dg6 = _cursor.getString(_cursorIndexOfEidDg6);
        }
        _result.setEid_dg6(_tmpEid_dg6);
        final String _tmpEsign_name;
        if (_cursor.isNull(_cursorIndexOfEsignName)) {
          _tmpEsign_name = null;
        } else {
          _tmpEsign_name = _cursor.getString(_cursorIndexOfEsignName);
        }
        _result.setEsign_name(_tmpEsign_name);
        final String _tmpEsign_cert01;
        if (_cursor.isNull(_cursorIndexOfEsignCert01)) {
          _tmpEsign_cert01 = null;
        } else {
          _tmpEsign_cert01 = _cursor.getString(_cursorIndexOfEsignCert01);
        }
        _result.setEsign_cert01(_tmpEsign_cert01);
        final String _tmpEsign_skid01;
        if (_cursor.isNull(_cursorIndexOfEsignSkid01)) {
          _tmpEsign_skid01 = null;
        } else {
          _tmpEsign_skid01 = _cursor.getString(_cursorIndexOfEsignSkid01);
        }
        _result.setEsign_skid01(_tmpEsign_skid01);
        final String _tmpEsign_cert11;
        if (_cursor.isNull(_cursorIndexOfEsignCert11)) {
          _tmpEsign_cert11 = null;
        } else {
          _tmpEsign_cert11 = _cursor.getString(_cursorIndexOfEsignCert11);
        }
        _result.setEsign_cert11(_tmpEsign_cert11);
        final String _tmpEsign_skid11;
        if (_cursor.isNull(_cursorIndexOfEsignSkid11)) {
          _tmpEsign_skid11 = null;
        } else {
          _tmpEsign_skid11 = _cursor.getString(_cursorIndexOfEsignSkid11);
        }
        _result.setEsign_skid11(_tmpEsign_skid11);
        final String _tmpMrtd_com;
        if (_cursor.isNull(_cursorIndexOfMrtdCom)) {
          _tmpMrtd_com = null;
        } else {
          _tmpMrtd_com = _cursor.getString(_cursorIndexOfMrtdCom);
        }
        _result.setMrtd_com(_tmpMrtd_com);
        final String _tmpMrtd_sod;
        if (_cursor.isNull(_cursorIndexOfMrtdSod)) {
          _tmpMrtd_sod = null;
        } else {
          _tmpMrtd_sod = _cursor.getString(_cursorIndexOfMrtdSod);
        }
        _result.setMrtd_sod(_tmpMrtd_sod);
        final String _tmpMrtd_dg1;
        if (_cursor.isNull(_cursorIndexOfMrtdDg1)) {
          _tmpMrtd_dg1 = null;
        } else {
          _tmpMrtd_dg1 = _cursor.getString(_cursorIndexOfMrtdDg1);
        }
        _result.setMrtd_dg1(_tmpMrtd_dg1);
        final String _tmpMrtd_dg2;
        if (_cursor.isNull(_cursorIndexOfMrtdDg2)) {
          _tmpMrtd_dg2 = null;
        } else {
          _tmpMrtd_dg2 = _cursor.getString(_cursorIndexOfMrtdDg2);
        }
        _result.setMrtd_dg2(_tmpMrtd_dg2);
        final String _tmpMrtd_dg11;
        if (_cursor.isNull(_cursorIndexOfMrtdDg11)) {
          _tmpMrtd_dg11 = null;
        } else {
          _tmpMrtd_dg11 = _cursor.getString(_cursorIndexOfMrtdDg11);
        }
        _result.setMrtd_dg11(_tmpMrtd_dg11);
        final String _tmpMrtd_dg12;
        if (_cursor.isNull(_cursorIndexOfMrtdDg12)) {
          _tmpMrtd_dg12 = null;
        } else {
          _tmpMrtd_dg12 = _cursor.getString(_cursorIndexOfMrtdDg12);
        }
        _result.setMrtd_dg12(_tmpMrtd_dg12);
        final String _tmpMrtd_dg14;
        if (_cursor.isNull(_cursorIndexOfMrtdDg14)) {
          _tmpMrtd_dg14 = null;
        } else {
          _tmpMrtd_dg14 = _cursor.getString(_cursorIndexOfMrtdDg14);
        }
        _result.setMrtd_dg14(_tmpMrtd_dg14);
        final String _tmpMrtd_dg15;
        if (_cursor.isNull(_cursorIndexOfMrtdDg15)) {
          _tmpMrtd_dg15 = null;
        } else {
          _tmpMrtd_dg15 = _cursor.getString(_cursorIndexOfMrtdDg15);
        }
        _result.setMrtd_dg15(_tmpMrtd_dg15);
        final String _tmpApiKey;
        if (_cursor.isNull(_cursorIndexOfApiKey)) {
          _tmpApiKey = null;
        } else {
          _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
        }
        // apiKey here shows the effect of any earlier updateApiKey or clearRegistrations on this
        // card.
        _result.setApiKey(_tmpApiKey);
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        // photo is the last field set. After it the Card is complete and ready to return.
        _result.setPhoto(_tmpPhoto);
      } else {
        // A missing serial is reported as null rather than as an exception, so callers must check
        // the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on both the found and the
      // not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  // Room asks this method for the type converters the DAO depends on. None are listed, because
  // every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
