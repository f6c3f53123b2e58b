/*
 * Click handler for a greet button in the greet list. It stops with a limit toast when CMethod
 * reports the greets used up. Otherwise it shows a loading message and sends a default hello to
 * the user held in the clicked view's tag, and the two greet listeners handle the result.
 */
package net.tellefen.qs.activity;

import android.view.View;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;

class GreetClickListener implements View.OnClickListener {
    final PromoteGreetActivity.GreetAdapter adapter;

    GreetClickListener(PromoteGreetActivity.GreetAdapter adapter) {
        this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
        // 打招呼次数
        if (CMethod.isGreetExhaust()) {
			ToastUtil.showResToast(R.string.greet_limit);
			return;
		}
        adapter.activity.loadingDialog.showMessage(R.string.greeting);

        DateApplication.getCurrentUser();

        // The cast needs the tag to be a User; any other tag throws ClassCastException.
        final User user = (User) v.getTag();

        JSONArray toArray = new JSONArray();
        toArray.put(user.getUser_name());

		MessageUtils.sayHelloDefault(toArray,
				new GreetResponseListener4(this, user), new GreetErrorListener4(this), adapter.activity);
    }
}
