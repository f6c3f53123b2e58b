/*
 * Captures the generic type List<Image> for Gson, so image lists deserialize with their element
 * type kept.
 */
package net.tellefen.qs.activity;

import java.util.List;

import net.tellefen.qs.entityno.Image;

class ImageListTypeToken2 extends com.google.gson.reflect.TypeToken<List<Image>> {
    final PersonInfoActivity activity;

    ImageListTypeToken2(PersonInfoActivity active) {
        super();
        activity = active;
    }
}
