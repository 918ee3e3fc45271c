package util;

import android.os.Handler;
import android.os.Message;

/**
 * Short forms for handing a message to a Handler. The post* forms are the same as send*, used where
 * the message goes back to the handler of the main thread.
 */
public final class MessageSender {
    private MessageSender() {
    }

    public static void send(Handler handler, int what) {
        handler.sendMessage(handler.obtainMessage(what));
    }

    public static void sendEmpty(Handler handler, int what) {
        handler.sendEmptyMessage(what);
    }

    public static void sendInt(Handler handler, int what, int arg1) {
        handler.sendMessage(handler.obtainMessage(what, arg1, 0));
    }

    public static void sendObject(Handler handler, int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    public static void sendIntObject(Handler handler, int what, int arg1, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, arg1, 0, obj));
    }

    /** With replacePending, a message of the same kind still waiting is dropped first. */
    public static void sendDelayed(Handler handler, int what, int arg1, int arg2, Object obj, boolean replacePending,
                                   long delayMillis) {
        if (replacePending) {
            handler.removeMessages(what);
        }
        Message message = handler.obtainMessage(what, arg1, arg2, obj);
        handler.sendMessageDelayed(message, delayMillis);
    }

    public static void postObject(Handler handler, int what, Object obj) {
        sendObject(handler, what, obj);
    }

    public static void postIntObject(Handler handler, int what, int arg1, Object obj) {
        sendIntObject(handler, what, arg1, obj);
    }
}
