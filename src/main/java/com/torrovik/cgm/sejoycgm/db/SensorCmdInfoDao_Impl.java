/*
 * Stores and reads sensor command records in the sensor_cmd_info table of a Room database,
 * implementing SensorCmdInfoDao. Writes go through one insert adapter, built in the constructor,
 * that binds all 26 columns of a SensorCmdInfoModel into an INSERT OR REPLACE. Each query method
 * prepares its own SQLiteStatement, binds its arguments, steps through the rows, maps each row to
 * a model and closes the statement in a finally block. Blocking methods run through
 * DBUtil.performBlocking on the calling thread, while the two LiveData methods give their query to
 * the database's InvalidationTracker so it runs again whenever sensor_cmd_info changes. The
 * cloud_tag flag is written as 1 or 0 and read back as true for any non-zero value, and the upload
 * queries and updateSensorCmdInfoCloudTag filter on and change that flag.
 */
package com.torrovik.cgm.sejoycgm.db;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.torrovik.cgm.sejoycgm.model.SensorCmdInfoByShowChartModel;
import com.torrovik.cgm.sejoycgm.model.SensorCmdInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorCmdInfoDao_Impl implements SensorCmdInfoDao {
  // Every method runs against this database; connections are taken from it per call, through
  // performBlocking for the blocking methods and through its invalidation tracker for the LiveData
  // ones.
  private final RoomDatabase __db;

  // Reused by insert for every entity of every call; it holds the INSERT text and the
  // position-by-position binding of a SensorCmdInfoModel, so both must change together when a
  // column is added or removed.
  private final EntityInsertAdapter<SensorCmdInfoModel> __insertAdapterOfSensorCmdInfoModel;

  // Building the adapter here only sets up the SQL text and the bind logic; no statement is
  // prepared and the database is not touched until insert is called.
  public SensorCmdInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSensorCmdInfoModel = new EntityInsertAdapter<SensorCmdInfoModel>() {
      @Override
      protected String createQuery() {
        // The 26 placeholders map in order onto the 26 listed columns, and bind must use the same
        // positions. The last value passes through nullif(?, 0): an id of 0 becomes NULL, which
        // for an integer primary key makes SQLite assign a new rowid, while a nonzero id such as
        // 42 is written as given, and OR REPLACE then replaces any existing row it collides with
        // instead of failing.
        return "INSERT OR REPLACE INTO `sensor_cmd_info` (`deviceId`,`mac`,`activation_time`,`number`,`measure_time`,`dc`,`voltage`,`temperature`,`vce`,`reserve_value`,`array1`,`array2`,`array3`,`array4`,`array5`,`array6`,`array7`,`array8`,`one_minute_array`,`show_array`,`state_array`,`forecast_array`,`cloud_tag`,`init_data`,`state`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Positions 1 to 26 follow the column list of createQuery exactly, with id bound last at 26
      // so that it lands inside nullif; binding a value at the wrong position would store it
      // silently under another column.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SensorCmdInfoModel entity) {
        // deviceId is a boxed Long and may be null; it is written as SQL NULL because bindLong
        // takes a primitive, and unboxing a null would throw a NullPointerException halfway
        // through the insert.
        if (entity.getDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getDeviceId());
        }
        // A null mac is stored as NULL. Such a row is never returned by the queries below that
        // filter with mac = ?, because a comparison with NULL is never true in SQL, even when the
        // argument bound there is NULL as well.
        if (entity.getMac() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getMac());
        }
        // From here to position 25 the values are bound without a null check; int results are
        // widened to long unchanged, so a later read and narrowing back to int gives the same
        // number.
        statement.bindLong(3, entity.getActivationTime());
        statement.bindLong(4, entity.getNumber());
        statement.bindLong(5, entity.getMeasureTime());
        statement.bindLong(6, entity.getDc());
        statement.bindLong(7, entity.getVoltage());
        statement.bindLong(8, entity.getTemperature());
        statement.bindLong(9, entity.getVce());
        statement.bindLong(10, entity.getReserveValue());
        statement.bindLong(11, entity.getArray1());
        statement.bindLong(12, entity.getArray2());
        statement.bindLong(13, entity.getArray3());
        statement.bindLong(14, entity.getArray4());
        statement.bindLong(15, entity.getArray5());
        statement.bindLong(16, entity.getArray6());
        statement.bindLong(17, entity.getArray7());
        statement.bindLong(18, entity.getArray8());
        statement.bindLong(19, entity.getOneMinuteArray());
        statement.bindLong(20, entity.getShowArray());
        statement.bindLong(21, entity.getStateArray());
        statement.bindLong(22, entity.getForecastArray());
        // SQLite has no boolean type, so cloud_tag is stored as 1 for true and 0 for false; the
        // cloud_tag = 0 filters in getWaitAsyncSensorCmdInfo and getUnuploadedDataLiveData and the
        // cloud_tag = ? count rely on this encoding.
        statement.bindLong(23, entity.getCloudTag() ? 1L : 0L);
        // init_data uses the same 1/0 encoding, which the init_data != 1 filters in
        // getAllCmdCountFilterInitData, getLastNormalData and getSensorCmdInfoByTime compare
        // against: a model with isInitData true is left out of all three.
        statement.bindLong(24, entity.isInitData() ? 1L : 0L);
        statement.bindLong(25, entity.getState());
        // getId() is bound last, as the argument of nullif; a model whose id is still 0 gets a new
        // row, while a model read back from one of the queries below keeps the id set on it and
        // replaces its row.
        statement.bindLong(26, entity.getId());
      }
    };
  }

  // Writes the whole list in one call and returns the rowids SQLite reports for each entity, in
  // the same order as the input list; an empty list writes nothing and the returned list has no
  // elements.
  @Override
  public List<Long> insert(final List<SensorCmdInfoModel> sensorCmdInfoModel) {
    // A null list is rejected with NullPointerException before any connection is taken, so nothing
    // is written and no transaction is opened.
    if (sensorCmdInfoModel == null) {
      throw new NullPointerException();
    }
    // The flags ask for a writable connection (not read-only) inside a transaction, so all
    // entities of the list are written in one transaction, and an exception escaping the block
    // ends it without committing.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // For an entity with id 0 the returned value is the rowid SQLite chose, which a caller must
      // copy back to the model if it wants later writes of that model to replace the row rather
      // than add another.
      return __insertAdapterOfSensorCmdInfoModel.insertAndReturnIdsList(_connection, sensorCmdInfoModel);
    });
  }

  // Returns every record stored for one mac, highest number first, so element 0 holds the largest
  // number; an unknown mac, or a null one, gives an empty list and never null.
  @Override
  public List<SensorCmdInfoModel> getSensorCmdInfoByDesc(final String mac) {
    // No LIMIT: the whole history of the mac is loaded into memory in one list, so the cost grows
    // with the number of stored records.
    final String _sql = "SELECT * FROM sensor_cmd_info WHERE mac = ? ORDER BY number DESC";
    // Read-only and inside a transaction, so the column lookups and all row reads of this call see
    // the same state of the table even if another connection writes meanwhile.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null mac is bound as NULL; mac = NULL matches no row, so the result is empty rather
        // than the rows whose mac column is NULL.
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        // Column positions are looked up by name once per query, not per row;
        // getColumnIndexOrThrow throws when the SELECT * result has no column of that name, so a
        // column renamed in the table but not here fails at once instead of reading wrong data.
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfActivationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activation_time");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfMeasureTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "measure_time");
        final int _columnIndexOfDc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dc");
        final int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
        final int _columnIndexOfTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperature");
        final int _columnIndexOfVce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vce");
        final int _columnIndexOfReserveValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserve_value");
        final int _columnIndexOfArray1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array1");
        final int _columnIndexOfArray2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array2");
        final int _columnIndexOfArray3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array3");
        final int _columnIndexOfArray4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array4");
        final int _columnIndexOfArray5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array5");
        final int _columnIndexOfArray6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array6");
        final int _columnIndexOfArray7 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array7");
        final int _columnIndexOfArray8 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array8");
        final int _columnIndexOfOneMinuteArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "one_minute_array");
        final int _columnIndexOfShowArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_array");
        final int _columnIndexOfStateArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state_array");
        final int _columnIndexOfForecastArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "forecast_array");
        final int _columnIndexOfCloudTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cloud_tag");
        final int _columnIndexOfIsInitData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "init_data");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        // Filled in cursor order, so the list keeps the ORDER BY of the query; when no row matches
        // it stays empty, never null.
        final List<SensorCmdInfoModel> _result = new ArrayList<SensorCmdInfoModel>();
        // step() advances to the next row and returns false once the rows are exhausted, which
        // ends the loop; each pass reads only the current row.
        while (_stmt.step()) {
          final SensorCmdInfoModel _item;
          // deviceId and mac are the only columns checked for NULL, because they map to a Long and
          // a String; the other columns are read with getLong straight into primitives.
          final Long _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId);
          }
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final long _tmpActivationTime;
          _tmpActivationTime = _stmt.getLong(_columnIndexOfActivationTime);
          final int _tmpNumber;
          // Integer columns are read as long and narrowed to int; a stored value outside the int
          // range wraps, for example 4294967297 comes back as 1, while every value written from an
          // int getter reads back unchanged.
          _tmpNumber = (int) (_stmt.getLong(_columnIndexOfNumber));
          final long _tmpMeasureTime;
          _tmpMeasureTime = _stmt.getLong(_columnIndexOfMeasureTime);
          final int _tmpDc;
          _tmpDc = (int) (_stmt.getLong(_columnIndexOfDc));
          final int _tmpVoltage;
          _tmpVoltage = (int) (_stmt.getLong(_columnIndexOfVoltage));
          final int _tmpTemperature;
          _tmpTemperature = (int) (_stmt.getLong(_columnIndexOfTemperature));
          final long _tmpVce;
          _tmpVce = _stmt.getLong(_columnIndexOfVce);
          final long _tmpReserveValue;
          _tmpReserveValue = _stmt.getLong(_columnIndexOfReserveValue);
          final int _tmpArray1;
          _tmpArray1 = (int) (_stmt.getLong(_columnIndexOfArray1));
          final int _tmpArray2;
          _tmpArray2 = (int) (_stmt.getLong(_columnIndexOfArray2));
          final int _tmpArray3;
          _tmpArray3 = (int) (_stmt.getLong(_columnIndexOfArray3));
          final int _tmpArray4;
          _tmpArray4 = (int) (_stmt.getLong(_columnIndexOfArray4));
          final int _tmpArray5;
          _tmpArray5 = (int) (_stmt.getLong(_columnIndexOfArray5));
          final int _tmpArray6;
          _tmpArray6 = (int) (_stmt.getLong(_columnIndexOfArray6));
          final int _tmpArray7;
          _tmpArray7 = (int) (_stmt.getLong(_columnIndexOfArray7));
          final int _tmpArray8;
          _tmpArray8 = (int) (_stmt.getLong(_columnIndexOfArray8));
          final int _tmpOneMinuteArray;
          _tmpOneMinuteArray = (int) (_stmt.getLong(_columnIndexOfOneMinuteArray));
          final int _tmpShowArray;
          _tmpShowArray = (int) (_stmt.getLong(_columnIndexOfShowArray));
          final int _tmpStateArray;
          _tmpStateArray = (int) (_stmt.getLong(_columnIndexOfStateArray));
          final int _tmpForecastArray;
          _tmpForecastArray = (int) (_stmt.getLong(_columnIndexOfForecastArray));
          // Any non-zero stored value reads as true, so 1 and also 2 give true and only 0 gives
          // false; insert itself only ever writes 1 or 0.
          final boolean _tmpCloudTag;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCloudTag));
          _tmpCloudTag = _tmp != 0;
          final boolean _tmpIsInitData;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsInitData));
          _tmpIsInitData = _tmp_1 != 0;
          final int _tmpState;
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          // The constructor takes 25 values in column order but not id, so the order of these
          // arguments must match its parameter list exactly; two ints swapped here would compile
          // and silently swap fields.
          _item = new SensorCmdInfoModel(_tmpDeviceId,_tmpMac,_tmpActivationTime,_tmpNumber,_tmpMeasureTime,_tmpDc,_tmpVoltage,_tmpTemperature,_tmpVce,_tmpReserveValue,_tmpArray1,_tmpArray2,_tmpArray3,_tmpArray4,_tmpArray5,_tmpArray6,_tmpArray7,_tmpArray8,_tmpOneMinuteArray,_tmpShowArray,_tmpStateArray,_tmpForecastArray,_tmpCloudTag,_tmpIsInitData,_tmpState);
          // The id is read from its own column and applied with setId after construction; carrying
          // the stored id lets a model read here be passed back to insert with a nonzero id, which
          // nullif keeps instead of asking for a new one.
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup, a bind or
        // a row read throws, so a failed query does not leave the statement open.
        _stmt.close();
      }
    });
  }

  // Returns up to maxCount records of one mac whose cloud_tag is 0, lowest number first. With
  // unsent numbers 3, 5 and 8 and maxCount 2, it returns 3 then 5; once
  // updateSensorCmdInfoCloudTag sets those two to true, the next call returns 8.
  @Override
  public List<SensorCmdInfoModel> getWaitAsyncSensorCmdInfo(final String mac, final int maxCount) {
    // LIMIT follows SQLite rules: a maxCount of 0 returns no rows, and a negative maxCount removes
    // the bound and returns every unsent record of the mac.
    final String _sql = "SELECT * FROM sensor_cmd_info WHERE mac = ? AND cloud_tag = 0 ORDER BY number LIMIT ?";
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        // Arguments follow the order of the ? marks in the SQL: the mac at position 1, then the
        // limit at position 2.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, maxCount);
        // Same name-based column lookup as in getSensorCmdInfoByDesc; both methods read every
        // column, so both must follow any change to the table layout.
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfActivationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activation_time");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfMeasureTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "measure_time");
        final int _columnIndexOfDc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dc");
        final int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
        final int _columnIndexOfTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperature");
        final int _columnIndexOfVce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vce");
        final int _columnIndexOfReserveValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserve_value");
        final int _columnIndexOfArray1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array1");
        final int _columnIndexOfArray2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array2");
        final int _columnIndexOfArray3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array3");
        final int _columnIndexOfArray4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array4");
        final int _columnIndexOfArray5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array5");
        final int _columnIndexOfArray6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array6");
        final int _columnIndexOfArray7 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array7");
        final int _columnIndexOfArray8 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array8");
        final int _columnIndexOfOneMinuteArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "one_minute_array");
        final int _columnIndexOfShowArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_array");
        final int _columnIndexOfStateArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state_array");
        final int _columnIndexOfForecastArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "forecast_array");
        final int _columnIndexOfCloudTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cloud_tag");
        final int _columnIndexOfIsInitData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "init_data");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<SensorCmdInfoModel> _result = new ArrayList<SensorCmdInfoModel>();
        // At most maxCount passes, each building one full model including its cloud_tag, which is
        // always false here because of the filter.
        while (_stmt.step()) {
          final SensorCmdInfoModel _item;
          final Long _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId);
          }
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final long _tmpActivationTime;
          _tmpActivationTime = _stmt.getLong(_columnIndexOfActivationTime);
          final int _tmpNumber;
          _tmpNumber = (int) (_stmt.getLong(_columnIndexOfNumber));
          final long _tmpMeasureTime;
          _tmpMeasureTime = _stmt.getLong(_columnIndexOfMeasureTime);
          final int _tmpDc;
          _tmpDc = (int) (_stmt.getLong(_columnIndexOfDc));
          final int _tmpVoltage;
          _tmpVoltage = (int) (_stmt.getLong(_columnIndexOfVoltage));
          final int _tmpTemperature;
          _tmpTemperature = (int) (_stmt.getLong(_columnIndexOfTemperature));
          final long _tmpVce;
          _tmpVce = _stmt.getLong(_columnIndexOfVce);
          final long _tmpReserveValue;
          _tmpReserveValue = _stmt.getLong(_columnIndexOfReserveValue);
          final int _tmpArray1;
          _tmpArray1 = (int) (_stmt.getLong(_columnIndexOfArray1));
          final int _tmpArray2;
          _tmpArray2 = (int) (_stmt.getLong(_columnIndexOfArray2));
          final int _tmpArray3;
          _tmpArray3 = (int) (_stmt.getLong(_columnIndexOfArray3));
          final int _tmpArray4;
          _tmpArray4 = (int) (_stmt.getLong(_columnIndexOfArray4));
          final int _tmpArray5;
          _tmpArray5 = (int) (_stmt.getLong(_columnIndexOfArray5));
          final int _tmpArray6;
          _tmpArray6 = (int) (_stmt.getLong(_columnIndexOfArray6));
          final int _tmpArray7;
          _tmpArray7 = (int) (_stmt.getLong(_columnIndexOfArray7));
          final int _tmpArray8;
          _tmpArray8 = (int) (_stmt.getLong(_columnIndexOfArray8));
          final int _tmpOneMinuteArray;
          _tmpOneMinuteArray = (int) (_stmt.getLong(_columnIndexOfOneMinuteArray));
          final int _tmpShowArray;
          _tmpShowArray = (int) (_stmt.getLong(_columnIndexOfShowArray));
          final int _tmpStateArray;
          _tmpStateArray = (int) (_stmt.getLong(_columnIndexOfStateArray));
          final int _tmpForecastArray;
          _tmpForecastArray = (int) (_stmt.getLong(_columnIndexOfForecastArray));
          final boolean _tmpCloudTag;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCloudTag));
          _tmpCloudTag = _tmp != 0;
          final boolean _tmpIsInitData;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsInitData));
          _tmpIsInitData = _tmp_1 != 0;
          final int _tmpState;
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          _item = new SensorCmdInfoModel(_tmpDeviceId,_tmpMac,_tmpActivationTime,_tmpNumber,_tmpMeasureTime,_tmpDc,_tmpVoltage,_tmpTemperature,_tmpVce,_tmpReserveValue,_tmpArray1,_tmpArray2,_tmpArray3,_tmpArray4,_tmpArray5,_tmpArray6,_tmpArray7,_tmpArray8,_tmpOneMinuteArray,_tmpShowArray,_tmpStateArray,_tmpForecastArray,_tmpCloudTag,_tmpIsInitData,_tmpState);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts the rows stored for one mac; COUNT(id) counts only rows whose id is not NULL, and a
  // null or unknown mac gives 0.
  @Override
  public int getSensorCmdInfoCount(final String mac) {
    // Only the count is selected, so no rows are materialised and no column lookup by name is
    // needed.
    final String _sql = "SELECT COUNT(id) FROM sensor_cmd_info WHERE mac = ?";
    // Read-only without a transaction: one aggregate statement is read in a single step, so no
    // consistent view across several reads is required.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        final int _result;
        // COUNT always yields exactly one row, so this branch is taken even for a mac with no
        // rows, and its value is then 0.
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          // Reached only if the statement returns no row at all; the method then reports 0 rather
          // than throwing.
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts rows across all macs whose init_data is not 1: records inserted with isInitData false,
  // stored as 0, are counted, and those with true are not.
  @Override
  public int getAllCmdCountFilterInitData() {
    // Not filtered by mac, so the count covers every sensor stored in the table.
    final String _sql = "SELECT COUNT(id) FROM sensor_cmd_info WHERE init_data != 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Observable total row count of the whole table. The query does not run here; the returned
  // LiveData runs it when observed and again after each change the invalidation tracker reports
  // for sensor_cmd_info.
  @Override
  public LiveData<Long> getSensorCmdInfoCountLiveData() {
    final String _sql = "SELECT COUNT(id) FROM sensor_cmd_info";
    // Only sensor_cmd_info is watched, so changes to other tables do not rerun the count; the
    // false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"sensor_cmd_info"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Long _result;
        if (_stmt.step()) {
          final Long _tmp;
          // The null checks suit a nullable Long, but COUNT never returns NULL, so observers
          // receive a number, 0 for an empty table.
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(0);
          }
          _result = _tmp;
        } else {
          // Only if the statement yields no row does the LiveData carry null; observers that unbox
          // the value would then throw.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts the rows whose cloud_tag matches the given flag across all macs, for example false for
  // records not yet marked and true for marked ones, and emits again after each change to
  // sensor_cmd_info.
  @Override
  public LiveData<Integer> getCountLiveDataByCloudTagLiveData(final boolean cloudTag) {
    // The single ? is the flag; the mac is not part of the filter, so the count mixes records of
    // every sensor.
    final String _sql = "SELECT COUNT(id) FROM sensor_cmd_info WHERE cloud_tag = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"sensor_cmd_info"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The flag is bound as 1 or 0 to match how insert and updateSensorCmdInfoCloudTag store
        // it; a row holding any other non-zero value would read back as true through a model but
        // is not counted when cloudTag is true.
        final int _tmp = cloudTag ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp_1;
          if (_stmt.isNull(0)) {
            _tmp_1 = null;
          } else {
            // The count is narrowed from long to int; with fewer rows than Integer.MAX_VALUE it is
            // unchanged.
            _tmp_1 = (int) (_stmt.getLong(0));
          }
          _result = _tmp_1;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns every record of one mac with cloud_tag 0 in ascending number, with no limit; it runs
  // once on the calling thread and returns a plain list, not an observable value, so a caller sees
  // later changes only by calling again.
  @Override
  public List<SensorCmdInfoModel> getUnuploadedDataLiveData(final String mac) {
    // The same filter and order as getWaitAsyncSensorCmdInfo without the LIMIT, so its first
    // maxCount elements are the records that method would return.
    final String _sql = "SELECT * FROM sensor_cmd_info WHERE mac = ? AND cloud_tag = 0 ORDER BY number";
    // Read-only and without an explicit transaction, unlike getWaitAsyncSensorCmdInfo; the result
    // is still produced by one statement.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        // Each column name is resolved once before the loop and reused for every row.
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfActivationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activation_time");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfMeasureTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "measure_time");
        final int _columnIndexOfDc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dc");
        final int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
        final int _columnIndexOfTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperature");
        final int _columnIndexOfVce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vce");
        final int _columnIndexOfReserveValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserve_value");
        final int _columnIndexOfArray1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array1");
        final int _columnIndexOfArray2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array2");
        final int _columnIndexOfArray3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array3");
        final int _columnIndexOfArray4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array4");
        final int _columnIndexOfArray5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array5");
        final int _columnIndexOfArray6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array6");
        final int _columnIndexOfArray7 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array7");
        final int _columnIndexOfArray8 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array8");
        final int _columnIndexOfOneMinuteArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "one_minute_array");
        final int _columnIndexOfShowArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_array");
        final int _columnIndexOfStateArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state_array");
        final int _columnIndexOfForecastArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "forecast_array");
        final int _columnIndexOfCloudTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cloud_tag");
        final int _columnIndexOfIsInitData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "init_data");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<SensorCmdInfoModel> _result = new ArrayList<SensorCmdInfoModel>();
        // One model per unsent row; cloud_tag reads false for all of them because of the filter.
        while (_stmt.step()) {
          final SensorCmdInfoModel _item;
          final Long _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId);
          }
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final long _tmpActivationTime;
          _tmpActivationTime = _stmt.getLong(_columnIndexOfActivationTime);
          final int _tmpNumber;
          _tmpNumber = (int) (_stmt.getLong(_columnIndexOfNumber));
          final long _tmpMeasureTime;
          _tmpMeasureTime = _stmt.getLong(_columnIndexOfMeasureTime);
          final int _tmpDc;
          _tmpDc = (int) (_stmt.getLong(_columnIndexOfDc));
          final int _tmpVoltage;
          _tmpVoltage = (int) (_stmt.getLong(_columnIndexOfVoltage));
          final int _tmpTemperature;
          _tmpTemperature = (int) (_stmt.getLong(_columnIndexOfTemperature));
          final long _tmpVce;
          _tmpVce = _stmt.getLong(_columnIndexOfVce);
          final long _tmpReserveValue;
          _tmpReserveValue = _stmt.getLong(_columnIndexOfReserveValue);
          final int _tmpArray1;
          _tmpArray1 = (int) (_stmt.getLong(_columnIndexOfArray1));
          final int _tmpArray2;
          _tmpArray2 = (int) (_stmt.getLong(_columnIndexOfArray2));
          final int _tmpArray3;
          _tmpArray3 = (int) (_stmt.getLong(_columnIndexOfArray3));
          final int _tmpArray4;
          _tmpArray4 = (int) (_stmt.getLong(_columnIndexOfArray4));
          final int _tmpArray5;
          _tmpArray5 = (int) (_stmt.getLong(_columnIndexOfArray5));
          final int _tmpArray6;
          _tmpArray6 = (int) (_stmt.getLong(_columnIndexOfArray6));
          final int _tmpArray7;
          _tmpArray7 = (int) (_stmt.getLong(_columnIndexOfArray7));
          final int _tmpArray8;
          _tmpArray8 = (int) (_stmt.getLong(_columnIndexOfArray8));
          final int _tmpOneMinuteArray;
          _tmpOneMinuteArray = (int) (_stmt.getLong(_columnIndexOfOneMinuteArray));
          final int _tmpShowArray;
          _tmpShowArray = (int) (_stmt.getLong(_columnIndexOfShowArray));
          final int _tmpStateArray;
          _tmpStateArray = (int) (_stmt.getLong(_columnIndexOfStateArray));
          final int _tmpForecastArray;
          _tmpForecastArray = (int) (_stmt.getLong(_columnIndexOfForecastArray));
          final boolean _tmpCloudTag;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCloudTag));
          _tmpCloudTag = _tmp != 0;
          final boolean _tmpIsInitData;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsInitData));
          _tmpIsInitData = _tmp_1 != 0;
          final int _tmpState;
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          _item = new SensorCmdInfoModel(_tmpDeviceId,_tmpMac,_tmpActivationTime,_tmpNumber,_tmpMeasureTime,_tmpDc,_tmpVoltage,_tmpTemperature,_tmpVce,_tmpReserveValue,_tmpArray1,_tmpArray2,_tmpArray3,_tmpArray4,_tmpArray5,_tmpArray6,_tmpArray7,_tmpArray8,_tmpOneMinuteArray,_tmpShowArray,_tmpStateArray,_tmpForecastArray,_tmpCloudTag,_tmpIsInitData,_tmpState);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns at most the two latest records by measure_time whose number is at least
  // initDataMaxPoint, over all macs. With initDataMaxPoint 10 and rows numbered 9, 10 and 11
  // measured in that order, the result is 11 then 10; the list may hold 0, 1 or 2 elements, so
  // callers must check its size.
  @Override
  public List<SensorCmdInfoModel> getLastShowData(final int initDataMaxPoint) {
    // No mac condition: when several sensors are stored, the two rows can belong to different
    // macs.
    final String _sql = "SELECT * FROM sensor_cmd_info WHERE number >= ?  ORDER BY measure_time DESC LIMIT 2";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int is bound as a long; number >= ? includes a row whose number equals
        // initDataMaxPoint.
        _stmt.bindLong(_argIndex, initDataMaxPoint);
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfActivationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activation_time");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfMeasureTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "measure_time");
        final int _columnIndexOfDc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dc");
        final int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
        final int _columnIndexOfTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperature");
        final int _columnIndexOfVce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vce");
        final int _columnIndexOfReserveValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserve_value");
        final int _columnIndexOfArray1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array1");
        final int _columnIndexOfArray2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array2");
        final int _columnIndexOfArray3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array3");
        final int _columnIndexOfArray4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array4");
        final int _columnIndexOfArray5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array5");
        final int _columnIndexOfArray6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array6");
        final int _columnIndexOfArray7 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array7");
        final int _columnIndexOfArray8 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array8");
        final int _columnIndexOfOneMinuteArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "one_minute_array");
        final int _columnIndexOfShowArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_array");
        final int _columnIndexOfStateArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state_array");
        final int _columnIndexOfForecastArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "forecast_array");
        final int _columnIndexOfCloudTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cloud_tag");
        final int _columnIndexOfIsInitData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "init_data");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<SensorCmdInfoModel> _result = new ArrayList<SensorCmdInfoModel>();
        // At most two passes because of LIMIT 2; element 0 is the newer row.
        while (_stmt.step()) {
          final SensorCmdInfoModel _item;
          final Long _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId);
          }
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final long _tmpActivationTime;
          _tmpActivationTime = _stmt.getLong(_columnIndexOfActivationTime);
          final int _tmpNumber;
          _tmpNumber = (int) (_stmt.getLong(_columnIndexOfNumber));
          final long _tmpMeasureTime;
          _tmpMeasureTime = _stmt.getLong(_columnIndexOfMeasureTime);
          final int _tmpDc;
          _tmpDc = (int) (_stmt.getLong(_columnIndexOfDc));
          final int _tmpVoltage;
          _tmpVoltage = (int) (_stmt.getLong(_columnIndexOfVoltage));
          final int _tmpTemperature;
          _tmpTemperature = (int) (_stmt.getLong(_columnIndexOfTemperature));
          final long _tmpVce;
          _tmpVce = _stmt.getLong(_columnIndexOfVce);
          final long _tmpReserveValue;
          _tmpReserveValue = _stmt.getLong(_columnIndexOfReserveValue);
          final int _tmpArray1;
          _tmpArray1 = (int) (_stmt.getLong(_columnIndexOfArray1));
          final int _tmpArray2;
          _tmpArray2 = (int) (_stmt.getLong(_columnIndexOfArray2));
          final int _tmpArray3;
          _tmpArray3 = (int) (_stmt.getLong(_columnIndexOfArray3));
          final int _tmpArray4;
          _tmpArray4 = (int) (_stmt.getLong(_columnIndexOfArray4));
          final int _tmpArray5;
          _tmpArray5 = (int) (_stmt.getLong(_columnIndexOfArray5));
          final int _tmpArray6;
          _tmpArray6 = (int) (_stmt.getLong(_columnIndexOfArray6));
          final int _tmpArray7;
          _tmpArray7 = (int) (_stmt.getLong(_columnIndexOfArray7));
          final int _tmpArray8;
          _tmpArray8 = (int) (_stmt.getLong(_columnIndexOfArray8));
          final int _tmpOneMinuteArray;
          _tmpOneMinuteArray = (int) (_stmt.getLong(_columnIndexOfOneMinuteArray));
          final int _tmpShowArray;
          _tmpShowArray = (int) (_stmt.getLong(_columnIndexOfShowArray));
          final int _tmpStateArray;
          _tmpStateArray = (int) (_stmt.getLong(_columnIndexOfStateArray));
          final int _tmpForecastArray;
          _tmpForecastArray = (int) (_stmt.getLong(_columnIndexOfForecastArray));
          final boolean _tmpCloudTag;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCloudTag));
          _tmpCloudTag = _tmp != 0;
          final boolean _tmpIsInitData;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsInitData));
          _tmpIsInitData = _tmp_1 != 0;
          final int _tmpState;
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          _item = new SensorCmdInfoModel(_tmpDeviceId,_tmpMac,_tmpActivationTime,_tmpNumber,_tmpMeasureTime,_tmpDc,_tmpVoltage,_tmpTemperature,_tmpVce,_tmpReserveValue,_tmpArray1,_tmpArray2,_tmpArray3,_tmpArray4,_tmpArray5,_tmpArray6,_tmpArray7,_tmpArray8,_tmpOneMinuteArray,_tmpShowArray,_tmpStateArray,_tmpForecastArray,_tmpCloudTag,_tmpIsInitData,_tmpState);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the two latest records over all macs whose init_data is not 1, newest measure_time
  // first; rows stored with isInitData true are skipped, so these can be older than the rows
  // getLastData returns.
  @Override
  public List<SensorCmdInfoModel> getLastNormalData() {
    // LIMIT 2 caps the list; with only one qualifying row the list has a single element, and with
    // none it is empty.
    final String _sql = "SELECT * FROM sensor_cmd_info WHERE init_data != 1  ORDER BY measure_time DESC LIMIT 2";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfActivationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activation_time");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfMeasureTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "measure_time");
        final int _columnIndexOfDc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dc");
        final int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
        final int _columnIndexOfTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperature");
        final int _columnIndexOfVce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vce");
        final int _columnIndexOfReserveValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserve_value");
        final int _columnIndexOfArray1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array1");
        final int _columnIndexOfArray2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array2");
        final int _columnIndexOfArray3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array3");
        final int _columnIndexOfArray4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array4");
        final int _columnIndexOfArray5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array5");
        final int _columnIndexOfArray6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array6");
        final int _columnIndexOfArray7 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array7");
        final int _columnIndexOfArray8 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array8");
        final int _columnIndexOfOneMinuteArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "one_minute_array");
        final int _columnIndexOfShowArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_array");
        final int _columnIndexOfStateArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state_array");
        final int _columnIndexOfForecastArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "forecast_array");
        final int _columnIndexOfCloudTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cloud_tag");
        final int _columnIndexOfIsInitData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "init_data");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<SensorCmdInfoModel> _result = new ArrayList<SensorCmdInfoModel>();
        // Builds up to two models, newest first, each with every column of its row.
        while (_stmt.step()) {
          final SensorCmdInfoModel _item;
          final Long _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId);
          }
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final long _tmpActivationTime;
          _tmpActivationTime = _stmt.getLong(_columnIndexOfActivationTime);
          final int _tmpNumber;
          _tmpNumber = (int) (_stmt.getLong(_columnIndexOfNumber));
          final long _tmpMeasureTime;
          _tmpMeasureTime = _stmt.getLong(_columnIndexOfMeasureTime);
          final int _tmpDc;
          _tmpDc = (int) (_stmt.getLong(_columnIndexOfDc));
          final int _tmpVoltage;
          _tmpVoltage = (int) (_stmt.getLong(_columnIndexOfVoltage));
          final int _tmpTemperature;
          _tmpTemperature = (int) (_stmt.getLong(_columnIndexOfTemperature));
          final long _tmpVce;
          _tmpVce = _stmt.getLong(_columnIndexOfVce);
          final long _tmpReserveValue;
          _tmpReserveValue = _stmt.getLong(_columnIndexOfReserveValue);
          final int _tmpArray1;
          _tmpArray1 = (int) (_stmt.getLong(_columnIndexOfArray1));
          final int _tmpArray2;
          _tmpArray2 = (int) (_stmt.getLong(_columnIndexOfArray2));
          final int _tmpArray3;
          _tmpArray3 = (int) (_stmt.getLong(_columnIndexOfArray3));
          final int _tmpArray4;
          _tmpArray4 = (int) (_stmt.getLong(_columnIndexOfArray4));
          final int _tmpArray5;
          _tmpArray5 = (int) (_stmt.getLong(_columnIndexOfArray5));
          final int _tmpArray6;
          _tmpArray6 = (int) (_stmt.getLong(_columnIndexOfArray6));
          final int _tmpArray7;
          _tmpArray7 = (int) (_stmt.getLong(_columnIndexOfArray7));
          final int _tmpArray8;
          _tmpArray8 = (int) (_stmt.getLong(_columnIndexOfArray8));
          final int _tmpOneMinuteArray;
          _tmpOneMinuteArray = (int) (_stmt.getLong(_columnIndexOfOneMinuteArray));
          final int _tmpShowArray;
          _tmpShowArray = (int) (_stmt.getLong(_columnIndexOfShowArray));
          final int _tmpStateArray;
          _tmpStateArray = (int) (_stmt.getLong(_columnIndexOfStateArray));
          final int _tmpForecastArray;
          _tmpForecastArray = (int) (_stmt.getLong(_columnIndexOfForecastArray));
          final boolean _tmpCloudTag;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCloudTag));
          _tmpCloudTag = _tmp != 0;
          final boolean _tmpIsInitData;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsInitData));
          _tmpIsInitData = _tmp_1 != 0;
          final int _tmpState;
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          _item = new SensorCmdInfoModel(_tmpDeviceId,_tmpMac,_tmpActivationTime,_tmpNumber,_tmpMeasureTime,_tmpDc,_tmpVoltage,_tmpTemperature,_tmpVce,_tmpReserveValue,_tmpArray1,_tmpArray2,_tmpArray3,_tmpArray4,_tmpArray5,_tmpArray6,_tmpArray7,_tmpArray8,_tmpOneMinuteArray,_tmpShowArray,_tmpStateArray,_tmpForecastArray,_tmpCloudTag,_tmpIsInitData,_tmpState);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Finds the record with exactly this number for one mac; if several rows share that number and
  // mac, the one with the latest measure_time is returned, and null when nothing matches,
  // including when mac is null.
  @Override
  public SensorCmdInfoModel getLastShowDataByCurrentData(final int lastNumber, final String mac) {
    // The == operator in SQLite is the same as =, so a NULL mac still matches no row.
    final String _sql = "SELECT * FROM sensor_cmd_info WHERE number == ? AND mac == ? ORDER BY measure_time DESC LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, lastNumber);
        // number is bound at position 1 and mac at position 2 because the SQL names them in that
        // order; swapping the binds would compare number with the text and mac with the integer.
        _argIndex = 2;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfActivationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activation_time");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfMeasureTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "measure_time");
        final int _columnIndexOfDc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dc");
        final int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
        final int _columnIndexOfTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperature");
        final int _columnIndexOfVce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vce");
        final int _columnIndexOfReserveValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserve_value");
        final int _columnIndexOfArray1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array1");
        final int _columnIndexOfArray2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array2");
        final int _columnIndexOfArray3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array3");
        final int _columnIndexOfArray4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array4");
        final int _columnIndexOfArray5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array5");
        final int _columnIndexOfArray6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array6");
        final int _columnIndexOfArray7 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array7");
        final int _columnIndexOfArray8 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array8");
        final int _columnIndexOfOneMinuteArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "one_minute_array");
        final int _columnIndexOfShowArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_array");
        final int _columnIndexOfStateArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state_array");
        final int _columnIndexOfForecastArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "forecast_array");
        final int _columnIndexOfCloudTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cloud_tag");
        final int _columnIndexOfIsInitData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "init_data");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final SensorCmdInfoModel _result;
        // A single step reads only the first row; with LIMIT 1 there is no second to skip.
        if (_stmt.step()) {
          final Long _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId);
          }
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final long _tmpActivationTime;
          _tmpActivationTime = _stmt.getLong(_columnIndexOfActivationTime);
          final int _tmpNumber;
          _tmpNumber = (int) (_stmt.getLong(_columnIndexOfNumber));
          final long _tmpMeasureTime;
          _tmpMeasureTime = _stmt.getLong(_columnIndexOfMeasureTime);
          final int _tmpDc;
          _tmpDc = (int) (_stmt.getLong(_columnIndexOfDc));
          final int _tmpVoltage;
          _tmpVoltage = (int) (_stmt.getLong(_columnIndexOfVoltage));
          final int _tmpTemperature;
          _tmpTemperature = (int) (_stmt.getLong(_columnIndexOfTemperature));
          final long _tmpVce;
          _tmpVce = _stmt.getLong(_columnIndexOfVce);
          final long _tmpReserveValue;
          _tmpReserveValue = _stmt.getLong(_columnIndexOfReserveValue);
          final int _tmpArray1;
          _tmpArray1 = (int) (_stmt.getLong(_columnIndexOfArray1));
          final int _tmpArray2;
          _tmpArray2 = (int) (_stmt.getLong(_columnIndexOfArray2));
          final int _tmpArray3;
          _tmpArray3 = (int) (_stmt.getLong(_columnIndexOfArray3));
          final int _tmpArray4;
          _tmpArray4 = (int) (_stmt.getLong(_columnIndexOfArray4));
          final int _tmpArray5;
          _tmpArray5 = (int) (_stmt.getLong(_columnIndexOfArray5));
          final int _tmpArray6;
          _tmpArray6 = (int) (_stmt.getLong(_columnIndexOfArray6));
          final int _tmpArray7;
          _tmpArray7 = (int) (_stmt.getLong(_columnIndexOfArray7));
          final int _tmpArray8;
          _tmpArray8 = (int) (_stmt.getLong(_columnIndexOfArray8));
          final int _tmpOneMinuteArray;
          _tmpOneMinuteArray = (int) (_stmt.getLong(_columnIndexOfOneMinuteArray));
          final int _tmpShowArray;
          _tmpShowArray = (int) (_stmt.getLong(_columnIndexOfShowArray));
          final int _tmpStateArray;
          _tmpStateArray = (int) (_stmt.getLong(_columnIndexOfStateArray));
          final int _tmpForecastArray;
          _tmpForecastArray = (int) (_stmt.getLong(_columnIndexOfForecastArray));
          final boolean _tmpCloudTag;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCloudTag));
          _tmpCloudTag = _tmp != 0;
          final boolean _tmpIsInitData;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsInitData));
          _tmpIsInitData = _tmp_1 != 0;
          final int _tmpState;
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          // The model is assigned straight to the result here instead of being added to a list,
          // since at most one row comes back.
          _result = new SensorCmdInfoModel(_tmpDeviceId,_tmpMac,_tmpActivationTime,_tmpNumber,_tmpMeasureTime,_tmpDc,_tmpVoltage,_tmpTemperature,_tmpVce,_tmpReserveValue,_tmpArray1,_tmpArray2,_tmpArray3,_tmpArray4,_tmpArray5,_tmpArray6,_tmpArray7,_tmpArray8,_tmpOneMinuteArray,_tmpShowArray,_tmpStateArray,_tmpForecastArray,_tmpCloudTag,_tmpIsInitData,_tmpState);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _result.setId(_tmpId);
        } else {
          // No matching row yields null rather than an exception, so callers must null-check the
          // result.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the two most recent rows by measure_time across every mac, with no filter at all, so
  // rows with isInitData true are included.
  @Override
  public List<SensorCmdInfoModel> getLastData() {
    // Only measure_time orders the rows; two rows with the same measure_time come back in an order
    // SQLite does not fix.
    final String _sql = "SELECT * FROM sensor_cmd_info ORDER BY measure_time DESC LIMIT 2";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfActivationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activation_time");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfMeasureTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "measure_time");
        final int _columnIndexOfDc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dc");
        final int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
        final int _columnIndexOfTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperature");
        final int _columnIndexOfVce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vce");
        final int _columnIndexOfReserveValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserve_value");
        final int _columnIndexOfArray1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array1");
        final int _columnIndexOfArray2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array2");
        final int _columnIndexOfArray3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array3");
        final int _columnIndexOfArray4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array4");
        final int _columnIndexOfArray5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array5");
        final int _columnIndexOfArray6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array6");
        final int _columnIndexOfArray7 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array7");
        final int _columnIndexOfArray8 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array8");
        final int _columnIndexOfOneMinuteArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "one_minute_array");
        final int _columnIndexOfShowArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_array");
        final int _columnIndexOfStateArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state_array");
        final int _columnIndexOfForecastArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "forecast_array");
        final int _columnIndexOfCloudTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cloud_tag");
        final int _columnIndexOfIsInitData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "init_data");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<SensorCmdInfoModel> _result = new ArrayList<SensorCmdInfoModel>();
        // At most two passes; the list holds 0, 1 or 2 models, newest first.
        while (_stmt.step()) {
          final SensorCmdInfoModel _item;
          final Long _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId);
          }
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final long _tmpActivationTime;
          _tmpActivationTime = _stmt.getLong(_columnIndexOfActivationTime);
          final int _tmpNumber;
          _tmpNumber = (int) (_stmt.getLong(_columnIndexOfNumber));
          final long _tmpMeasureTime;
          _tmpMeasureTime = _stmt.getLong(_columnIndexOfMeasureTime);
          final int _tmpDc;
          _tmpDc = (int) (_stmt.getLong(_columnIndexOfDc));
          final int _tmpVoltage;
          _tmpVoltage = (int) (_stmt.getLong(_columnIndexOfVoltage));
          final int _tmpTemperature;
          _tmpTemperature = (int) (_stmt.getLong(_columnIndexOfTemperature));
          final long _tmpVce;
          _tmpVce = _stmt.getLong(_columnIndexOfVce);
          final long _tmpReserveValue;
          _tmpReserveValue = _stmt.getLong(_columnIndexOfReserveValue);
          final int _tmpArray1;
          _tmpArray1 = (int) (_stmt.getLong(_columnIndexOfArray1));
          final int _tmpArray2;
          _tmpArray2 = (int) (_stmt.getLong(_columnIndexOfArray2));
          final int _tmpArray3;
          _tmpArray3 = (int) (_stmt.getLong(_columnIndexOfArray3));
          final int _tmpArray4;
          _tmpArray4 = (int) (_stmt.getLong(_columnIndexOfArray4));
          final int _tmpArray5;
          _tmpArray5 = (int) (_stmt.getLong(_columnIndexOfArray5));
          final int _tmpArray6;
          _tmpArray6 = (int) (_stmt.getLong(_columnIndexOfArray6));
          final int _tmpArray7;
          _tmpArray7 = (int) (_stmt.getLong(_columnIndexOfArray7));
          final int _tmpArray8;
          _tmpArray8 = (int) (_stmt.getLong(_columnIndexOfArray8));
          final int _tmpOneMinuteArray;
          _tmpOneMinuteArray = (int) (_stmt.getLong(_columnIndexOfOneMinuteArray));
          final int _tmpShowArray;
          _tmpShowArray = (int) (_stmt.getLong(_columnIndexOfShowArray));
          final int _tmpStateArray;
          _tmpStateArray = (int) (_stmt.getLong(_columnIndexOfStateArray));
          final int _tmpForecastArray;
          _tmpForecastArray = (int) (_stmt.getLong(_columnIndexOfForecastArray));
          final boolean _tmpCloudTag;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCloudTag));
          _tmpCloudTag = _tmp != 0;
          final boolean _tmpIsInitData;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsInitData));
          _tmpIsInitData = _tmp_1 != 0;
          final int _tmpState;
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          _item = new SensorCmdInfoModel(_tmpDeviceId,_tmpMac,_tmpActivationTime,_tmpNumber,_tmpMeasureTime,_tmpDc,_tmpVoltage,_tmpTemperature,_tmpVce,_tmpReserveValue,_tmpArray1,_tmpArray2,_tmpArray3,_tmpArray4,_tmpArray5,_tmpArray6,_tmpArray7,_tmpArray8,_tmpOneMinuteArray,_tmpShowArray,_tmpStateArray,_tmpForecastArray,_tmpCloudTag,_tmpIsInitData,_tmpState);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the newest limit rows over all macs, newest first; a limit of 0 gives an empty list
  // and a negative limit returns the whole table, following SQLite's LIMIT rules.
  @Override
  public List<SensorCmdInfoModel> getRecentDataWithLimit(final int limit) {
    final String _sql = "SELECT * FROM sensor_cmd_info ORDER BY measure_time DESC LIMIT ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The limit is the only argument, at position 1.
        _stmt.bindLong(_argIndex, limit);
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfActivationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activation_time");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfMeasureTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "measure_time");
        final int _columnIndexOfDc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dc");
        final int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
        final int _columnIndexOfTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperature");
        final int _columnIndexOfVce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vce");
        final int _columnIndexOfReserveValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserve_value");
        final int _columnIndexOfArray1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array1");
        final int _columnIndexOfArray2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array2");
        final int _columnIndexOfArray3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array3");
        final int _columnIndexOfArray4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array4");
        final int _columnIndexOfArray5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array5");
        final int _columnIndexOfArray6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array6");
        final int _columnIndexOfArray7 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array7");
        final int _columnIndexOfArray8 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array8");
        final int _columnIndexOfOneMinuteArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "one_minute_array");
        final int _columnIndexOfShowArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_array");
        final int _columnIndexOfStateArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state_array");
        final int _columnIndexOfForecastArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "forecast_array");
        final int _columnIndexOfCloudTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cloud_tag");
        final int _columnIndexOfIsInitData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "init_data");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<SensorCmdInfoModel> _result = new ArrayList<SensorCmdInfoModel>();
        // One model per row, up to limit of them, in descending measure_time.
        while (_stmt.step()) {
          final SensorCmdInfoModel _item;
          final Long _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId);
          }
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final long _tmpActivationTime;
          _tmpActivationTime = _stmt.getLong(_columnIndexOfActivationTime);
          final int _tmpNumber;
          _tmpNumber = (int) (_stmt.getLong(_columnIndexOfNumber));
          final long _tmpMeasureTime;
          _tmpMeasureTime = _stmt.getLong(_columnIndexOfMeasureTime);
          final int _tmpDc;
          _tmpDc = (int) (_stmt.getLong(_columnIndexOfDc));
          final int _tmpVoltage;
          _tmpVoltage = (int) (_stmt.getLong(_columnIndexOfVoltage));
          final int _tmpTemperature;
          _tmpTemperature = (int) (_stmt.getLong(_columnIndexOfTemperature));
          final long _tmpVce;
          _tmpVce = _stmt.getLong(_columnIndexOfVce);
          final long _tmpReserveValue;
          _tmpReserveValue = _stmt.getLong(_columnIndexOfReserveValue);
          final int _tmpArray1;
          _tmpArray1 = (int) (_stmt.getLong(_columnIndexOfArray1));
          final int _tmpArray2;
          _tmpArray2 = (int) (_stmt.getLong(_columnIndexOfArray2));
          final int _tmpArray3;
          _tmpArray3 = (int) (_stmt.getLong(_columnIndexOfArray3));
          final int _tmpArray4;
          _tmpArray4 = (int) (_stmt.getLong(_columnIndexOfArray4));
          final int _tmpArray5;
          _tmpArray5 = (int) (_stmt.getLong(_columnIndexOfArray5));
          final int _tmpArray6;
          _tmpArray6 = (int) (_stmt.getLong(_columnIndexOfArray6));
          final int _tmpArray7;
          _tmpArray7 = (int) (_stmt.getLong(_columnIndexOfArray7));
          final int _tmpArray8;
          _tmpArray8 = (int) (_stmt.getLong(_columnIndexOfArray8));
          final int _tmpOneMinuteArray;
          _tmpOneMinuteArray = (int) (_stmt.getLong(_columnIndexOfOneMinuteArray));
          final int _tmpShowArray;
          _tmpShowArray = (int) (_stmt.getLong(_columnIndexOfShowArray));
          final int _tmpStateArray;
          _tmpStateArray = (int) (_stmt.getLong(_columnIndexOfStateArray));
          final int _tmpForecastArray;
          _tmpForecastArray = (int) (_stmt.getLong(_columnIndexOfForecastArray));
          final boolean _tmpCloudTag;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCloudTag));
          _tmpCloudTag = _tmp != 0;
          final boolean _tmpIsInitData;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsInitData));
          _tmpIsInitData = _tmp_1 != 0;
          final int _tmpState;
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          _item = new SensorCmdInfoModel(_tmpDeviceId,_tmpMac,_tmpActivationTime,_tmpNumber,_tmpMeasureTime,_tmpDc,_tmpVoltage,_tmpTemperature,_tmpVce,_tmpReserveValue,_tmpArray1,_tmpArray2,_tmpArray3,_tmpArray4,_tmpArray5,_tmpArray6,_tmpArray7,_tmpArray8,_tmpOneMinuteArray,_tmpShowArray,_tmpStateArray,_tmpForecastArray,_tmpCloudTag,_tmpIsInitData,_tmpState);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Chart query: rows whose init_data is not 1 and whose measure_time lies in [startTime,
  // endTime], both ends inclusive, oldest first. With startTime 1000 and endTime 2000, rows
  // measured at 1000 and at 2000 are both returned; a startTime greater than endTime yields an
  // empty list.
  @Override
  public List<SensorCmdInfoByShowChartModel> getSensorCmdInfoByTime(final long startTime,
      final long endTime) {
    // Only six columns are selected, so each row becomes a SensorCmdInfoByShowChartModel rather
    // than a full SensorCmdInfoModel, and the rows of all macs are returned together.
    final String _sql = "SELECT measure_time,deviceId,mac, number,one_minute_array,show_array FROM sensor_cmd_info WHERE init_data != 1  AND  measure_time >= ? AND measure_time <= ? ORDER BY measure_time";
    // Read-only inside a transaction, so all rows of the range are read from one state of the
    // table.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, endTime);
        // No lookup of columns by name here: each value is read by its position in the SELECT
        // list.
        final List<SensorCmdInfoByShowChartModel> _result = new ArrayList<SensorCmdInfoByShowChartModel>();
        while (_stmt.step()) {
          final SensorCmdInfoByShowChartModel _item;
          final long _tmpMeasureTime;
          // Positions 0 to 5 follow the SELECT list: measure_time, deviceId, mac, number,
          // one_minute_array, show_array; reordering the SELECT without changing these indexes
          // would mix up the fields without any error.
          _tmpMeasureTime = _stmt.getLong(0);
          final Long _tmpDeviceId;
          if (_stmt.isNull(1)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getLong(1);
          }
          final String _tmpMac;
          if (_stmt.isNull(2)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(2);
          }
          final int _tmpNumber;
          _tmpNumber = (int) (_stmt.getLong(3));
          final int _tmpOneMinuteArray;
          _tmpOneMinuteArray = (int) (_stmt.getLong(4));
          // show_array is kept as a full long here, without the narrowing to int used when
          // building a SensorCmdInfoModel.
          final long _tmpShowArray;
          _tmpShowArray = _stmt.getLong(5);
          // The constructor arguments follow the same order as the SELECT list.
          _item = new SensorCmdInfoByShowChartModel(_tmpMeasureTime,_tmpDeviceId,_tmpMac,_tmpNumber,_tmpOneMinuteArray,_tmpShowArray);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns every record of one mac measured at or after startTime, newest first, with no upper
  // bound on the count or on the time.
  @Override
  public List<SensorCmdInfoModel> getRecentDataForAbnormalDetection(final String mac,
      final long startTime) {
    // measure_time >= ? includes a row measured exactly at startTime; a null mac gives an empty
    // list.
    final String _sql = "SELECT * FROM sensor_cmd_info WHERE mac = ? AND measure_time >= ? ORDER BY measure_time DESC";
    // Read-only inside a transaction, like the other queries that return whole histories.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        _argIndex = 2;
        // startTime goes to position 2, after the mac at position 1.
        _stmt.bindLong(_argIndex, startTime);
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfActivationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activation_time");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfMeasureTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "measure_time");
        final int _columnIndexOfDc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dc");
        final int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
        final int _columnIndexOfTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperature");
        final int _columnIndexOfVce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vce");
        final int _columnIndexOfReserveValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserve_value");
        final int _columnIndexOfArray1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array1");
        final int _columnIndexOfArray2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array2");
        final int _columnIndexOfArray3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array3");
        final int _columnIndexOfArray4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array4");
        final int _columnIndexOfArray5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array5");
        final int _columnIndexOfArray6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array6");
        final int _columnIndexOfArray7 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array7");
        final int _columnIndexOfArray8 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "array8");
        final int _columnIndexOfOneMinuteArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "one_minute_array");
        final int _columnIndexOfShowArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_array");
        final int _columnIndexOfStateArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state_array");
        final int _columnIndexOfForecastArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "forecast_array");
        final int _columnIndexOfCloudTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cloud_tag");
        final int _columnIndexOfIsInitData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "init_data");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<SensorCmdInfoModel> _result = new ArrayList<SensorCmdInfoModel>();
        // Each row becomes a full model; the list ends with the oldest record at or after
        // startTime.
        while (_stmt.step()) {
          final SensorCmdInfoModel _item;
          final Long _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId);
          }
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final long _tmpActivationTime;
          _tmpActivationTime = _stmt.getLong(_columnIndexOfActivationTime);
          final int _tmpNumber;
          _tmpNumber = (int) (_stmt.getLong(_columnIndexOfNumber));
          final long _tmpMeasureTime;
          _tmpMeasureTime = _stmt.getLong(_columnIndexOfMeasureTime);
          final int _tmpDc;
          _tmpDc = (int) (_stmt.getLong(_columnIndexOfDc));
          final int _tmpVoltage;
          _tmpVoltage = (int) (_stmt.getLong(_columnIndexOfVoltage));
          final int _tmpTemperature;
          _tmpTemperature = (int) (_stmt.getLong(_columnIndexOfTemperature));
          final long _tmpVce;
          _tmpVce = _stmt.getLong(_columnIndexOfVce);
          final long _tmpReserveValue;
          _tmpReserveValue = _stmt.getLong(_columnIndexOfReserveValue);
          final int _tmpArray1;
          _tmpArray1 = (int) (_stmt.getLong(_columnIndexOfArray1));
          final int _tmpArray2;
          _tmpArray2 = (int) (_stmt.getLong(_columnIndexOfArray2));
          final int _tmpArray3;
          _tmpArray3 = (int) (_stmt.getLong(_columnIndexOfArray3));
          final int _tmpArray4;
          _tmpArray4 = (int) (_stmt.getLong(_columnIndexOfArray4));
          final int _tmpArray5;
          _tmpArray5 = (int) (_stmt.getLong(_columnIndexOfArray5));
          final int _tmpArray6;
          _tmpArray6 = (int) (_stmt.getLong(_columnIndexOfArray6));
          final int _tmpArray7;
          _tmpArray7 = (int) (_stmt.getLong(_columnIndexOfArray7));
          final int _tmpArray8;
          _tmpArray8 = (int) (_stmt.getLong(_columnIndexOfArray8));
          final int _tmpOneMinuteArray;
          _tmpOneMinuteArray = (int) (_stmt.getLong(_columnIndexOfOneMinuteArray));
          final int _tmpShowArray;
          _tmpShowArray = (int) (_stmt.getLong(_columnIndexOfShowArray));
          final int _tmpStateArray;
          _tmpStateArray = (int) (_stmt.getLong(_columnIndexOfStateArray));
          final int _tmpForecastArray;
          _tmpForecastArray = (int) (_stmt.getLong(_columnIndexOfForecastArray));
          final boolean _tmpCloudTag;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCloudTag));
          _tmpCloudTag = _tmp != 0;
          final boolean _tmpIsInitData;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsInitData));
          _tmpIsInitData = _tmp_1 != 0;
          final int _tmpState;
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          _item = new SensorCmdInfoModel(_tmpDeviceId,_tmpMac,_tmpActivationTime,_tmpNumber,_tmpMeasureTime,_tmpDc,_tmpVoltage,_tmpTemperature,_tmpVce,_tmpReserveValue,_tmpArray1,_tmpArray2,_tmpArray3,_tmpArray4,_tmpArray5,_tmpArray6,_tmpArray7,_tmpArray8,_tmpOneMinuteArray,_tmpShowArray,_tmpStateArray,_tmpForecastArray,_tmpCloudTag,_tmpIsInitData,_tmpState);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets cloud_tag on every row whose id is in source. For cloudTag true and source [5, 9] the
  // statement becomes UPDATE sensor_cmd_info SET cloud_tag = ? WHERE id IN (?,?), with 1, 5 and 9
  // bound at positions 1, 2 and 3; a null source throws NullPointerException at size() before any
  // SQL runs.
  @Override
  public void updateSensorCmdInfoCloudTag(final boolean cloudTag, final List<Integer> source) {
    // The SQL text depends on the number of ids, so it is built on each call rather than held as a
    // constant.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE sensor_cmd_info SET cloud_tag = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id IN (");
    final int _inputSize = source.size();
    // Appends one ? per element, separated by commas; with an empty list nothing is appended, the
    // IN list is empty, which SQLite accepts, and no row matches.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Writable connection inside a transaction; the update is one statement, so all listed rows
    // change together.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = cloudTag ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Ids start at position 2 because position 1 holds the flag; the loop must bind as many
        // values as placeholders were appended, so source must keep its size between building the
        // SQL and binding.
        _argIndex = 2;
        for (Integer _item : source) {
          // A null element is bound as NULL; id IN (NULL) matches nothing, so that element is
          // skipped without an error.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // One step runs the UPDATE; ids that match no row are ignored, and the method reports
        // nothing about how many rows changed.
        _stmt.step();
        // The block must return a value, so it returns null; the method itself is void.
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list: this DAO reads and writes only integer and text columns and needs no
  // type converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
