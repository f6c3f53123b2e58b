/*
 * Reads and writes local account rows through EntityDao. Most methods use the database from
 * DateApplication.getAccountDb() and do nothing, or return null, when it is null; the overloads
 * taking an AccountDbHelper use that helper instead. Saving and updating stamp user_insert_time
 * with the current time, and getLatestAccount returns the row with the greatest user_insert_time,
 * so the account saved last counts as the latest. updateAccount inserts through createAccount when
 * no row matches the user name.
 */
package net.tellefen.qs.utils;

import com.j256.ormlite.dao.GenericRawResults;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.cache.AccountDbHelper;
import net.tellefen.qs.cache.EntityDao;

public class AccountUtils {
    public static AccountEntity getLatestAccount() {
        AccountEntity result = null;
        if (DateApplication.getAccountDb() != null) {
            EntityDao<AccountEntity> dao = new EntityDao<AccountEntity>(DateApplication.getAccountDb(), AccountEntity.class);
            String sqlStr = "select * from Account " +
                    "Order by user_insert_time desc ";
            Logger2.debugLog(sqlStr);
            try {
                GenericRawResults<AccountEntity> result1 = dao.getDao().queryRaw(sqlStr, new AccountRowMapper());
                ArrayList<AccountEntity> list = new ArrayList<AccountEntity>();
                for (AccountEntity et : result1) {
                    list.add(et);
                }
                // An empty table makes get(0) throw; that and any query failure fall into the
                // catch, so the method returns null.
                result = list.get(0);
            } catch (Exception e) {

            }
        }

        return result;
    }

    public static AccountEntity getAccountByName(String user_name) {
        AccountEntity result = null;
        // Names rejected by CMethod.isEmptyOrZero return null without touching the database; when
        // several rows share the name, the first one returned wins.
        if (!CMethod.isEmptyOrZero(user_name)) {
            // Opens a helper for the "DateAccount" database on each call instead of using
            // DateApplication's shared one.
            AccountDbHelper helper = new AccountDbHelper("DateAccount");
            EntityDao<AccountEntity> dao = new EntityDao<AccountEntity>(helper, AccountEntity.class);
            List<AccountEntity> list = dao.queryByField("user_name", user_name);
            if (list.size() > 0) {
                result = list.get(0);
            }
        }

        return result;
    }

    public static AccountEntity getAccountByName(String user_name, AccountDbHelper accountDbHelper) {
        AccountEntity result = null;
        if (!CMethod.isEmptyOrZero(user_name)) {
            EntityDao<AccountEntity> dao = new EntityDao<AccountEntity>(accountDbHelper, AccountEntity.class);
            List<AccountEntity> list = dao.queryByField("user_name", user_name);
            if (list.size() > 0) {
                result = list.get(0);
            }
        }
        return result;
    }

    public static void saveAccount(AccountEntity acount) {
        if (DateApplication.getAccountDb() != null) {
            EntityDao<AccountEntity> dao = new EntityDao<AccountEntity>(DateApplication.getAccountDb(), AccountEntity.class);
            // Stamping the insert time here makes this account the one getLatestAccount picks
            // next.
            acount.setUser_insert_time(System.currentTimeMillis());
            dao.update(acount);
        }
    }

    public static void saveAccount(AccountEntity acount, AccountDbHelper accountDbHelper) {
        EntityDao<AccountEntity> dao = new EntityDao<AccountEntity>(accountDbHelper, AccountEntity.class);
        acount.setUser_insert_time(System.currentTimeMillis());
        dao.update(acount);
    }

    public static void createAccount(User user) {
        if (DateApplication.getAccountDb() != null) {
            EntityDao<AccountEntity> dao = new EntityDao<AccountEntity>(DateApplication.getAccountDb(), AccountEntity.class);
            AccountEntity account = new AccountEntity();
            account.setUser_name(user.getUser_name());
            account.setUser_password(user.getPassword());
            account.setUser_insert_time(System.currentTimeMillis());
            account.setUser_token(user.getToken());
            account.setUser_sex(user.getSex());
            // A new account starts with every day marker at "0", exit_count 0 and
            // free_letter_user_name "-1".
            account.setEnter_leter_day("0");
            account.setFree_dialog_day("0");
            account.setExit_recommend_day("0");//退出推荐
            account.setExit_count_day("0");
            account.setPull_day_day("0");
            account.setPull_night_day("0");
            account.setPull_pay_day("0");
            account.setUser_create_time(user.getCreate_time());
            account.setExit_count(0);
            account.setFree_letter_user_name("-1");
            account.setMsg_empty_one_add_day("0");
            account.setMsg_empty_two_add_day("0");
            account.setMsg_empty_one_add_hour("7");
            account.setLast_msg_time(System.currentTimeMillis() + "");
            account.setMsg_unread_count("0");
            account.setPk_open_day("0");
            // Payment state is stored as a string: "2" when the user has paid, "1" otherwise.
            if (user.isPay()) {
                account.setUser_is_pay("2");
            } else {
                account.setUser_is_pay("1");
            }
            dao.insert(account);
        }

    }

    public static int updateAccount(User user) {
        if (DateApplication.getAccountDb() != null) {
            EntityDao<AccountEntity> dao = new EntityDao<AccountEntity>(DateApplication.getAccountDb(), AccountEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("user_name", user.getUser_name());
            List<AccountEntity> list = dao.queryByFields(map);
            // Returns 1 when a new row was inserted, 0 when an existing row was updated or no
            // database is available.
            if (list.size() == 0) {
                createAccount(user);
                return 1;
            } else {
                // Only credentials, token, sex and insert time are refreshed; counters and day
                // markers keep their stored values.
                AccountEntity ac = list.get(0);
                ac.setUser_password(user.getPassword());
                ac.setUser_name(user.getUser_name());
                ac.setUser_insert_time(System.currentTimeMillis());
                ac.setUser_token(user.getToken());
                ac.setUser_sex(user.getSex());
                dao.update(ac);
            }
        }
        return 0;
    }

    // 通过反射按字段名给实体赋值
    static AccountEntity setFields(AccountEntity entity, String[] fields, String[] vls) {
        // Sets fields[i] to vls[i] by reflection, pairing the arrays by index, so vls must be at
        // least as long as fields. Only fields declared on AccountEntity itself are found.
        for (int i = 0; i < fields.length; i++) {
            try {
                Field f = AccountEntity.class.getDeclaredField(fields[i]);
                // Class.toString gives "int" or "long" for those primitives and "class ..." for
                // other types, so an int field given "12" gets 12 while any other type receives
                // the raw string.
                if (f.getType().toString().equals("int")) {
                    f.set(entity, Integer.parseInt(vls[i]));
                } else if (f.getType().toString().equals("long")) {
                    f.set(entity, Long.parseLong(vls[i]));
                } else {
                    f.set(entity, vls[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entity;
    }
}
