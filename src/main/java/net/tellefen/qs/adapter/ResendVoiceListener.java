/*
 * Resends a voice message when its status icon is tapped. With a network connection, it shows the
 * spinner, hides the status icon and passes the message to ChatCallBack.resendVoice; without one,
 * it only shows a network toast.
 */
package net.tellefen.qs.adapter;

import android.view.View;

import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;

class ResendVoiceListener implements View.OnClickListener {
    final MessageAdapter                             adapter;
    final MessageAdapter.MessageViewHolder          holder;
    final Message message;

    ResendVoiceListener(MessageAdapter adapter, MessageAdapter.MessageViewHolder holder, Message message) {
        this.adapter=adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (CMethod.isNet(adapter.context)) {
            holder.sendingProgress.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            adapter.callBack.resendVoice(message);
        } else ToastUtil.showToast("请检查您的网络链接");
    }
}
