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

/**
 * Static queries on the current user's session database. Without a session, each method returns an
 * empty list, false, 0 or null instead of querying.
 */
public class RelationRepository {
    /**
     * Returns relations with status_chat 2, newest update_time first. An SQLException is logged,
     * and the list is returned as it stands.
     */
    public static List<Relation> getChatRelations() {
        MainDbHelper localUserSession = DateApplication.getUserSession();
        ArrayList<Relation> localArrayList = new ArrayList<Relation>();
        if (localUserSession != null) {
            try {
                EntityDao localEntityDao = new EntityDao(DateApplication.getUserSession(), Relation.class);
                StringBuilder sqlBuilder = new StringBuilder();
                sqlBuilder.append("select * from Relation ");
                sqlBuilder.append("where status_chat = 2");
                sqlBuilder.append(" order by ");
                sqlBuilder.append("update_time desc");
                Iterator<Relation> iterator = localEntityDao.getDao().queryRaw(sqlBuilder.toString(), new RelationRowMapper()).iterator();
                while (iterator.hasNext()) {
                    Relation localRelation = iterator.next();
                    localArrayList.add(localRelation);
                }
            } catch (SQLException localSQLException) {
                localSQLException.printStackTrace();
            }
        }
        return localArrayList;
    }

    /**
     * Each enabled AppPrefs ignore flag adds one WHERE condition. Rows are sorted by unread count,
     * then VIP, then recency. Any exception is logged, and the list is returned as it stands.
     */
    public static List<Relation> getFilteredRelations(int paramInt1, int paramInt2) {
        MainDbHelper localUserSession = DateApplication.getUserSession();
        ArrayList<Relation> localArrayList = new ArrayList<Relation>();
        if (localUserSession != null) {
            EntityDao localEntityDao = new EntityDao(DateApplication.getUserSession(), Relation.class);
            try {
                Dao localDao = localEntityDao.getDao();
                SqlParams localSqlParams = new SqlParams();
                if (AppPrefs.isIgnoreNoHeadPhoto()) {
                    localSqlParams.put("avatar_auth_status", ">", "0");
                }
                if (AppPrefs.isIgnoreRemote()) {
                    localSqlParams.put("province_id", "=", DateApplication.getCurrentUser().getProvince_id());
                }
                if (AppPrefs.isIgnoreInconformityAge()) {
                    // The user's age must parse as an int. Otherwise the exception is caught below
                    // and no rows are returned. For example, age 25 keeps rows with age > 22 and <
                    // 32.
                    int age = Integer.parseInt(DateApplication.getCurrentUser().getAge());
                    localSqlParams.put("age", ">", "" + (age - 3));
                    localSqlParams.put("age", "<", "" + (age + 7));
                }
                if (AppPrefs.isIgnoreNoId())
                    localSqlParams.put("is_auth", ">", "2");
                if (AppPrefs.isIgnoreGreeting()) {
                    localSqlParams.put("last_msg_type", "<>", "2");
                }
                Iterator<Relation> iterator = localDao.queryRaw("select * from Relation" + localSqlParams.getParamsString() + " order by count_unread  desc ,is_vip  desc,update_time desc ", new FilteredRelationRowMapper()).iterator();
                while (iterator.hasNext()) {
                    Relation localRelation = iterator.next();
                    localArrayList.add(localRelation);
                }
            } catch (Exception localException1) {
                localException1.printStackTrace();
            }
        }
        return localArrayList;
    }

    /**
     * Updates only the first OtherSeeMe record with this user name. Nothing is created when none
     * exists.
     */
    public static void refreshOtherSeeMeTime(Context paramContext, String paramString) {
        if (DateApplication.getUserSession() != null) {
            EntityDao localEntityDao = new EntityDao(DateApplication.getUserSession(), OtherSeeMe.class);
            HashMap<String, Object> localHashMap = new HashMap<String, Object>();
            localHashMap.put("user_name", paramString);
            List<OtherSeeMe> list = localEntityDao.queryByFields(localHashMap);
            if (list.size() > 0) {
                OtherSeeMe localOtherSeeMe = (OtherSeeMe) list.get(0);
                localOtherSeeMe.setSeeMeTime(System.currentTimeMillis());
                localEntityDao.update(localOtherSeeMe);
            }
        }
    }

    public static void saveRelation(Relation paramRelation) {
        if (DateApplication.getUserSession() != null) {
            EntityDao localEntityDao = new EntityDao(DateApplication.getUserSession(), Relation.class);
            localEntityDao.insert(paramRelation);
        }
    }

