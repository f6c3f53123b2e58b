/*
 * Lazily created singleton that holds a shared list of header menu items and a boolean flag. The
 * list is static, and getItems returns the live list, so changes made by callers are seen
 * everywhere. reset and clearItems both empty it.
 */
package net.tellefen.qs.helper;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.qs.menu.HeaderMenuView;
import net.tellefen.qs.utils.Logger2;

public class HeadMenuManager {

    private static HeadMenuManager instance;
    private static List<HeaderMenuView.MenuItem> items = new ArrayList<HeaderMenuView.MenuItem>();
    private boolean flag = true;

    private HeadMenuManager() {

    }


    public static HeadMenuManager getInstance() {
        if (instance == null) {
            instance = new HeadMenuManager();
        }
        return instance;
    }

    /**
     * 添加MenuItem
     */
    public void addItem(HeaderMenuView.MenuItem item) {
        items.add(item);
        // Logs the new size through the singleton, which reads this same list.
        Logger2.errorLog("head_menu", "--------addHeadDatas-------- " + HeadMenuManager.getInstance().getItems().size());
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<HeaderMenuView.MenuItem> getItems() {
        return items;
    }

    /**
     * 删除MenuItem
     */
    public void removeItem(HeaderMenuView.MenuItem item) {
        // An item not in the list is ignored.
        if (items.contains(item)) {
            items.remove(item);
        }
    }

    public void clearItems() {
        items.clear();
    }

    public boolean isFlag() {
        return flag;
    }


    public void reset() {
        items.clear();
    }

}
