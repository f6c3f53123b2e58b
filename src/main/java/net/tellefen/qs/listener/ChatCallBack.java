/*
 * Callback asked to send a Message again, as text or as voice.
 */
package net.tellefen.qs.listener;

import net.tellefen.qs.entityno.Message;

public interface ChatCallBack {
    void resendText(Message message);

    void resendVoice(Message message);
}
