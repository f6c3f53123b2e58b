/*
 * Callback that receives a RegistQuestion, a RegistModel and the answer string together in one
 * call.
 */
package net.tellefen.qs.callback;

import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.RegistQuestion;

public interface RegistAnswerListener {
	void onRegistAnswer(RegistQuestion question, RegistModel model, String answer);
}
