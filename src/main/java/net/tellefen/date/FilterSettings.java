/*
 * Singleton holding the current search filter bounds, where -1 means no bound is set and an empty
 * keyword means no text filter. Each setter stores the value in its field and also passes it to
 * the AppPrefs setter paired with it, so the stored copy follows the field. Writing a public field
 * directly, or setting keyword, which has no setter, skips AppPrefs.
 */
package net.tellefen.date;

public class FilterSettings {
    private static FilterSettings instance = null;

    public float minAge = -1;

    public int minHeight = -1;

    public int minIncome = -1;

    public float maxAge = -1;

    public float maxHeight = -1;

    public String keyword = "";


    private FilterSettings() {

    }

    public static FilterSettings getInstance() {
        if (instance == null) {
            instance = new FilterSettings();
        }
        return instance;
    }

    public void setMinAge(float i) {
        this.minAge = i;
        AppPrefs.setPhoneDensity(i);
    }



    public void setMinHeight(int i) {
        this.minHeight = i;
        AppPrefs.setPhoneScreenWidth(i);
    }

    public void setMaxAge(float maxAge) {
        this.maxAge = maxAge;
        AppPrefs.setPhoneXDip(maxAge);
    }

    public void setMinIncome(int i) {
        this.minIncome = i;
        AppPrefs.setPhoneScreenHeight(i);
    }

    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        AppPrefs.setPhoneYDip(maxHeight);
    }
}
