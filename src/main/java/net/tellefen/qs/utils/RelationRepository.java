/*
 * Static data access for the Relation and OtherSeeMe tables in the database from
 * DateApplication.getUserSession(). Most methods return an empty list, false, 0 or null, or do
 * nothing, when there is no session; createOtherSeeMe instead opens its own database by name. Raw
 * Relation queries are mapped by RelationRowMapper or FilteredRelationRowMapper, which set fields
 * by reflection through fillRelationFields. The five AppPrefs ignore switches drive both
 * getFilteredRelations, which turns them into query conditions, and getFilterCounts, which either
 * sums a count per switch or adds a condition to a total unread query.
 */
package net.tellefen.qs.utils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.AreaLoader;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.cache.MainDbHelper;
import net.tellefen.qs.entityno.FilterEntity;
import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.entityno.SqlParams;
import net.tellefen.qs.helper.HeadMenuManager;
import net.tellefen.qs.menu.HeaderMenuView;

public class RelationRepository {
    /**
     * Returns relations whose status_chat is 2, newest update_time first. A SQLException is
     * printed, and the rows gathered so far are returned, possibly none.
     */
    public static List<Relation> getChatRelations() {
        MainDbHelper session = DateApplication.getUserSession();
        ArrayList<Relation> relations = new ArrayList<Relation>();
        if (session != null) {
            try {
                EntityDao dao = new EntityDao(DateApplication.getUserSession(), Relation.class);
                StringBuilder sqlBuilder = new StringBuilder();
                sqlBuilder.append("select * from Relation ");
                sqlBuilder.append("where status_chat = 2");
                sqlBuilder.append(" order by ");
                sqlBuilder.append("update_time desc");
                Iterator<Relation> iterator = dao.getDao().queryRaw(sqlBuilder.toString(), new RelationRowMapper()).iterator();
                while (iterator.hasNext()) {
                    Relation relation = iterator.next();
                    relations.add(relation);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return relations;
    }

    /**
     * Returns relations that pass each enabled ignore switch, ordered by count_unread, then
     * is_vip, then update_time, all descending. Any exception is printed, and the rows collected
     * so far are returned.
     */
    public static List<Relation> getFilteredRelations(int offset, int limit) {
        MainDbHelper session = DateApplication.getUserSession();
        ArrayList<Relation> relations = new ArrayList<Relation>();
        if (session != null) {
            EntityDao entityDao = new EntityDao(DateApplication.getUserSession(), Relation.class);
            try {
                Dao dao = entityDao.getDao();
                SqlParams params = new SqlParams();
                if (AppPrefs.isIgnoreNoHeadPhoto()) {
                    // Keeps only rows with avatar_auth_status above 0.
                    params.put("avatar_auth_status", ">", "0");
                }
                if (AppPrefs.isIgnoreRemote()) {
                    params.put("province_id", "=", DateApplication.getCurrentUser().getProvince_id());
                }
                if (AppPrefs.isIgnoreInconformityAge()) {
                    // The age window is exclusive: for age 30 the conditions are age > 27 and age
                    // < 37. A non-numeric or null current age throws NumberFormatException, which
                    // is caught below and yields an empty list.
                    int age = Integer.parseInt(DateApplication.getCurrentUser().getAge());
                    params.put("age", ">", "" + (age - 3));
                    params.put("age", "<", "" + (age + 7));
                }
                if (AppPrefs.isIgnoreNoId())
                    params.put("is_auth", ">", "2");
                if (AppPrefs.isIgnoreGreeting()) {
                    params.put("last_msg_type", "<>", "2");
                }
                Iterator<Relation> iterator = dao.queryRaw("select * from Relation" + params.getParamsString() + " order by count_unread  desc ,is_vip  desc,update_time desc ", new FilteredRelationRowMapper()).iterator();
                while (iterator.hasNext()) {
                    Relation relation = iterator.next();
                    relations.add(relation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return relations;
    }

    /**
     * Stamps the first OtherSeeMe row for userName with the current time in milliseconds; with no
     * matching row nothing is written.
     */
    public static void refreshOtherSeeMeTime(Context context, String userName) {
        if (DateApplication.getUserSession() != null) {
            EntityDao dao = new EntityDao(DateApplication.getUserSession(), OtherSeeMe.class);
            HashMap<String, Object> fields = new HashMap<String, Object>();
            fields.put("user_name", userName);
            List<OtherSeeMe> list = dao.queryByFields(fields);
            if (list.size() > 0) {
                OtherSeeMe seeMe = list.get(0);
                seeMe.setSeeMeTime(System.currentTimeMillis());
                dao.update(seeMe);
            }
        }
    }

    /**
     * Inserts without checking for an existing row with the same user name; with no session
     * nothing is stored.
     */
    public static void saveRelation(Relation relation) {
        if (DateApplication.getUserSession() != null) {
            EntityDao dao = new EntityDao(DateApplication.getUserSession(), Relation.class);
            dao.insert(relation);
        }
    }

    /**
     * Runs in roughly 20% of calls: nextInt(100) + 1 gives 1..100, and only values 1..20 pass. It
     * writes to a separate MainDbHelper opened for databaseName, which the finally block closes.
     * User name "1" is skipped.
     */
    public static void createOtherSeeMe(Relation relation, String databaseName, Context context) {
        int roll = new Random().nextInt(100) + 1;
        if (roll <= 20) {
            MainDbHelper helper = null;
            try {
                if (!"1".equals(relation.getUser_name())) {
                    helper = new MainDbHelper(databaseName);
                    EntityDao dao = new EntityDao(helper, OtherSeeMe.class);
                    OtherSeeMe seeMe = new OtherSeeMe();
                    seeMe.setIsNew("2");
                    seeMe.setUser_name(relation.getUser_name());
                    seeMe.setAge(relation.getAge());
                    // getAvatar() must be non-null; a null avatar throws, is caught below, and
                    // nothing is inserted.
                    seeMe.setImg_url(relation.getAvatar().getImg_url());
                    seeMe.setCreate_time(relation.getCreate_time());
                    seeMe.setSeeMeTime(System.currentTimeMillis());
                    seeMe.setNick_name(relation.getNick_name());
                    seeMe.setUser_height(relation.getUser_height());
                    // The province name is resolved from the area data by the relation's province
                    // id, and salary_id is stored as whatever getIncomeByKey returns for the
                    // relation's salary_id.
                    String areaByID = CMethod.getAreaByID(AreaLoader.loadArea(context), relation.getProvince_id(), null, null);
                    seeMe.setProvince_name(areaByID);
                    seeMe.setProvince_id(relation.getProvince_id());
                    seeMe.setSalary_id(CMethod.getIncomeByKey(context, relation.getSalary_id()));
                    seeMe.setImage_count(relation.getImage_count());
                    seeMe.setCharacter_list(relation.getCharacter_list());
                    seeMe.setHobby_list(relation.getHobby_list());
                    seeMe.setIs_vip(relation.getIs_vip());
                    seeMe.setIs_monthly(relation.getIs_monthly());
                    seeMe.setIsExtra("1");
                    // The insert runs before the menu item is added, so a failed insert adds no
                    // menu entry.
                    dao.insert(seeMe);
                    // The menu item carries the OtherSeeMe as Gson JSON, with a text made of the
                    // nickname followed by " 看过你".
                    HeadMenuManager.getInstance().addItem(new HeaderMenuView.MenuItem(HeaderMenuView.ItemType.LOOK_ME,
                            seeMe.getNick_name() + " 看过你", new com.google.gson.Gson().toJson(seeMe)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.debugLog("create_Other_see_Me_ERROR---------------------------------------------------------" + e.getMessage());
                // The finally block still runs on this early return; with helper null there is
                // nothing to close.
                if (helper == null) {
                    return;
                }
            } finally {
                // Closes the per-call database whether or not the insert succeeded.
                if (helper != null) {
                    helper.close();
                }
            }
        }
    }


    /**
     * Sets count_unread to "0" on the first relation for userName. Returns true only when such a
     * row exists and update does not return -1.
     */
    public static boolean markRelationRead(String userName) {
        if (DateApplication.getUserSession() != null) {
            EntityDao dao = new EntityDao(DateApplication.getUserSession(), Relation.class);
            HashMap<String, Object> fields = new HashMap<String, Object>();
            fields.put("user_name", userName);
            List<Relation> list = dao.queryByFields(fields);
            if (list.size() > 0) {
                Relation relation = list.get(0);
                relation.setCount_unread("0");
                int result = dao.update(relation);
                if (result != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static FilterEntity getFilterCounts() {
        FilterEntity counts = new FilterEntity();
        // The age bounds match getFilteredRelations: for age 30, age_25 is 27 and age_35 is 37. A
        // null current user or a null or non-numeric age throws out of this method, since these
        // lines sit outside any try.
        int age_35 = 7 + Integer.parseInt(DateApplication.getCurrentUser().getAge());
        int age_25 = Integer.parseInt(DateApplication.getCurrentUser().getAge()) - 3;
        int noHeadCount;
        int remoteCount;
        int ageCount;
        int greetCount = 0;
        int noIdCount;
        int letterCount;
        int msgSum;
        int unreadSum = 0;
        if (DateApplication.getUserSession() != null) {
            EntityDao entityDao = new EntityDao(DateApplication.getUserSession(), Relation.class);
            // params collects conditions only for switches that are on, and these restrict the
            // final unread sum; each switch that is off contributes its own count instead, and its
            // condition is left out.
            SqlParams params = new SqlParams();


            if (!AppPrefs.isIgnoreNoHeadPhoto()) {
                HashMap<String, String> conditions = new HashMap<String, String>();
                conditions.put("avatar_auth_status", "1");
                noHeadCount = entityDao.sumWhereNotEqual("count_unread", conditions);
            } else {
                params.put("avatar_auth_status", ">", "0");
                noHeadCount = 0;
            }
            if (!AppPrefs.isIgnoreRemote()) {
                HashMap<String, String> conditions = new HashMap<String, String>();
                conditions.put("province_id", DateApplication.getCurrentUser().getProvince_id());
                remoteCount = entityDao.sumWhereNotEqual("count_unread", conditions);
            } else {
                params.put("province_id", "=", DateApplication.getCurrentUser().getProvince_id());
                remoteCount = 0;
            }
            if (!AppPrefs.isIgnoreInconformityAge()) {
                ageCount = entityDao.sumOutsideRange(null, "age", "" + age_35, "" + age_25);
            } else {
                params.put("age", ">", "" + age_25);
                params.put("age", "<", "" + age_35);
                ageCount = 0;
            }
            if (!AppPrefs.isIgnoreNoId()) {
                HashMap<String, String> conditions = new HashMap<String, String>();
                conditions.put("is_auth", "1");
                noIdCount = entityDao.sumWhereNotEqual("count_unread", conditions);
            } else {
                params.put("is_auth", "=", "1");
                noIdCount = 0;
            }
            // greetCount keeps its initial 0 when greetings are ignored.
            if (!AppPrefs.isIgnoreGreeting()) {
                HashMap<String, String> conditions = new HashMap<String, String>();
                conditions.put("last_msg_type", "2");
                greetCount = entityDao.sumWhereEqual("count_unread", conditions);
            } else {
                params.put("last_msg_type", "<>", "2");
            }
            // The sum of count_msg over all relations, with no conditions; it becomes letterCount
            // on both the success and the failure path.
            msgSum = entityDao.sumWhereEqual("count_msg", null);
            Dao dao = entityDao.getDao();
            try {
                String paramsString = params.getParamsString();
                StringBuilder sqlBuilder = new StringBuilder();
                sqlBuilder.append("select sum( count_unread ) from ");
                sqlBuilder.append(Relation.class.getSimpleName());
                sqlBuilder.append(paramsString);
                String sql = sqlBuilder.toString();
                // Reads the first column of the first row. A null, empty or zero sum leaves
                // unreadSum at 0.
                String[] row = (String[]) dao.queryRaw(sql).getResults().get(0);
                if ((row.length > 0) && (!CMethod.isEmptyOrZero(row[0])))
                    unreadSum = Integer.parseInt(row[0]);
                letterCount = msgSum;
            } catch (Exception e) {
                e.printStackTrace();
                letterCount = msgSum;
                unreadSum = 0;
            }
        } else {
            // Without a session every count is 0.
            unreadSum = noHeadCount = noIdCount = remoteCount = greetCount = 0;
            letterCount = ageCount = 0;
        }
        counts.setUnReadCount(unreadSum);
        counts.setNo_head_count(noHeadCount);
        counts.setLetterCount(letterCount);
        counts.setNoIdCount(noIdCount);
        counts.setRemoteCount(remoteCount);
        counts.setAgeCount(ageCount);
        counts.setGreetCount(greetCount);
        return counts;
    }

    /**
     * Pairs names[i] with values[i] and sets the declared Relation field of exactly that name by
     * reflection. A column with no matching field, an inaccessible or non-String field, or a
     * missing value throws inside the loop. The error is printed and that column is skipped, so
     * the other columns are still set.
     */
    static Relation fillRelationFields(Relation relation, String[] names, String[] values) {
        for (int i = 0; i < names.length; i++) {
            try {
                Field field = Relation.class.getDeclaredField(names[i]);
                field.set(relation, values[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return relation;
    }

    /**
     * Returns true only when a session exists and EntityDao.update does not return -1.
     */
    public static boolean updateRelation(Relation relation) {
        if (DateApplication.getUserSession() != null) {
            EntityDao dao = new EntityDao(DateApplication.getUserSession(), Relation.class);
            return dao.update(relation) != -1;
        }
        return false;
    }

    /**
     * Counts relations with any unread messages, excluding last_msg_type 97. A null, empty or zero
     * result, or any SQLException, gives 0.
     */
    public static int getUnreadCount() {
        try {
            if (DateApplication.getUserSession() != null) {
                EntityDao dao = new EntityDao(DateApplication.getUserSession(), Relation.class);
                String[] row = (String[]) dao.getDao().queryRaw("select count(1) from Relation where count_unread > 0 and last_msg_type <> 97").getResults().get(0);
                if ((row.length > 0) && (!CMethod.isEmptyOrZero(row[0])))
                    return Integer.parseInt(row[0]);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * Returns every OtherSeeMe row, or null rather than an empty list when there is no session, so
     * callers must check for null.
     */
    public static List<OtherSeeMe> getOtherSeeMeList() {
        if (DateApplication.getUserSession() != null) {
            EntityDao dao = new EntityDao(DateApplication.getUserSession(), OtherSeeMe.class);
            return dao.queryAll();
        }
        return null;
    }
}