    /**
     * Runs in roughly 20% of calls: nextInt(100) + 1 gives 1..100, and only values 1..20 pass. It
     * writes to a separate MainDbHelper opened for paramString, which the finally block closes.
     * User name "1" is skipped.
     */
    public static void createOtherSeeMe(Relation paramRelation, String paramString, Context paramContext) {
        int i = new Random().nextInt(100) + 1;
        if (i <= 20) {
            MainDbHelper localObject = null;
            try {
                if (!"1".equals(paramRelation.getUser_name())) {
                    localObject = new MainDbHelper(paramString);
                    EntityDao localEntityDao = new EntityDao(localObject, OtherSeeMe.class);
                    OtherSeeMe localOtherSeeMe = new OtherSeeMe();
                    localOtherSeeMe.setIsNew("2");
                    localOtherSeeMe.setUser_name(paramRelation.getUser_name());
                    localOtherSeeMe.setAge(paramRelation.getAge());
                    // The relation must have an avatar. Otherwise the exception is logged and
                    // nothing is saved.
                    localOtherSeeMe.setImg_url(paramRelation.getAvatar().getImg_url());
                    localOtherSeeMe.setCreate_time(paramRelation.getCreate_time());
                    localOtherSeeMe.setSeeMeTime(System.currentTimeMillis());
                    localOtherSeeMe.setNick_name(paramRelation.getNick_name());
                    localOtherSeeMe.setUser_height(paramRelation.getUser_height());
                    String areaByID = CMethod.getAreaByID(AreaLoader.loadArea(paramContext), paramRelation.getProvince_id(), null, null);
                    localOtherSeeMe.setProvince_name(areaByID);
                    localOtherSeeMe.setProvince_id(paramRelation.getProvince_id());
                    localOtherSeeMe.setSalary_id(CMethod.getIncomeByKey(paramContext, paramRelation.getSalary_id()));
                    localOtherSeeMe.setImage_count(paramRelation.getImage_count());
                    localOtherSeeMe.setCharacter_list(paramRelation.getCharacter_list());
                    localOtherSeeMe.setHobby_list(paramRelation.getHobby_list());
                    localOtherSeeMe.setIs_vip(paramRelation.getIs_vip());
                    localOtherSeeMe.setIs_monthly(paramRelation.getIs_monthly());
                    localOtherSeeMe.setIsExtra("1");
                    localEntityDao.insert(localOtherSeeMe);
                    HeadMenuManager.getInstance().addItem(new HeaderMenuView.MenuItem(HeaderMenuView.ItemType.LOOK_ME,
                            localOtherSeeMe.getNick_name() + " 看过你", new com.google.gson.Gson().toJson(localOtherSeeMe)));
                }
            } catch (Exception localException) {
                localException.printStackTrace();
                Logger2.debugLog("create_Other_see_Me_ERROR---------------------------------------------------------" + localException.getMessage());
                if (localObject == null) {
                    return;
                }
            } finally {
                if (localObject != null) {
                    ((MainDbHelper) localObject).close();
                }
            }
        }
    }


