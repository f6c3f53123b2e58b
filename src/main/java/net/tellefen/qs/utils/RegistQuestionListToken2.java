package net.tellefen.qs.utils;

import java.util.List;

import com.a.a.c.a_2;

import net.tellefen.qs.entityno.RegistQuestion;

/**
 * Empty subclass that fixes the type argument List<RegistQuestion.A> in its superclass.
 */
final class RegistQuestionListToken2 extends
        a_2<List<RegistQuestion.A>> {
}
