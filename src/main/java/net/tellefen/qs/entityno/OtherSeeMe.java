/*
 * Maps a User subclass to the ORMLite table OtherSeeMe, adding a view time, a new-flag string, an
 * image URL and a province name as columns. The extra value reached through getIsExtra and
 * setIsExtra is an inherited field of User, not a column declared here.
 */
package net.tellefen.qs.entityno;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import net.tellefen.qs.utils.CMethod;

@DatabaseTable(tableName = "OtherSeeMe")
public class OtherSeeMe extends User implements Serializable {

    @DatabaseField(columnName = "seeMeTime")
    public long seeMeTime;

    /**
     * Starts as "1", and isNew() reports true only for "2", so a freshly built row reads as not
     * new until the flag is set otherwise.
     */
    @DatabaseField(columnName = "isNew")
    public String isNew = "1";

    @DatabaseField(columnName = "img_url")
    public String img_url;

    @DatabaseField(columnName = "province_name")
    public String province_name;

    public String getImg_url() {
        return img_url;
    }

    public String getIsExtra() {
        return extra;
    }

    public String getProvince_name() {
        return province_name;
    }

    public long getSeeMeTime() {
        return seeMeTime;
    }

    public boolean isNew() {
        return !CMethod.isEmptyOrZero(isNew) && "2".equals(isNew);
    }

    public void setImg_url(String dynamicImgs) {
        this.img_url = dynamicImgs;
    }

    public void setIsExtra(String extra) {
        this.extra = extra;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setSeeMeTime(long seeMeTime) {
        this.seeMeTime = seeMeTime;
    }
}