    /**
     * Zeroes the unread count of the first relation with this user name. Returns true unless
     * update reports -1. Returns false when there is no session or no match.
     */
    public static boolean markRelationRead(String paramString) {
        if (DateApplication.getUserSession() != null) {
            EntityDao localEntityDao = new EntityDao(DateApplication.getUserSession(), Relation.class);
            HashMap<String, Object> localHashMap = new HashMap<String, Object>();
            localHashMap.put("user_name", paramString);
            List<Relation> list = localEntityDao.queryByFields(localHashMap);
            if (list.size() > 0) {
                Relation localRelation = (Relation) list.get(0);
                localRelation.setCount_unread("0");
                int i = localEntityDao.update(localRelation);
                if (i != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The current user and a numeric age are needed even without a session, because they are read
     * first. For each category whose ignore preference is on, the count is 0 and its condition
     * narrows the total unread sum instead.
     */
    public static FilterEntity getFilterCounts() {
        int h = 0;
        FilterEntity localFilterEntity = new FilterEntity();
        // For age 25, age_35 is 32 and age_25 is 22, the same window as getFilteredRelations.
        int age_35 = 7 + Integer.parseInt(DateApplication.getCurrentUser().getAge());
        int age_25 = Integer.parseInt(DateApplication.getCurrentUser().getAge()) - 3;
        int k;
        int l;
        int i5;
        int i1 = 0;
        int j;
        int i4;
        int m;
        int i2 = 0;
        if (DateApplication.getUserSession() != null) {
            EntityDao localEntityDao = new EntityDao(DateApplication.getUserSession(), Relation.class);
            SqlParams localSqlParams = new SqlParams();


            if (!AppPrefs.isIgnoreNoHeadPhoto()) {
                HashMap<String, String> localHashMap4 = new HashMap<String, String>();
                localHashMap4.put("avatar_auth_status", "1");
                k = localEntityDao.sumWhereNotEqual("count_unread", localHashMap4);
            } else {
                localSqlParams.put("avatar_auth_status", ">", "0");
                k = 0;
            }
            if (!AppPrefs.isIgnoreRemote()) {
                HashMap<String, String> localHashMap3 = new HashMap<String, String>();
                localHashMap3.put("province_id", DateApplication.getCurrentUser().getProvince_id());
                l = localEntityDao.sumWhereNotEqual("count_unread", localHashMap3);
            } else {
                localSqlParams.put("province_id", "=", DateApplication.getCurrentUser().getProvince_id());
                l = 0;
            }
            if (!AppPrefs.isIgnoreInconformityAge()) {
                i5 = localEntityDao.sumOutsideRange(null, "age", "" + age_35, "" + age_25);
            } else {
                localSqlParams.put("age", ">", "" + age_25);
                localSqlParams.put("age", "<", "" + age_35);
                i5 = 0;
            }
            if (!AppPrefs.isIgnoreNoId()) {
                HashMap<String, String> localHashMap2 = new HashMap<String, String>();
                localHashMap2.put("is_auth", "1");
                j = localEntityDao.sumWhereNotEqual("count_unread", localHashMap2);
            } else {
                localSqlParams.put("is_auth", "=", "1");
                j = 0;
            }
            // i1 keeps its initial 0 when greetings are ignored.
            if (!AppPrefs.isIgnoreGreeting()) {
                HashMap<String, String> localhashMap1 = new HashMap<String, String>();
                localhashMap1.put("last_msg_type", "2");
                i1 = localEntityDao.sumWhereEqual("count_unread", localhashMap1);
            } else {
                localSqlParams.put("last_msg_type", "<>", "2");
            }
            m = localEntityDao.sumWhereEqual("count_msg", null);
            Dao localDao = localEntityDao.getDao();
            try {
                String paramsString = localSqlParams.getParamsString();
                StringBuilder sqlBuilder = new StringBuilder();
                sqlBuilder.append("select sum( count_unread ) from ");
                sqlBuilder.append(Relation.class.getSimpleName());
                sqlBuilder.append(paramsString);
                String sql = sqlBuilder.toString();
                // Reads the first column of the first row. A null, empty or zero sum leaves i2 at
                // 0.
                String[] localObject = (String[]) localDao.queryRaw(sql).getResults().get(0);
                if ((localObject.length > 0) && (!CMethod.isEmptyOrZero(localObject[0])))
                    i2 = Integer.parseInt(localObject[0]);
                i4 = m;
            } catch (Exception localException) {
                localException.printStackTrace();
                i4 = m;
                i2 = 0;
            }
        } else {
            // Without a session, every count is 0.
            i2 = k = j = l = i1 = h;
            i4 = i5 = 0;
        }
        localFilterEntity.setUnReadCount(i2);
        localFilterEntity.setNo_head_count(k);
        localFilterEntity.setLetterCount(i4);
        localFilterEntity.setNoIdCount(j);
        localFilterEntity.setRemoteCount(l);
        localFilterEntity.setAgeCount(i5);
        localFilterEntity.setGreetCount(i1);
        return localFilterEntity;
    }

    /**
     * Copies each column value onto the Relation field of the same name by reflection. The value
     * arrays must be at least as long as the name arrays. A column with no matching field, or
     * whose field does not accept a String, is logged and skipped while the rest are still
     * applied.
     */
    static Relation fillRelationFields(Relation paramRelation, String[] paramArrayOfString1, String[] paramArrayOfString2) {
        for (int i = 0; i < paramArrayOfString1.length; i++) {
            try {
                Field localField = Relation.class.getDeclaredField(paramArrayOfString1[i]);
                localField.set(paramRelation, paramArrayOfString2[i]);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return paramRelation;
    }

    /**
     * Returns false when there is no session or update reports -1.
     */
    public static boolean updateRelation(Relation paramRelation) {
        if (DateApplication.getUserSession() != null) {
            EntityDao localEntityDao = new EntityDao(DateApplication.getUserSession(), Relation.class);
            return localEntityDao.update(paramRelation) != -1;
        }
        return false;
    }

    /**
     * Counts relations that have any unread messages, not the messages themselves. Rows with
     * last_msg_type 97 are excluded.
     */
    public static int getUnreadCount() {
        try {
            if (DateApplication.getUserSession() != null) {
                EntityDao localEntityDao = new EntityDao(DateApplication.getUserSession(), Relation.class);
                String[] arrayOfString = (String[]) localEntityDao.getDao().queryRaw("select count(1) from Relation where count_unread > 0 and last_msg_type <> 97").getResults().get(0);
                if ((arrayOfString.length > 0) && (!CMethod.isEmptyOrZero(arrayOfString[0])))
                    return Integer.parseInt(arrayOfString[0]);
            }
        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * Returns null without a session, unlike the list methods above, which return empty lists.
     */
    public static List<OtherSeeMe> getOtherSeeMeList() {
        if (DateApplication.getUserSession() != null) {
            EntityDao localEntityDao = new EntityDao(DateApplication.getUserSession(), OtherSeeMe.class);
            return localEntityDao.queryAll();
        }
        return null;
    }
}
