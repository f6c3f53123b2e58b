/*
 * Resends a text message when its row's status icon is tapped. With a network connection, it shows
 * the row's spinner and passes the message to the adapter's ChatCallBack; otherwise it only shows
 * a toast asking the user to check the network.
 */
package net.tellefen.qs.adapter;

import android.view.View;

import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;

class ResendTextListener implements View.OnClickListener {
    final MessageAdapter                    adapter;
    final MessageAdapter.MessageViewHolder textViewHolder;
    final Message                           message;

    ResendTextListener(MessageAdapter adapter, MessageAdapter.MessageViewHolder textViewHolder, Message message) {
        this.adapter=adapter;
        this.textViewHolder = textViewHolder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (CMethod.isNet(adapter.context)) {
            textViewHolder.sendingProgress.setVisibility(View.VISIBLE);
            adapter.callBack.resendText(message);
        } else ToastUtil.showToast("请检查您的网络链接");
    }
}
