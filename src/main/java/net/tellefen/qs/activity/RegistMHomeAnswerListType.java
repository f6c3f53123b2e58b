/*
 * Gson TypeToken subclass that captures List<RegistQuestion>, so a JSON array can be parsed into
 * typed registration question objects.
 */
package net.tellefen.qs.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.tellefen.qs.entityno.RegistQuestion;

class RegistMHomeAnswerListType extends TypeToken<List<RegistQuestion>> {

    final RegistMHomeActivity activity;

    RegistMHomeAnswerListType(RegistMHomeActivity activity) {
        this.activity = activity;
    }
}
