/*
 * Resends a sent text message that bindContent bound to a row. With a network connection, it shows
 * the row's spinner and hands the message to the adapter's ChatCallBack; without one, it only
 * shows a toast asking to check the network.
 */
package net.tellefen.qs.adapter;

import android.view.View;

import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;

class ResendTextRetryListener implements View.OnClickListener {
    final MessageAdapter             adapter;
    final MessageAdapter.MessageViewHolder      holder;
    final Message             message;

    ResendTextRetryListener(MessageAdapter adapter, MessageAdapter.MessageViewHolder holder, Message message) {
        this.adapter=adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (CMethod.isNet(adapter.context)) {
            holder.sendingProgress.setVisibility(View.VISIBLE);
            adapter.callBack.resendText(message);
        } else ToastUtil.showToast("请检查您的网络链接");
    }
}
