/*
 * Maps SensorReserveInfoModel objects to rows of the sensor_reserve_info table. The constructor
 * builds one insert adapter that writes a list of models, and an id of 0 is stored as NULL. The
 * remaining methods run raw SQL keyed on the mac column to read rows back or delete them, or they
 * clear the whole table. Each call runs blocking through DBUtil.performBlocking; writes run inside
 * a transaction.
 */
package com.torrovik.cgm.sejoycgm.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.torrovik.cgm.sejoycgm.model.SensorReserveInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorReserveInfoDao_Impl implements SensorReserveInfoDao {
  private final RoomDatabase __db;

  // Reused for every batch insert; it holds only the SQL and binding logic, not a connection.
  private final EntityInsertAdapter<SensorReserveInfoModel> __insertAdapterOfSensorReserveInfoModel;

  public SensorReserveInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSensorReserveInfoModel = new EntityInsertAdapter<SensorReserveInfoModel>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a model whose id is still 0 is inserted
        // without an explicit key.
        return "INSERT OR ABORT INTO `sensor_reserve_info` (`mac`,`number`,`cmd`,`validDataLength`,`validData`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SensorReserveInfoModel entity) {
        if (entity.getMac() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getMac());
        }
        statement.bindLong(2, entity.getNumber());
        if (entity.getCmd() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCmd());
        }
        statement.bindLong(4, entity.getValidDataLength());
        if (entity.getValidData() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getValidData());
        }
        // The id is bound last to match the sixth placeholder, the one wrapped in nullif.
        statement.bindLong(6, entity.getId());
      }
    };
  }

  @Override
  public void insert(final List<SensorReserveInfoModel> sensorReserveInfoModel) {
    if (sensorReserveInfoModel == null) throw new NullPointerException();
    // The whole list is inserted in one transaction, so an OR ABORT failure on one element throws
    // and also undoes the rows already written by this call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSensorReserveInfoModel.insert(_connection, sensorReserveInfoModel);
      return null;
    });
  }

  @Override
  public List<SensorReserveInfoModel> getSensorReserveInfos(final String mac) {
    final String _sql = "SELECT * FROM sensor_reserve_info WHERE mac = ?";
    // The query is read-only and not in a transaction; a null mac binds NULL, and "mac = NULL"
    // matches no row, so the result is an empty list.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        // Columns are resolved by name, so the SELECT * column order does not matter; a missing
        // column throws.
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfCmd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cmd");
        final int _columnIndexOfValidDataLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validDataLength");
        final int _columnIndexOfValidData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validData");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<SensorReserveInfoModel> _result = new ArrayList<SensorReserveInfoModel>();
        while (_stmt.step()) {
          final SensorReserveInfoModel _item;
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final int _tmpNumber;
          _tmpNumber = (int) (_stmt.getLong(_columnIndexOfNumber));
          final String _tmpCmd;
          if (_stmt.isNull(_columnIndexOfCmd)) {
            _tmpCmd = null;
          } else {
            _tmpCmd = _stmt.getText(_columnIndexOfCmd);
          }
          final int _tmpValidDataLength;
          _tmpValidDataLength = (int) (_stmt.getLong(_columnIndexOfValidDataLength));
          final String _tmpValidData;
          if (_stmt.isNull(_columnIndexOfValidData)) {
            _tmpValidData = null;
          } else {
            _tmpValidData = _stmt.getText(_columnIndexOfValidData);
          }
          // The constructor has no id argument, so the id is read after it and applied with setId.
          _item = new SensorReserveInfoModel(_tmpMac,_tmpNumber,_tmpCmd,_tmpValidDataLength,_tmpValidData);
          final int _tmpId;
          // The id is read as a plain int, so a NULL id reads as 0 rather than null.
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

  @Override
  public void delete(final String mac) {
    final String _sql = "DELETE FROM sensor_reserve_info WHERE mac = ?";
    // The delete runs in a transaction; as with the query, a null mac matches nothing, so no rows
    // are removed.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        // A single step() runs the DELETE, since it returns no rows to iterate.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAll() {
    // There is no WHERE clause, so every row is removed whatever its mac.
    final String _sql = "DELETE FROM sensor_reserve_info";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Only strings and numbers are mapped, so no type converters are required.
    return Collections.emptyList();
  }
}
