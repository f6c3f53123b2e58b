package net.tellefen.qs.fragment;

import java.util.List;

import net.tellefen.qs.entityno.Image;

/**
 * Subclasses TypeToken to capture the generic type List<Image>, so Gson can turn a JSON array into
 * Image objects.
 */
class ImageListTypeToken extends com.google.gson.reflect.TypeToken<List<Image>> {
    final NewAboutMeActivity activity;

    ImageListTypeToken(NewAboutMeActivity activity) {
        this.activity = activity;
    }
}
