package net.tellefen.qs.activity;

import java.util.List;

import net.tellefen.qs.entityno.RegistQuestion;

import com.a.a.c.a_2;

class RegistQuestionListToken2 extends a_2<List<RegistQuestion>> {
	final RegistSuccessListener owner;

	RegistQuestionListToken2(RegistSuccessListener user) {
		super();
		this.owner = user;
	}
}
