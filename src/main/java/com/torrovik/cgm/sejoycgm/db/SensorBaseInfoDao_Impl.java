/*
 * Persists and reads sensor records in the sensor_base_info table of a RoomDatabase, and assembles
 * one sensor together with its related rows from sensor_reserve_info and sensor_cmd_info. Writes
 * run through DBUtil.performBlocking or DBUtil.performSuspending as read-write work inside a
 * transaction, while plain reads run read-only outside one. The two LiveData queries are re-run by
 * the database's invalidation tracker whenever sensor_base_info changes. getSensorAllInfo first
 * collects mac keys, then calls the two private fetch helpers to fill key-to-list maps, then
 * builds the combined result from the same rewound statement. Every SELECT of the base table maps
 * the fourteen columns back in the same order the insert adapter binds them.
 */
package com.torrovik.cgm.sejoycgm.db;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.torrovik.cgm.sejoycgm.model.SensorAllInfo;
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel;
import com.torrovik.cgm.sejoycgm.model.SensorCmdInfoModel;
import com.torrovik.cgm.sejoycgm.model.SensorReserveInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements SensorBaseInfoDao with hand-bound SQL over androidx.sqlite statements; each method
 * prepares its own statement on the connection supplied by DBUtil and closes it in a finally
 * block, so a thrown exception does not leave a statement open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorBaseInfoDao_Impl implements SensorBaseInfoDao {
  // Database that supplies connections, transactions and the invalidation tracker for every method
  // here; it is set once in the constructor and shared by all queries.
  private final RoomDatabase __db;

  // Adapter that turns one SensorBaseInfoModel into a bound INSERT OR REPLACE statement; insert is
  // its only user in this class.
  private final EntityInsertAdapter<SensorBaseInfoModel> __insertAdapterOfSensorBaseInfoModel;

  // Stores the database and builds the insert adapter once, so each later insert reuses the same
  // SQL text and binding logic.
  public SensorBaseInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSensorBaseInfoModel = new EntityInsertAdapter<SensorBaseInfoModel>() {
      @Override
      protected @NonNull String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing row on a uniqueness constraint
        // causes SQLite to delete the old row and write the new one, so inserting a sensor again
        // overwrites it rather than failing. The fourteen placeholders match bind indexes 1 to 14
        // in order.
        return "INSERT OR REPLACE INTO `sensor_base_info` (`mac`,`name`,`model`,`server_device_id`,`bound_code`,`connect_code`,`activation_time`,`production_time`,`production_expire_time`,`expiration_time`,`firmware_version`,`hardware_version`,`state`,`stack_data_for_c`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SensorBaseInfoModel entity) {
        // Nullable text fields are bound as SQL NULL when absent, so bindText is never handed a
        // null value.
        if (entity.getMac() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getMac());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getModel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getModel());
        }
        // The server device id is a boxed Long, so a missing id becomes NULL in the column;
        // bindLong receives the unboxed value only when it is present.
        if (entity.getServerDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getServerDeviceId());
        }
        if (entity.getBoundCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getBoundCode());
        }
        if (entity.getConnectCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getConnectCode());
        }
        // The four time fields are primitive longs and are bound unconditionally, so they can
        // never be stored as NULL through this adapter.
        statement.bindLong(7, entity.getActivationTime());
        statement.bindLong(8, entity.getProductionTime());
        statement.bindLong(9, entity.getProductExpireTime());
        statement.bindLong(10, entity.getExpirationTime());
        if (entity.getFirmwareVersion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getFirmwareVersion());
        }
        if (entity.getHardwareVersion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getHardwareVersion());
        }
        // State is a primitive int widened to a long for binding; reading it back later casts the
        // long to int again.
        statement.bindLong(13, entity.getState());
        // The stack data is stored as a BLOB, or as NULL when the model holds no byte array.
        if (entity.getStackDataForC() == null) {
          statement.bindNull(14);
        } else {
          statement.bindBlob(14, entity.getStackDataForC());
        }
      }
    };
  }

  @Override
  public void insert(final SensorBaseInfoModel sensorBaseInfoModel) {
    // Rejects a null model with NullPointerException before any connection or transaction is
    // opened.
    if (sensorBaseInfoModel == null) throw new NullPointerException();
    // Arguments are read-only false and in-transaction true, so the insert runs as a write inside
    // its own transaction; the lambda returns null because there is no result to pass back.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSensorBaseInfoModel.insert(_connection, sensorBaseInfoModel);
      return null;
    });
  }

  // The returned LiveData re-runs this query whenever the invalidation tracker reports a change to
  // sensor_base_info, so observers get a fresh full list after each insert, update or delete on
  // that table.
  @Override
  public LiveData<List<SensorBaseInfoModel>> getSensorBaseInfoLiveData() {
    final String _sql = "SELECT * FROM sensor_base_info";
    // The table array names what the tracker watches, and false means the query is not wrapped in
    // a transaction; the lambda is the code that actually reads rows on each refresh.
    return __db.getInvalidationTracker().createLiveData(new String[] {"sensor_base_info"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once before stepping, so a schema missing any of
        // these fourteen columns throws here instead of returning partial models.
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
        final int _columnIndexOfServerDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_device_id");
        final int _columnIndexOfBoundCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bound_code");
        final int _columnIndexOfConnectCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "connect_code");
        final int _columnIndexOfActivationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activation_time");
        final int _columnIndexOfProductionTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "production_time");
        final int _columnIndexOfProductExpireTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "production_expire_time");
        final int _columnIndexOfExpirationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiration_time");
        final int _columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firmware_version");
        final int _columnIndexOfHardwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardware_version");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfStackDataForC = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stack_data_for_c");
        // An empty table yields an empty list rather than null.
        final List<SensorBaseInfoModel> _result = new ArrayList<SensorBaseInfoModel>();
        // Each call to step advances to the next row and returns false after the last one, ending
        // the loop.
        while (_stmt.step()) {
          final SensorBaseInfoModel _item;
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpModel;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmpModel = null;
          } else {
            _tmpModel = _stmt.getText(_columnIndexOfModel);
          }
          // The server device id comes back as a boxed Long so a NULL column stays null instead of
          // turning into zero.
          final Long _tmpServerDeviceId;
          if (_stmt.isNull(_columnIndexOfServerDeviceId)) {
            _tmpServerDeviceId = null;
          } else {
            _tmpServerDeviceId = _stmt.getLong(_columnIndexOfServerDeviceId);
          }
          final String _tmpBoundCode;
          if (_stmt.isNull(_columnIndexOfBoundCode)) {
            _tmpBoundCode = null;
          } else {
            _tmpBoundCode = _stmt.getText(_columnIndexOfBoundCode);
          }
          final String _tmpConnectCode;
          if (_stmt.isNull(_columnIndexOfConnectCode)) {
            _tmpConnectCode = null;
          } else {
            _tmpConnectCode = _stmt.getText(_columnIndexOfConnectCode);
          }
          // The time columns are read with getLong directly, so a NULL stored in one of them would
          // be read as 0.
          final long _tmpActivationTime;
          _tmpActivationTime = _stmt.getLong(_columnIndexOfActivationTime);
          final long _tmpProductionTime;
          _tmpProductionTime = _stmt.getLong(_columnIndexOfProductionTime);
          final long _tmpProductExpireTime;
          _tmpProductExpireTime = _stmt.getLong(_columnIndexOfProductExpireTime);
          final long _tmpExpirationTime;
          _tmpExpirationTime = _stmt.getLong(_columnIndexOfExpirationTime);
          final String _tmpFirmwareVersion;
          if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
            _tmpFirmwareVersion = null;
          } else {
            _tmpFirmwareVersion = _stmt.getText(_columnIndexOfFirmwareVersion);
          }
          final String _tmpHardwareVersion;
          if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
            _tmpHardwareVersion = null;
          } else {
            _tmpHardwareVersion = _stmt.getText(_columnIndexOfHardwareVersion);
          }
          final int _tmpState;
          // State is stored as an integer column and narrowed to int; a stored value outside the
          // int range would keep only its low 32 bits.
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          final byte[] _tmpStackDataForC;
          if (_stmt.isNull(_columnIndexOfStackDataForC)) {
            _tmpStackDataForC = null;
          } else {
            _tmpStackDataForC = _stmt.getBlob(_columnIndexOfStackDataForC);
          }
          // Argument order must match the model's constructor exactly; swapping two same-typed
          // fields, such as two of the long times, would compile but mix up data.
          _item = new SensorBaseInfoModel(_tmpMac,_tmpName,_tmpModel,_tmpServerDeviceId,_tmpBoundCode,_tmpConnectCode,_tmpActivationTime,_tmpProductionTime,_tmpProductExpireTime,_tmpExpirationTime,_tmpFirmwareVersion,_tmpHardwareVersion,_tmpState,_tmpStackDataForC);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement both after a normal return and when reading a
        // row throws.
        _stmt.close();
      }
    });
  }

  // Live count of rows with a non-null mac; like the list LiveData above, it recomputes whenever
  // sensor_base_info changes.
  @Override
  public LiveData<Long> getSensorBaseCountLiveData() {
    // COUNT(mac) skips rows whose mac is NULL, so a table holding three rows, one with a NULL mac,
    // gives 2.
    final String _sql = "SELECT COUNT(mac) FROM sensor_base_info";
    return __db.getInvalidationTracker().createLiveData(new String[] {"sensor_base_info"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Long _result;
        // An aggregate query without GROUP BY returns one row, so the first step yields that row
        // and its single column at index 0 holds the count.
        if (_stmt.step()) {
          final Long _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(0);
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

  // Blocking, one-shot version of the list query above; it runs read-only and outside a
  // transaction, and returns an empty list when the table has no rows.
  @Override
  public List<SensorBaseInfoModel> getSensorBaseInfoList() {
    final String _sql = "SELECT * FROM sensor_base_info";
    // The flags are read-only true and in-transaction false, so this single SELECT needs no write
    // lock.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
        final int _columnIndexOfServerDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_device_id");
        final int _columnIndexOfBoundCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bound_code");
        final int _columnIndexOfConnectCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "connect_code");
        final int _columnIndexOfActivationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activation_time");
        final int _columnIndexOfProductionTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "production_time");
        final int _columnIndexOfProductExpireTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "production_expire_time");
        final int _columnIndexOfExpirationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiration_time");
        final int _columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firmware_version");
        final int _columnIndexOfHardwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardware_version");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfStackDataForC = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stack_data_for_c");
        final List<SensorBaseInfoModel> _result = new ArrayList<SensorBaseInfoModel>();
        while (_stmt.step()) {
          final SensorBaseInfoModel _item;
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpModel;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmpModel = null;
          } else {
            _tmpModel = _stmt.getText(_columnIndexOfModel);
          }
          final Long _tmpServerDeviceId;
          if (_stmt.isNull(_columnIndexOfServerDeviceId)) {
            _tmpServerDeviceId = null;
          } else {
            _tmpServerDeviceId = _stmt.getLong(_columnIndexOfServerDeviceId);
          }
          final String _tmpBoundCode;
          if (_stmt.isNull(_columnIndexOfBoundCode)) {
            _tmpBoundCode = null;
          } else {
            _tmpBoundCode = _stmt.getText(_columnIndexOfBoundCode);
          }
          final String _tmpConnectCode;
          if (_stmt.isNull(_columnIndexOfConnectCode)) {
            _tmpConnectCode = null;
          } else {
            _tmpConnectCode = _stmt.getText(_columnIndexOfConnectCode);
          }
          final long _tmpActivationTime;
          _tmpActivationTime = _stmt.getLong(_columnIndexOfActivationTime);
          final long _tmpProductionTime;
          _tmpProductionTime = _stmt.getLong(_columnIndexOfProductionTime);
          final long _tmpProductExpireTime;
          _tmpProductExpireTime = _stmt.getLong(_columnIndexOfProductExpireTime);
          final long _tmpExpirationTime;
          _tmpExpirationTime = _stmt.getLong(_columnIndexOfExpirationTime);
          final String _tmpFirmwareVersion;
          if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
            _tmpFirmwareVersion = null;
          } else {
            _tmpFirmwareVersion = _stmt.getText(_columnIndexOfFirmwareVersion);
          }
          final String _tmpHardwareVersion;
          if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
            _tmpHardwareVersion = null;
          } else {
            _tmpHardwareVersion = _stmt.getText(_columnIndexOfHardwareVersion);
          }
          final int _tmpState;
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          final byte[] _tmpStackDataForC;
          if (_stmt.isNull(_columnIndexOfStackDataForC)) {
            _tmpStackDataForC = null;
          } else {
            _tmpStackDataForC = _stmt.getBlob(_columnIndexOfStackDataForC);
          }
          _item = new SensorBaseInfoModel(_tmpMac,_tmpName,_tmpModel,_tmpServerDeviceId,_tmpBoundCode,_tmpConnectCode,_tmpActivationTime,_tmpProductionTime,_tmpProductExpireTime,_tmpExpirationTime,_tmpFirmwareVersion,_tmpHardwareVersion,_tmpState,_tmpStackDataForC);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the first row whose mac equals the argument, or null when none match; if several rows
  // share a mac, only the first one stepped is returned.
  @Override
  public SensorBaseInfoModel getSensorBaseInfo(final String mac) {
    final String _sql = "SELECT * FROM sensor_base_info WHERE mac = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null mac is bound as NULL, and since mac = NULL is never true in SQL, the query then
        // finds no row and the method returns null.
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
        final int _columnIndexOfServerDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_device_id");
        final int _columnIndexOfBoundCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bound_code");
        final int _columnIndexOfConnectCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "connect_code");
        final int _columnIndexOfActivationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activation_time");
        final int _columnIndexOfProductionTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "production_time");
        final int _columnIndexOfProductExpireTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "production_expire_time");
        final int _columnIndexOfExpirationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiration_time");
        final int _columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firmware_version");
        final int _columnIndexOfHardwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardware_version");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfStackDataForC = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stack_data_for_c");
        final SensorBaseInfoModel _result;
        // Only one step is taken, so any further matching rows are left unread.
        if (_stmt.step()) {
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpModel;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmpModel = null;
          } else {
            _tmpModel = _stmt.getText(_columnIndexOfModel);
          }
          final Long _tmpServerDeviceId;
          if (_stmt.isNull(_columnIndexOfServerDeviceId)) {
            _tmpServerDeviceId = null;
          } else {
            _tmpServerDeviceId = _stmt.getLong(_columnIndexOfServerDeviceId);
          }
          final String _tmpBoundCode;
          if (_stmt.isNull(_columnIndexOfBoundCode)) {
            _tmpBoundCode = null;
          } else {
            _tmpBoundCode = _stmt.getText(_columnIndexOfBoundCode);
          }
          final String _tmpConnectCode;
          if (_stmt.isNull(_columnIndexOfConnectCode)) {
            _tmpConnectCode = null;
          } else {
            _tmpConnectCode = _stmt.getText(_columnIndexOfConnectCode);
          }
          final long _tmpActivationTime;
          _tmpActivationTime = _stmt.getLong(_columnIndexOfActivationTime);
          final long _tmpProductionTime;
          _tmpProductionTime = _stmt.getLong(_columnIndexOfProductionTime);
          final long _tmpProductExpireTime;
          _tmpProductExpireTime = _stmt.getLong(_columnIndexOfProductExpireTime);
          final long _tmpExpirationTime;
          _tmpExpirationTime = _stmt.getLong(_columnIndexOfExpirationTime);
          final String _tmpFirmwareVersion;
          if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
            _tmpFirmwareVersion = null;
          } else {
            _tmpFirmwareVersion = _stmt.getText(_columnIndexOfFirmwareVersion);
          }
          final String _tmpHardwareVersion;
          if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
            _tmpHardwareVersion = null;
          } else {
            _tmpHardwareVersion = _stmt.getText(_columnIndexOfHardwareVersion);
          }
          final int _tmpState;
          _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
          final byte[] _tmpStackDataForC;
          if (_stmt.isNull(_columnIndexOfStackDataForC)) {
            _tmpStackDataForC = null;
          } else {
            _tmpStackDataForC = _stmt.getBlob(_columnIndexOfStackDataForC);
          }
          _result = new SensorBaseInfoModel(_tmpMac,_tmpName,_tmpModel,_tmpServerDeviceId,_tmpBoundCode,_tmpConnectCode,_tmpActivationTime,_tmpProductionTime,_tmpProductExpireTime,_tmpExpirationTime,_tmpFirmwareVersion,_tmpHardwareVersion,_tmpState,_tmpStackDataForC);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking count of rows with a non-null mac, narrowed to int.
  @Override
  public int getSensorCount() {
    final String _sql = "SELECT COUNT(mac) FROM sensor_base_info";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // The aggregate row is expected; the 0 branch only covers a statement that yields no row
        // at all.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts rows whose mac differs from the given one, for example rows A, B and C with mac B give
  // 2.
  @Override
  public int getHistorySensorCount(final String mac) {
    // Rows with a NULL mac are not counted, both because COUNT(mac) skips them and because NULL !=
    // ? is never true; passing a null mac makes every comparison unknown, so the result is 0.
    final String _sql = "SELECT COUNT(mac) FROM sensor_base_info WHERE mac != ?";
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
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Builds a SensorAllInfo for one mac from the base row plus its related reserve and command
  // rows, or returns null when no base row matches.
  @Override
  public SensorAllInfo getSensorAllInfo(final String mac) {
    final String _sql = "SELECT * FROM sensor_base_info WHERE mac = ?";
    // Unlike the other reads, this one runs in a transaction (third argument true), so the base
    // query and the two relation queries all see the same database state.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
        final int _columnIndexOfServerDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_device_id");
        final int _columnIndexOfBoundCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bound_code");
        final int _columnIndexOfConnectCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "connect_code");
        final int _columnIndexOfActivationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activation_time");
        final int _columnIndexOfProductionTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "production_time");
        final int _columnIndexOfProductExpireTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "production_expire_time");
        final int _columnIndexOfExpirationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiration_time");
        final int _columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firmware_version");
        final int _columnIndexOfHardwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardware_version");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfStackDataForC = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stack_data_for_c");
        // Each map goes from a mac to the list that the matching fetch helper fills; the keys are
        // collected first so each related table is queried once with an IN list rather than once
        // per row.
        final ArrayMap<String, ArrayList<SensorReserveInfoModel>> _collectionReserveInfo = new ArrayMap<String, ArrayList<SensorReserveInfoModel>>();
        final ArrayMap<String, ArrayList<SensorCmdInfoModel>> _collectionCmdInfo = new ArrayMap<String, ArrayList<SensorCmdInfoModel>>();
        // First pass: collect the mac keys used to load the related rows.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfMac);
          }
          // Null keys are skipped because no related row can be matched to a NULL mac; the
          // containsKey check keeps one shared list per mac even if several base rows carry it.
          if (_tmpKey != null) {
            if (!_collectionReserveInfo.containsKey(_tmpKey)) {
              _collectionReserveInfo.put(_tmpKey, new ArrayList<SensorReserveInfoModel>());
            }
          }
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfMac);
          }
          if (_tmpKey_1 != null) {
            if (!_collectionCmdInfo.containsKey(_tmpKey_1)) {
              _collectionCmdInfo.put(_tmpKey_1, new ArrayList<SensorCmdInfoModel>());
            }
          }
        }
        // Rewinds the statement so it can be stepped again from the first row; the bound mac stays
        // bound, so the second pass sees the same result set.
        _stmt.reset();
        // Both relation maps are filled before the second pass reads them, so the lists attached
        // to the result already hold their rows.
        __fetchRelationshipsensorReserveInfoAscomTorrovikCgmSejoycgmModelSensorReserveInfoModel(_connection, _collectionReserveInfo);
        __fetchRelationshipsensorCmdInfoAscomTorrovikCgmSejoycgmModelSensorCmdInfoModel(_connection, _collectionCmdInfo);
        final SensorAllInfo _result;
        // Only the first matching base row is turned into a result; with no match the method
        // returns null and the filled maps are discarded.
        if (_stmt.step()) {
          final SensorBaseInfoModel _tmpBaseInfo;
          // The base model is set to null only when every one of the fourteen columns is NULL; any
          // non-null column causes a full model to be built.
          final boolean _isSensorBaseInfoModelNotNull_1 = !(_stmt.isNull(_columnIndexOfMac) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfModel) && _stmt.isNull(_columnIndexOfServerDeviceId) && _stmt.isNull(_columnIndexOfBoundCode) && _stmt.isNull(_columnIndexOfConnectCode) && _stmt.isNull(_columnIndexOfActivationTime) && _stmt.isNull(_columnIndexOfProductionTime) && _stmt.isNull(_columnIndexOfProductExpireTime) && _stmt.isNull(_columnIndexOfExpirationTime) && _stmt.isNull(_columnIndexOfFirmwareVersion) && _stmt.isNull(_columnIndexOfHardwareVersion) && _stmt.isNull(_columnIndexOfState) && _stmt.isNull(_columnIndexOfStackDataForC));
          if (_isSensorBaseInfoModelNotNull_1) {
            final String _tmpMac;
            if (_stmt.isNull(_columnIndexOfMac)) {
              _tmpMac = null;
            } else {
              _tmpMac = _stmt.getText(_columnIndexOfMac);
            }
            final String _tmpName;
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName);
            }
            final String _tmpModel;
            if (_stmt.isNull(_columnIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _stmt.getText(_columnIndexOfModel);
            }
            final Long _tmpServerDeviceId;
            if (_stmt.isNull(_columnIndexOfServerDeviceId)) {
              _tmpServerDeviceId = null;
            } else {
              _tmpServerDeviceId = _stmt.getLong(_columnIndexOfServerDeviceId);
            }
            final String _tmpBoundCode;
            if (_stmt.isNull(_columnIndexOfBoundCode)) {
              _tmpBoundCode = null;
            } else {
              _tmpBoundCode = _stmt.getText(_columnIndexOfBoundCode);
            }
            final String _tmpConnectCode;
            if (_stmt.isNull(_columnIndexOfConnectCode)) {
              _tmpConnectCode = null;
            } else {
              _tmpConnectCode = _stmt.getText(_columnIndexOfConnectCode);
            }
            // As in the other reads, NULL time columns come back as 0 because getLong is used
            // without a null check.
            final long _tmpActivationTime;
            _tmpActivationTime = _stmt.getLong(_columnIndexOfActivationTime);
            final long _tmpProductionTime;
            _tmpProductionTime = _stmt.getLong(_columnIndexOfProductionTime);
            final long _tmpProductExpireTime;
            _tmpProductExpireTime = _stmt.getLong(_columnIndexOfProductExpireTime);
            final long _tmpExpirationTime;
            _tmpExpirationTime = _stmt.getLong(_columnIndexOfExpirationTime);
            final String _tmpFirmwareVersion;
            if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _stmt.getText(_columnIndexOfFirmwareVersion);
            }
            final String _tmpHardwareVersion;
            if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
              _tmpHardwareVersion = null;
            } else {
              _tmpHardwareVersion = _stmt.getText(_columnIndexOfHardwareVersion);
            }
            final int _tmpState;
            _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
            final byte[] _tmpStackDataForC;
            if (_stmt.isNull(_columnIndexOfStackDataForC)) {
              _tmpStackDataForC = null;
            } else {
              _tmpStackDataForC = _stmt.getBlob(_columnIndexOfStackDataForC);
            }
            _tmpBaseInfo = new SensorBaseInfoModel(_tmpMac,_tmpName,_tmpModel,_tmpServerDeviceId,_tmpBoundCode,_tmpConnectCode,_tmpActivationTime,_tmpProductionTime,_tmpProductExpireTime,_tmpExpirationTime,_tmpFirmwareVersion,_tmpHardwareVersion,_tmpState,_tmpStackDataForC);
          } else {
            _tmpBaseInfo = null;
          }
          final ArrayList<SensorReserveInfoModel> _tmpReserveInfoCollection;
          final String _tmpKey_2;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfMac);
          }
          // For a non-null mac the list comes from the map filled above, holding every related row
          // for that mac, or an empty list when none exist; a null mac gets a new empty list.
          if (_tmpKey_2 != null) {
            _tmpReserveInfoCollection = _collectionReserveInfo.get(_tmpKey_2);
          }  else {
            _tmpReserveInfoCollection = new ArrayList<SensorReserveInfoModel>();
          }
          final ArrayList<SensorCmdInfoModel> _tmpCmdInfoCollection;
          final String _tmpKey_3;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfMac);
          }
          // The command list is resolved the same way as the reserve list, from its own map keyed
          // by mac.
          if (_tmpKey_3 != null) {
            _tmpCmdInfoCollection = _collectionCmdInfo.get(_tmpKey_3);
          }  else {
            _tmpCmdInfoCollection = new ArrayList<SensorCmdInfoModel>();
          }
          // The result is built with setters after both lists are ready, so callers receive the
          // base info, reserve rows and command rows in one object.
          _result = new SensorAllInfo();
          _result.setBaseInfo(_tmpBaseInfo);
          _result.setReserveInfo(_tmpReserveInfoCollection);
          _result.setCmdInfo(_tmpCmdInfoCollection);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets state for every row whose mac matches; a mac with no row changes nothing, and a null mac
  // matches no row.
  @Override
  public void updateState(final String mac, final int state) {
    final String _sql = "UPDATE sensor_base_info SET state = ? WHERE mac = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Placeholder 1 is state and placeholder 2 is mac, following their order in the SQL text.
        _stmt.bindLong(_argIndex, state);
        _argIndex = 2;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        // A single step executes the UPDATE; no rows are returned, so the lambda returns null.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Writes the given id into server_device_id for rows matching mac; the id is bound as a plain
  // long, so this method cannot store NULL in that column.
  @Override
  public void uploadSensorServiceDeviceId(final String mac, final long deviceId) {
    final String _sql = "UPDATE sensor_base_info SET server_device_id = ? WHERE mac = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceId);
        _argIndex = 2;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Writes -1 into state for rows matching mac, with the value fixed in the SQL text so only the
  // mac is bound.
  @Override
  public void updateSensorStateToError(final String mac) {
    final String _sql = "UPDATE sensor_base_info SET state = -1 WHERE mac = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Suspending update: performSuspending runs the statement on the database's own coroutine
  // context and finishes through the Kotlin continuation, so callers from Kotlin call it as a
  // suspend function.
  @Override
  public Object updateStackDataForC(final String mac, final byte[] stackDataForC,
      final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE sensor_base_info SET stack_data_for_c = ? WHERE mac = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null byte array clears the column to NULL; otherwise the bytes are bound as a BLOB at
        // placeholder 1.
        if (stackDataForC == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindBlob(_argIndex, stackDataForC);
        }
        _argIndex = 2;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        _stmt.step();
        // Unit.INSTANCE is the value a suspend function returning Unit completes with.
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes rows whose mac matches; related rows in other tables are not touched by this
  // statement.
  @Override
  public void delete(final String mac) {
    // A null mac binds NULL, which matches nothing, so no row is deleted.
    final String _sql = "DELETE FROM sensor_base_info WHERE mac = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every row of sensor_base_info in one statement inside a write transaction.
  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM sensor_base_info";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Reports that this DAO uses no type converters, as the list is empty.
  public static @NonNull List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in the map with the sensor_reserve_info rows whose mac equals that list's key,
  // using one IN query per batch of keys.
  private void __fetchRelationshipsensorReserveInfoAscomTorrovikCgmSejoycgmModelSensorReserveInfoModel(
      @NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, ArrayList<SensorReserveInfoModel>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up, and an empty IN list would not be valid SQL, so
    // the method returns early.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets to stay under SQLite's bind-argument limit.
    if (_map.size() > 999) {
      // RelationUtil splits the map into smaller maps and hands each back to this method, for
      // example 2500 keys become batches of 999, 999 and 502, each filled by its own query; the
      // return below avoids querying the full map again.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipsensorReserveInfoAscomTorrovikCgmSejoycgmModelSensorReserveInfoModel(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Columns are selected in a fixed order so the reads below can use positions 0 to 5 directly.
    _stringBuilder.append("SELECT `mac`,`number`,`cmd`,`validDataLength`,`validData`,`id` FROM `sensor_reserve_info` WHERE `mac` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    // Appends one placeholder per key, comma separated; three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else  {
      // Keys are bound in the set's iteration order starting at index 1, matching the placeholders
      // just appended.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    try {
      // Finds the position of mac in the result; if it is absent, the lists are left as they are
      // and the finally block still closes the statement.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "mac");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // A row is added only when its mac is a key of this map; any other row is skipped.
          final ArrayList<SensorReserveInfoModel> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final SensorReserveInfoModel _item_1;
            final String _tmpMac;
            // Positions follow the SELECT list: 0 mac, 1 number, 2 cmd, 3 validDataLength, 4
            // validData, 5 id.
            if (_stmt.isNull(0)) {
              _tmpMac = null;
            } else {
              _tmpMac = _stmt.getText(0);
            }
            final int _tmpNumber;
            // Number and validDataLength are read without null checks, so a NULL in either becomes
            // 0.
            _tmpNumber = (int) (_stmt.getLong(1));
            final String _tmpCmd;
            if (_stmt.isNull(2)) {
              _tmpCmd = null;
            } else {
              _tmpCmd = _stmt.getText(2);
            }
            final int _tmpValidDataLength;
            _tmpValidDataLength = (int) (_stmt.getLong(3));
            final String _tmpValidData;
            if (_stmt.isNull(4)) {
              _tmpValidData = null;
            } else {
              _tmpValidData = _stmt.getText(4);
            }
            _item_1 = new SensorReserveInfoModel(_tmpMac,_tmpNumber,_tmpCmd,_tmpValidDataLength,_tmpValidData);
            // The id is not a constructor argument, so it is copied in with setId after the model
            // is created.
            final int _tmpId;
            _tmpId = (int) (_stmt.getLong(5));
            _item_1.setId(_tmpId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Fills each list in the map with the sensor_cmd_info rows whose mac equals that list's key,
  // batching and binding keys the same way as the reserve helper.
  private void __fetchRelationshipsensorCmdInfoAscomTorrovikCgmSejoycgmModelSensorCmdInfoModel(
      @NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, ArrayList<SensorCmdInfoModel>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets to stay under SQLite's bind-argument limit.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipsensorCmdInfoAscomTorrovikCgmSejoycgmModelSensorCmdInfoModel(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The twenty-six columns are listed in the order the reads below rely on, from deviceId at 0
    // to id at 25; adding or moving a column here requires shifting every index after it.
    _stringBuilder.append("SELECT `deviceId`,`mac`,`activation_time`,`number`,`measure_time`,`dc`,`voltage`,`temperature`,`vce`,`reserve_value`,`array1`,`array2`,`array3`,`array4`,`array5`,`array6`,`array7`,`array8`,`one_minute_array`,`show_array`,`state_array`,`forecast_array`,`cloud_tag`,`init_data`,`state`,`id` FROM `sensor_cmd_info` WHERE `mac` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else  {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    try {
      // If no mac column is present, the method leaves every list empty and relies on finally to
      // close the statement.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "mac");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // A row whose mac is not a key in this map is skipped.
          final ArrayList<SensorCmdInfoModel> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final SensorCmdInfoModel _item_1;
            final Long _tmpDeviceId;
            // Device id is the only nullable numeric field here; a NULL deviceId stays null
            // instead of becoming 0.
            if (_stmt.isNull(0)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _stmt.getLong(0);
            }
            final String _tmpMac;
            if (_stmt.isNull(1)) {
              _tmpMac = null;
            } else {
              _tmpMac = _stmt.getText(1);
            }
            final long _tmpActivationTime;
            // Activation time, measure time, vce and reserve value are read as longs; the other
            // numeric fields are narrowed to int, and a NULL in any of them reads as 0.
            _tmpActivationTime = _stmt.getLong(2);
            final int _tmpNumber;
            _tmpNumber = (int) (_stmt.getLong(3));
            final long _tmpMeasureTime;
            _tmpMeasureTime = _stmt.getLong(4);
            final int _tmpDc;
            _tmpDc = (int) (_stmt.getLong(5));
            final int _tmpVoltage;
            _tmpVoltage = (int) (_stmt.getLong(6));
            final int _tmpTemperature;
            _tmpTemperature = (int) (_stmt.getLong(7));
            final long _tmpVce;
            _tmpVce = _stmt.getLong(8);
            final long _tmpReserveValue;
            _tmpReserveValue = _stmt.getLong(9);
            final int _tmpArray1;
            _tmpArray1 = (int) (_stmt.getLong(10));
            final int _tmpArray2;
            _tmpArray2 = (int) (_stmt.getLong(11));
            final int _tmpArray3;
            _tmpArray3 = (int) (_stmt.getLong(12));
            final int _tmpArray4;
            _tmpArray4 = (int) (_stmt.getLong(13));
            final int _tmpArray5;
            _tmpArray5 = (int) (_stmt.getLong(14));
            final int _tmpArray6;
            _tmpArray6 = (int) (_stmt.getLong(15));
            final int _tmpArray7;
            _tmpArray7 = (int) (_stmt.getLong(16));
            final int _tmpArray8;
            _tmpArray8 = (int) (_stmt.getLong(17));
            final int _tmpOneMinuteArray;
            _tmpOneMinuteArray = (int) (_stmt.getLong(18));
            final int _tmpShowArray;
            _tmpShowArray = (int) (_stmt.getLong(19));
            final int _tmpStateArray;
            _tmpStateArray = (int) (_stmt.getLong(20));
            final int _tmpForecastArray;
            _tmpForecastArray = (int) (_stmt.getLong(21));
            // cloud_tag is stored as an integer and read as true for any non-zero value, so 0
            // gives false and 1 or 2 give true.
            final boolean _tmpCloudTag;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(22));
            _tmpCloudTag = _tmp != 0;
            // init_data follows the same integer-to-boolean rule and is passed to the constructor
            // as the isInitData argument.
            final boolean _tmpIsInitData;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(23));
            _tmpIsInitData = _tmp_1 != 0;
            final int _tmpState;
            _tmpState = (int) (_stmt.getLong(24));
            _item_1 = new SensorCmdInfoModel(_tmpDeviceId,_tmpMac,_tmpActivationTime,_tmpNumber,_tmpMeasureTime,_tmpDc,_tmpVoltage,_tmpTemperature,_tmpVce,_tmpReserveValue,_tmpArray1,_tmpArray2,_tmpArray3,_tmpArray4,_tmpArray5,_tmpArray6,_tmpArray7,_tmpArray8,_tmpOneMinuteArray,_tmpShowArray,_tmpStateArray,_tmpForecastArray,_tmpCloudTag,_tmpIsInitData,_tmpState);
            final int _tmpId;
            // Id is the last selected column, at position 25, and is set after construction
            // because the constructor does not take it.
            _tmpId = (int) (_stmt.getLong(25));
            _item_1.setId(_tmpId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
