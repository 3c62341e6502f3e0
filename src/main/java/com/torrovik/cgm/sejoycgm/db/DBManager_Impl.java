/*
 * Defines the SQLite schema for four sensor and glucose tables and checks it on open through the
 * Room library, then hands out one lazily created DAO per table. Room calls createOpenDelegate to
 * get the callbacks that create, drop, migrate and validate the tables on a SQLiteConnection.
 * createInvalidationTracker and clearAllTables name the same four tables, so a table added to the
 * schema has to be added to both lists as well. Each DAO accessor builds its implementation once,
 * passing this database, and returns the same instance on every later call.
 */
package com.torrovik.cgm.sejoycgm.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DBManager_Impl extends DBManager {
  // Cached DAO instance, null until sensorBaseInfoDao is first called; volatile so a thread taking
  // the unlocked fast path sees a fully constructed object once another thread has stored it.
  private volatile SensorBaseInfoDao _sensorBaseInfoDao;

  // Same lazy, volatile cache as above, filled by sensorReserveInfoDao.
  private volatile SensorReserveInfoDao _sensorReserveInfoDao;

  // Same lazy, volatile cache as above, filled by sensorCmdInfoDao.
  private volatile SensorCmdInfoDao _sensorCmdInfoDao;

  // Same lazy, volatile cache as above, filled by glucoseNoticeModelDao.
  private volatile GlucoseNoticeModelDao _glucoseNoticeModelDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first argument is the schema version, 1. The second string is the same value written
    // into room_master_table by createAllTables, so a file created here passes Room's identity
    // check on later opens.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "fe7648f54059dd23a24ab87a688a3bfb", "998012b935074d7b7fa186b01fbef83b") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Rows are keyed by mac. server_device_id and stack_data_for_c are the only columns
        // without NOT NULL, so an insert that leaves any other column null fails.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `sensor_base_info` (`mac` TEXT NOT NULL, `name` TEXT NOT NULL, `model` TEXT NOT NULL, `server_device_id` INTEGER, `bound_code` TEXT NOT NULL, `connect_code` TEXT NOT NULL, `activation_time` INTEGER NOT NULL, `production_time` INTEGER NOT NULL, `production_expire_time` INTEGER NOT NULL, `expiration_time` INTEGER NOT NULL, `firmware_version` TEXT NOT NULL, `hardware_version` TEXT NOT NULL, `state` INTEGER NOT NULL, `stack_data_for_c` BLOB, PRIMARY KEY(`mac`))");
        // Unique index on mac alone. A second row with the same mac is rejected, or replaced,
        // depending on the conflict strategy the DAO uses.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_sensor_base_info_mac` ON `sensor_base_info` (`mac`)");
        // id is an AUTOINCREMENT key, so mac may repeat here. Several rows can belong to one
        // sensor.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `sensor_reserve_info` (`mac` TEXT NOT NULL, `number` INTEGER NOT NULL, `cmd` TEXT NOT NULL, `validDataLength` INTEGER NOT NULL, `validData` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_sensor_reserve_info_mac` ON `sensor_reserve_info` (`mac`)");
        // Holds one row per numbered record of a sensor. deviceId is the only nullable column, and
        // id autoincrements.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `sensor_cmd_info` (`deviceId` INTEGER, `mac` TEXT NOT NULL, `activation_time` INTEGER NOT NULL, `number` INTEGER NOT NULL, `measure_time` INTEGER NOT NULL, `dc` INTEGER NOT NULL, `voltage` INTEGER NOT NULL, `temperature` INTEGER NOT NULL, `vce` INTEGER NOT NULL, `reserve_value` INTEGER NOT NULL, `array1` INTEGER NOT NULL, `array2` INTEGER NOT NULL, `array3` INTEGER NOT NULL, `array4` INTEGER NOT NULL, `array5` INTEGER NOT NULL, `array6` INTEGER NOT NULL, `array7` INTEGER NOT NULL, `array8` INTEGER NOT NULL, `one_minute_array` INTEGER NOT NULL, `show_array` INTEGER NOT NULL, `state_array` INTEGER NOT NULL, `forecast_array` INTEGER NOT NULL, `cloud_tag` INTEGER NOT NULL, `init_data` INTEGER NOT NULL, `state` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Plain index for lookups by mac. It allows duplicate values.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_sensor_cmd_info_mac` ON `sensor_cmd_info` (`mac`)");
        // Enforces at most one row per (mac, number) pair. For example, a second row with mac "A"
        // and number 7 conflicts with the first, while number 8 for the same mac does not.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_sensor_cmd_info_mac_number` ON `sensor_cmd_info` (`mac`, `number`)");
        // Unlike the other tables, id here has no NOT NULL, and the table has no index.
        // onValidateSchema expects exactly that: id is checked with notNull false and the index
        // set is empty.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `glucose_notice_model` (`mac` TEXT NOT NULL, `deviceId` INTEGER NOT NULL, `number` INTEGER NOT NULL, `measure_time` INTEGER NOT NULL, `show_array` INTEGER NOT NULL, `init_data` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Room's bookkeeping table, which holds the schema identity.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 plus INSERT OR REPLACE keep a single row, so running this again
        // overwrites the hash instead of adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fe7648f54059dd23a24ab87a688a3bfb')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the four entity tables and leaves room_master_table in place. No foreign keys
        // are declared, so the drop order does not matter.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `sensor_base_info`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `sensor_reserve_info`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `sensor_cmd_info`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `glucose_notice_model`");
      }

      // No extra work after the tables are first created.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Prepares invalidation tracking on this connection so observers of the four tables are
        // told about later writes. Skipping it would stop change notifications.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes any full-text-search sync triggers before a migration runs. No FTS tables are
        // declared here, and onPostMigrate is empty.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks the tables in a fixed order: base info, reserve info, cmd info, then notice model.
      // For each one it builds the expected TableInfo, reads the live one from the connection and
      // compares them. The first mismatch returns a failed result whose message shows both
      // descriptions, so later tables are not checked.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The initial capacity matches the 14 columns put below.
        final Map<String, TableInfo.Column> _columnsSensorBaseInfo = new HashMap<String, TableInfo.Column>(14);
        // The fourth argument is the column's position in the primary key, starting at 1, and 0
        // means not part of it. mac is the only key column here, so it alone carries 1.
        _columnsSensorBaseInfo.put("mac", new TableInfo.Column("mac", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorBaseInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorBaseInfo.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The third argument is notNull. It is false here and for stack_data_for_c, which matches
        // the two columns created without NOT NULL.
        _columnsSensorBaseInfo.put("server_device_id", new TableInfo.Column("server_device_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorBaseInfo.put("bound_code", new TableInfo.Column("bound_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorBaseInfo.put("connect_code", new TableInfo.Column("connect_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorBaseInfo.put("activation_time", new TableInfo.Column("activation_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorBaseInfo.put("production_time", new TableInfo.Column("production_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorBaseInfo.put("production_expire_time", new TableInfo.Column("production_expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorBaseInfo.put("expiration_time", new TableInfo.Column("expiration_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorBaseInfo.put("firmware_version", new TableInfo.Column("firmware_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorBaseInfo.put("hardware_version", new TableInfo.Column("hardware_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorBaseInfo.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorBaseInfo.put("stack_data_for_c", new TableInfo.Column("stack_data_for_c", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSensorBaseInfo = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSensorBaseInfo = new HashSet<TableInfo.Index>(1);
        // The expected index must be unique, over mac only, in ascending order. A non-unique or
        // differently named index on the live table fails the comparison.
        _indicesSensorBaseInfo.add(new TableInfo.Index("index_sensor_base_info_mac", true, Arrays.asList("mac"), Arrays.asList("ASC")));
        final TableInfo _infoSensorBaseInfo = new TableInfo("sensor_base_info", _columnsSensorBaseInfo, _foreignKeysSensorBaseInfo, _indicesSensorBaseInfo);
        final TableInfo _existingSensorBaseInfo = TableInfo.read(connection, "sensor_base_info");
        // A mismatch names both the table and its model class and prints the expected and found
        // layouts, which helps trace a schema drift back to the right entity.
        if (!_infoSensorBaseInfo.equals(_existingSensorBaseInfo)) {
          return new RoomOpenDelegate.ValidationResult(false, "sensor_base_info(com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel).\n"
                  + " Expected:\n" + _infoSensorBaseInfo + "\n"
                  + " Found:\n" + _existingSensorBaseInfo);
        }
        final Map<String, TableInfo.Column> _columnsSensorReserveInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsSensorReserveInfo.put("mac", new TableInfo.Column("mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorReserveInfo.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorReserveInfo.put("cmd", new TableInfo.Column("cmd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorReserveInfo.put("validDataLength", new TableInfo.Column("validDataLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorReserveInfo.put("validData", new TableInfo.Column("validData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Only id carries key position 1 in this table. mac is 0 here, unlike in sensor_base_info.
        _columnsSensorReserveInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSensorReserveInfo = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSensorReserveInfo = new HashSet<TableInfo.Index>(1);
        // false marks this mac index as non-unique, matching the plain CREATE INDEX in
        // createAllTables.
        _indicesSensorReserveInfo.add(new TableInfo.Index("index_sensor_reserve_info_mac", false, Arrays.asList("mac"), Arrays.asList("ASC")));
        final TableInfo _infoSensorReserveInfo = new TableInfo("sensor_reserve_info", _columnsSensorReserveInfo, _foreignKeysSensorReserveInfo, _indicesSensorReserveInfo);
        final TableInfo _existingSensorReserveInfo = TableInfo.read(connection, "sensor_reserve_info");
        if (!_infoSensorReserveInfo.equals(_existingSensorReserveInfo)) {
          return new RoomOpenDelegate.ValidationResult(false, "sensor_reserve_info(com.torrovik.cgm.sejoycgm.model.SensorReserveInfoModel).\n"
                  + " Expected:\n" + _infoSensorReserveInfo + "\n"
                  + " Found:\n" + _existingSensorReserveInfo);
        }
        // The capacity covers all 26 columns of this table.
        final Map<String, TableInfo.Column> _columnsSensorCmdInfo = new HashMap<String, TableInfo.Column>(26);
        // deviceId is the only nullable column of this table, so it is checked with notNull false.
        _columnsSensorCmdInfo.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("mac", new TableInfo.Column("mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("activation_time", new TableInfo.Column("activation_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("measure_time", new TableInfo.Column("measure_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("dc", new TableInfo.Column("dc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("voltage", new TableInfo.Column("voltage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("temperature", new TableInfo.Column("temperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("vce", new TableInfo.Column("vce", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("reserve_value", new TableInfo.Column("reserve_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("array1", new TableInfo.Column("array1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("array2", new TableInfo.Column("array2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("array3", new TableInfo.Column("array3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("array4", new TableInfo.Column("array4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("array5", new TableInfo.Column("array5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("array6", new TableInfo.Column("array6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("array7", new TableInfo.Column("array7", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("array8", new TableInfo.Column("array8", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("one_minute_array", new TableInfo.Column("one_minute_array", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("show_array", new TableInfo.Column("show_array", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("state_array", new TableInfo.Column("state_array", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("forecast_array", new TableInfo.Column("forecast_array", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("cloud_tag", new TableInfo.Column("cloud_tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("init_data", new TableInfo.Column("init_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorCmdInfo.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The autoincrement id is the single primary-key column.
        _columnsSensorCmdInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSensorCmdInfo = new HashSet<TableInfo.ForeignKey>(0);
        // Two indices are expected: the plain mac index and the unique composite one.
        final Set<TableInfo.Index> _indicesSensorCmdInfo = new HashSet<TableInfo.Index>(2);
        _indicesSensorCmdInfo.add(new TableInfo.Index("index_sensor_cmd_info_mac", false, Arrays.asList("mac"), Arrays.asList("ASC")));
        // Column order counts: the index must cover mac first and then number, both ascending, and
        // must be unique to match.
        _indicesSensorCmdInfo.add(new TableInfo.Index("index_sensor_cmd_info_mac_number", true, Arrays.asList("mac", "number"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSensorCmdInfo = new TableInfo("sensor_cmd_info", _columnsSensorCmdInfo, _foreignKeysSensorCmdInfo, _indicesSensorCmdInfo);
        final TableInfo _existingSensorCmdInfo = TableInfo.read(connection, "sensor_cmd_info");
        if (!_infoSensorCmdInfo.equals(_existingSensorCmdInfo)) {
          return new RoomOpenDelegate.ValidationResult(false, "sensor_cmd_info(com.torrovik.cgm.sejoycgm.model.SensorCmdInfoModel).\n"
                  + " Expected:\n" + _infoSensorCmdInfo + "\n"
                  + " Found:\n" + _existingSensorCmdInfo);
        }
        final Map<String, TableInfo.Column> _columnsGlucoseNoticeModel = new HashMap<String, TableInfo.Column>(7);
        _columnsGlucoseNoticeModel.put("mac", new TableInfo.Column("mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // deviceId is NOT NULL here, unlike the column of the same name in sensor_cmd_info.
        _columnsGlucoseNoticeModel.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseNoticeModel.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseNoticeModel.put("measure_time", new TableInfo.Column("measure_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseNoticeModel.put("show_array", new TableInfo.Column("show_array", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseNoticeModel.put("init_data", new TableInfo.Column("init_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false with key position 1 matches the id declared without NOT NULL.
        _columnsGlucoseNoticeModel.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysGlucoseNoticeModel = new HashSet<TableInfo.ForeignKey>(0);
        // The table is created without indices, so the expected set is empty.
        final Set<TableInfo.Index> _indicesGlucoseNoticeModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlucoseNoticeModel = new TableInfo("glucose_notice_model", _columnsGlucoseNoticeModel, _foreignKeysGlucoseNoticeModel, _indicesGlucoseNoticeModel);
        final TableInfo _existingGlucoseNoticeModel = TableInfo.read(connection, "glucose_notice_model");
        if (!_infoGlucoseNoticeModel.equals(_existingGlucoseNoticeModel)) {
          return new RoomOpenDelegate.ValidationResult(false, "glucose_notice_model(com.torrovik.cgm.sejoycgm.model.GlucoseNoticeModel).\n"
                  + " Expected:\n" + _infoGlucoseNoticeModel + "\n"
                  + " Found:\n" + _existingGlucoseNoticeModel);
        }
        // All four tables matched, so the open continues with no message.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views are declared, so both maps stay empty.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracked tables are the same four that createAllTables makes. A table missing from this
    // list would not trigger change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sensor_base_info","sensor_reserve_info","sensor_cmd_info","glucose_notice_model");
  }

  @Override
  public void clearAllTables() {
    // false tells Room that no foreign keys are declared, so it deletes the rows of the four
    // tables without handling constraints between them.
    super.performClear(false, "sensor_base_info", "sensor_reserve_info", "sensor_cmd_info", "glucose_notice_model");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, which lets Room
    // check that every required converter has been supplied.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SensorBaseInfoDao.class, SensorBaseInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SensorReserveInfoDao.class, SensorReserveInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SensorCmdInfoDao.class, SensorCmdInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GlucoseNoticeModelDao.class, GlucoseNoticeModelDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so Room receives an empty set.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // With schema version 1 and no auto migrations declared, the list is empty and the parameter
    // is not read.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SensorBaseInfoDao sensorBaseInfoDao() {
    // Fast path: once the DAO exists, it is returned without taking the lock.
    if (_sensorBaseInfoDao != null) {
      return _sensorBaseInfoDao;
    } else {
      // Double-checked creation. The second null test inside the lock stops two threads that both
      // missed the fast path from each building a DAO.
      synchronized(this) {
        if(_sensorBaseInfoDao == null) {
          _sensorBaseInfoDao = new SensorBaseInfoDao_Impl(this);
        }
        return _sensorBaseInfoDao;
      }
    }
  }

  @Override
  public SensorReserveInfoDao sensorReserveInfoDao() {
    // Same lazy, double-checked creation as sensorBaseInfoDao.
    if (_sensorReserveInfoDao != null) {
      return _sensorReserveInfoDao;
    } else {
      synchronized(this) {
        if(_sensorReserveInfoDao == null) {
          _sensorReserveInfoDao = new SensorReserveInfoDao_Impl(this);
        }
        return _sensorReserveInfoDao;
      }
    }
  }

  @Override
  public SensorCmdInfoDao sensorCmdInfoDao() {
    // Same lazy, double-checked creation as sensorBaseInfoDao.
    if (_sensorCmdInfoDao != null) {
      return _sensorCmdInfoDao;
    } else {
      synchronized(this) {
        if(_sensorCmdInfoDao == null) {
          _sensorCmdInfoDao = new SensorCmdInfoDao_Impl(this);
        }
        return _sensorCmdInfoDao;
      }
    }
  }

  @Override
  public GlucoseNoticeModelDao glucoseNoticeModelDao() {
    // Same lazy, double-checked creation as sensorBaseInfoDao.
    if (_glucoseNoticeModelDao != null) {
      return _glucoseNoticeModelDao;
    } else {
      synchronized(this) {
        if(_glucoseNoticeModelDao == null) {
          _glucoseNoticeModelDao = new GlucoseNoticeModelDao_Impl(this);
        }
        return _glucoseNoticeModelDao;
      }
    }
  }
}
