/*
 * Builds one shared area tree from the asset "area", whose first line holds JSON that Gson maps
 * onto this BaseArea subclass.
 */
package net.tellefen.date;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.tellefen.qs.entityno.BaseArea;

/** The area tree of the one-line asset "area", parsed once. */
public class AreaLoader extends BaseArea {
    private static AreaLoader area;

    public static synchronized AreaLoader loadArea(Context context) {
        // If the read or parse fails, area stays null, null is returned, and the next call tries
        // again.
        if (area == null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("area")));
                area = new Gson().fromJson(reader.readLine(), AreaLoader.class);
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return area;
    }
}
