/*
 * Gson TypeToken subclass that keeps List<RegistQuestion.A> available at runtime for typed
 * deserialization.
 */
package net.tellefen.qs.utils;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import net.tellefen.qs.entityno.RegistQuestion;

final class RegistQuestionListToken4 extends
        TypeToken<List<RegistQuestion.A>> {
}
