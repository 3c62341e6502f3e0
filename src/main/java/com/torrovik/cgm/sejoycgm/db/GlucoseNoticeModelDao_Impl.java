/*
 * Maps GlucoseNoticeModel objects to rows of the glucose_notice_model table on a Room database.
 * Writes go through two adapters built once in the constructor: one inserts all seven columns, and
 * one deletes by id. Reads run raw SELECTs and rebuild models column by column, setting the id
 * after construction. Blocking calls run through DBUtil.performBlocking, and the row count is
 * exposed as LiveData that reruns its query when the table changes.
 */
package com.torrovik.cgm.sejoycgm.db;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.torrovik.cgm.sejoycgm.model.GlucoseNoticeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GlucoseNoticeModelDao_Impl implements GlucoseNoticeModelDao {
  // The database that every query and adapter in this class runs against; the adapters only
  // produce SQL and bindings, and the connection comes from this field.
  private final RoomDatabase __db;

  // Built once and reused for every insert, so its SQL text is created only once per DAO instance.
  private final EntityInsertAdapter<GlucoseNoticeModel> __insertAdapterOfGlucoseNoticeModel;

  private final EntityDeleteOrUpdateAdapter<GlucoseNoticeModel> __deleteAdapterOfGlucoseNoticeModel;

  public GlucoseNoticeModelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The bind order must match the column list in the INSERT text: mac=1, deviceId=2, number=3,
    // measure_time=4, show_array=5, init_data=6, id=7.
    this.__insertAdapterOfGlucoseNoticeModel = new EntityInsertAdapter<GlucoseNoticeModel>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate id, fail the statement and
        // throw instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `glucose_notice_model` (`mac`,`deviceId`,`number`,`measure_time`,`show_array`,`init_data`,`id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final GlucoseNoticeModel entity) {
        if (entity.getMac() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getMac());
        }
        statement.bindLong(2, entity.getDeviceId());
        statement.bindLong(3, entity.getNumber());
        statement.bindLong(4, entity.getMeasureTime());
        statement.bindLong(5, entity.getShowArray());
        // The init_data column is filled from getState, and the read methods below map it back
        // into the state argument, so the two must change together.
        statement.bindLong(6, entity.getState());
        // A null id is bound as NULL rather than 0, leaving the key value to the table definition.
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getId());
        }
      }
    };
    this.__deleteAdapterOfGlucoseNoticeModel = new EntityDeleteOrUpdateAdapter<GlucoseNoticeModel>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `glucose_notice_model` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final GlucoseNoticeModel entity) {
        // An entity with a null id binds NULL, and "id = NULL" is never true in SQL, so such an
        // entity deletes nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
  }

  @Override
  public long insert(final GlucoseNoticeModel glucoseNoticeModel) {
    if (glucoseNoticeModel == null) throw new NullPointerException();
    // The flags are read-only=false and in-transaction=true; the result is the new row id reported
    // by the insert adapter.
    return (long)DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfGlucoseNoticeModel.insertAndReturnId(_connection, glucoseNoticeModel);
    });
  }

  @Override
  public void delete(final GlucoseNoticeModel glucoseNoticeModel) {
    if (glucoseNoticeModel == null) throw new NullPointerException();
    // The lambda must return a value, so it returns null; nothing is handed back to the caller.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfGlucoseNoticeModel.handle(_connection, glucoseNoticeModel);
      return null;
    });
  }

  @Override
  public void deleteList(final List<GlucoseNoticeModel> glucoseNoticeModel) {
    if (glucoseNoticeModel == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple runs the id-based DELETE once per list element inside one transaction; an
      // empty list deletes nothing.
      __deleteAdapterOfGlucoseNoticeModel.handleMultiple(_connection, glucoseNoticeModel);
      return null;
    });
  }

  @Override
  public LiveData<Integer> getAllCountLiveData() {
    final String _sql = "SELECT COUNT(id) FROM glucose_notice_model";
    // The query reruns each time the invalidation tracker sees glucose_notice_model change, so
    // observers get a fresh count after inserts and deletes made through Room.
    return __db.getInvalidationTracker().createLiveData(new String[] {"glucose_notice_model"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // COUNT returns exactly one row, so step() yields that row; COUNT(id) skips rows whose id
        // is NULL.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            // The count is narrowed from long to int, so a value above Integer.MAX_VALUE would
            // wrap.
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<GlucoseNoticeModel> getAll() {
    final String _sql = "SELECT * FROM glucose_notice_model ORDER BY id DESC";
    // Read-only and not in a transaction; rows come back newest id first, and an empty table
    // yields an empty list rather than null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name, so the SELECT * column order does not matter; a missing
        // column throws instead of reading the wrong field.
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfMeasureTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "measure_time");
        final int _columnIndexOfShowArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_array");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "init_data");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<GlucoseNoticeModel> _result = new ArrayList<GlucoseNoticeModel>();
        while (_stmt.step()) {
          final GlucoseNoticeModel _item;
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final long _tmpDeviceId;
          _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId);
          final int _tmpNumber;
          // The number, show_array and init_data values are stored as integers and narrowed to int
          // here, which truncates anything outside int range.
          _tmpNumber = (int) (_stmt.getLong(_columnIndexOfNumber));
          final long _tmpMeasureTime;
          _tmpMeasureTime = _stmt.getLong(_columnIndexOfMeasureTime);
          final int _tmpShowArray;
          _tmpShowArray = (int) (_stmt.getLong(_columnIndexOfShowArray));
          final int _tmpState;
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          // The constructor takes no id, so the id is read separately and applied with setId
          // afterwards.
          _item = new GlucoseNoticeModel(_tmpMac,_tmpDeviceId,_tmpNumber,_tmpMeasureTime,_tmpShowArray,_tmpState);
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<GlucoseNoticeModel> getWaitAsyncInfoList(final int maxCount) {
    // Ascending id with LIMIT returns the lowest ids first; for example, with ids 1 to 5 and
    // maxCount 3 it returns ids 1, 2 and 3. A maxCount of 0 gives an empty list, and in SQLite a
    // negative LIMIT removes the limit.
    final String _sql = "SELECT * FROM glucose_notice_model ORDER BY id LIMIT ?";
    // This read is read-only but runs inside a transaction, unlike getAll.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, maxCount);
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfMeasureTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "measure_time");
        final int _columnIndexOfShowArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_array");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "init_data");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<GlucoseNoticeModel> _result = new ArrayList<GlucoseNoticeModel>();
        while (_stmt.step()) {
          final GlucoseNoticeModel _item;
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final long _tmpDeviceId;
          _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId);
          final int _tmpNumber;
          _tmpNumber = (int) (_stmt.getLong(_columnIndexOfNumber));
          final long _tmpMeasureTime;
          _tmpMeasureTime = _stmt.getLong(_columnIndexOfMeasureTime);
          final int _tmpShowArray;
          _tmpShowArray = (int) (_stmt.getLong(_columnIndexOfShowArray));
          final int _tmpState;
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          _item = new GlucoseNoticeModel(_tmpMac,_tmpDeviceId,_tmpNumber,_tmpMeasureTime,_tmpShowArray,_tmpState);
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The mapping uses only strings and numbers, so no type converters are needed.
    return Collections.emptyList();
  }
}
