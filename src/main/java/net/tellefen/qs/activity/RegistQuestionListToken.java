package net.tellefen.qs.activity;

import java.util.List;

import com.a.a.c.a_2;

import net.tellefen.qs.entityno.RegistQuestion;

class RegistQuestionListToken extends a_2<List<RegistQuestion>> {

	 final HomeActivity homeActivity;

	RegistQuestionListToken(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}
}
