/*
 * Wraps one ORMLite Dao for entity class T with String ids, obtained once from the helper in the
 * constructor. Each method catches SQLException, prints it and returns a neutral value, so callers
 * get -1, null, an empty list or 0 rather than an exception. The sum helpers build raw SQL against
 * the table name ORMLite derives from the class.
 */
package net.tellefen.qs.cache;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** ORMLite access to one entity table of a database helper. Errors are logged, not thrown. */
public class EntityDao<T> {
    private final OrmLiteSqliteOpenHelper helper;
    private final Class<T> clazz;
    private Dao<T, String> dao;

    public EntityDao(OrmLiteSqliteOpenHelper helper, Class<T> clazz) {
        this.helper = helper;
        this.clazz = clazz;
        try {
            dao = helper.getDao(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<T, String> getDao() {
        return dao;
    }

    public void createTable() {
        try {
            // Creating only when absent means calling this on every start leaves existing rows in
            // place.
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int insert(T entity) {
        try {
            // Returns the row count ORMLite reports, or -1 when the insert fails.
            return dao.create(entity);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** Inserts the row, or updates it when its id exists. */
    public void save(T entity) {
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int update(T entity) {
        try {
            return dao.update(entity);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int delete(T entity) {
        try {
            return dao.delete(entity);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public void deleteAll() {
        try {
            // A delete builder with no where clause removes every row while keeping the table.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public T findByKey(String id) {
        try {
            // Returns null both when no row has this id and when the query fails.
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<T> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }

    public List<T> queryByField(String field, Object value) {
        Map<String, Object> map = new java.util.HashMap<String, Object>();
        map.put(field, value);
        return queryByFields(map);
    }

    public List<T> queryByFields(Map<String, Object> fields) {
        try {
            return dao.queryForFieldValuesArgs(fields);
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }

    public int sumWhereEqual(String column, Map<String, String> where) {
        return sumWhere(column, where, " = ");
    }

    public int sumWhereNotEqual(String column, Map<String, String> where) {
        return sumWhere(column, where, " <> ");
    }

    /** Sums column (counts rows when null) where the number in field is above max or below min. */
    public int sumOutsideRange(String column, String field, String max, String min) {
        // The cast makes the comparison numeric; e.g. with max "30" and min "18", rows whose field
        // is 31 or 17 are included and 18 to 30 are not.
        String f = "cast(" + field + " as integer)";
        return sum(column, " where " + f + " > ? or " + f + " < ?", max, min);
    }

    private int sumWhere(String column, Map<String, String> where, String op) {
        StringBuilder sql = new StringBuilder();
        List<String> args = new ArrayList<String>();
        if (where != null) {
            for (Map.Entry<String, String> e : where.entrySet()) {
                // For where {a=1, b=2} and op " = " this builds " where a = ? and b = ?" with args
                // [1, 2], in the map's iteration order. A null or empty map adds no clause, so the
                // whole table is summed.
                sql.append(sql.length() == 0 ? " where " : " and ").append(e.getKey()).append(op).append("?");
                args.add(e.getValue());
            }
        }
        return sum(column, sql.toString(), args.toArray(new String[args.size()]));
    }

    private int sum(String column, String where, String... args) {
        try {
            // A null column becomes count(1); e.g. column "n" with where " where a = ?" runs
            // select sum(n) from the table where a = ?. The result is narrowed to int, and a
            // failure returns 0.
            return (int) dao.queryRawValue("select " + (column == null ? "count(1)" : "sum(" + column + ")")
                    + " from " + DatabaseTableConfig.extractTableName(clazz) + where, args);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
