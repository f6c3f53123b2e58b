/*
 * Gson TypeToken subclass whose generic superclass records List<RegistQuestion>, so Gson can turn
 * a JSON array into that list type.
 */
package net.tellefen.qs.activity;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import net.tellefen.qs.entityno.RegistQuestion;

class RegistQuestionListToken extends TypeToken<List<RegistQuestion>> {

	 final HomeActivity homeActivity;

	RegistQuestionListToken(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}
}
