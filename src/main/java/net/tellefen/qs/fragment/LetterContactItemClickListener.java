/*
 * Handles a tap on a contact row in Letter_Contact_Fragment. It shows contactsLoader, looks up the
 * tapped Relation and its latest messages, and asks the server through CheckSendHelper whether the
 * letter can be opened. LetterOpenCallback receives the answer and must dismiss the loader on both
 * success and failure.
 */
package net.tellefen.qs.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.helper.CheckSendHelper;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageUtils;

class LetterContactItemClickListener implements AdapterView.OnItemClickListener {

    final Letter_Contact_Fragment fragment;

    LetterContactItemClickListener(Letter_Contact_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger2.debugLog("item_click", position + "<--");

        fragment.contactsLoader.show();
        // The position goes straight to the adapter, with no header offset applied.
        final Relation relation = (Relation) fragment.contactList.getAdapter().getItem(position);
        final List<Message> messages = MessageUtils.getLatestMessageWithUser(relation.getUser_name());
        CheckSendHelper.sendCheckRequest(fragment.getActivity().getApplicationContext(),
                relation.getUser_name(), new LetterOpenCallback(this, messages, relation));
    }
}
