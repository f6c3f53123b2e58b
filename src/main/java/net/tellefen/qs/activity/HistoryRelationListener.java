/*
 * Success path of the request that HistoryRelationThread queues. It parses the reply into Relation
 * objects, adjusts a few fields on each and saves them through RelationRepository, then asks the
 * login activity to broadcast that messages arrived. Errors and failures reported through the
 * other callbacks are ignored.
 */
package net.tellefen.qs.activity;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.RelationFactory;
import net.tellefen.qs.utils.RelationRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HistoryRelationListener implements ResponseListener {
	final HistoryRelationThread fetcher;

	HistoryRelationListener(HistoryRelationThread fetcher) {
		this.fetcher = fetcher;
	}

	public void onSuccess(String apiAddr, String resp) {
		Logger2.errorLog(resp+"<<--");
		try {
			JSONObject json = new JSONObject(resp);
			// A missing relations array or bad JSON jumps to the catch, so a partial list may
			// already be saved; the broadcast below still runs on its own.
			JSONArray relations = json.getJSONArray("relations");
			for (int i = 0; i < relations.length(); i++) {
				JSONObject ln = (JSONObject) relations.get(i);
				Relation r = fetcher.activity.parseRelation(ln, DateApplication
						.getCurrentUser().getUser_name());
				if (r.getAvatar() != null) {
					r.setAvatar_auth_status(r.getAvatar().getAuth_status());
				} else {
					r.setAvatar_auth_status("2");
				}
				// The unread count is taken first because the relation may be replaced by the
				// admin relation below, which must still carry the server's count.
				String msgCount = r.getCount_unread();
				if (r.getUser_name().equals("1")) {
					r = RelationFactory.getInstance().createAdminRelation();
				}
				r.setCount_unread(msgCount);
				r.setIs_auth("0");
				r.setLast_msg_type("96");
				RelationRepository.saveRelation(r);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// This has its own try, so a parse failure above never stops the broadcast.
			fetcher.activity.sendMessageReceivedBroadcast();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String apiAddr, String text) {
	}

	@Override
	public void onFailure(String apiAddr, BaseResult resObj) {
	}
}
