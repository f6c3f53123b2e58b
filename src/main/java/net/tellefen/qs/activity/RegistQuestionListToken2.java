/*
 * Gson type token for List<RegistQuestion>; being a subclass keeps the generic type, so getType
 * can drive deserialisation of the list.
 */
package net.tellefen.qs.activity;

import java.util.List;

import net.tellefen.qs.entityno.RegistQuestion;

import com.google.gson.reflect.TypeToken;

class RegistQuestionListToken2 extends TypeToken<List<RegistQuestion>> {
	final RegistSuccessListener owner;

	RegistQuestionListToken2(RegistSuccessListener user) {
		super();
		this.owner = user;
	}
}
