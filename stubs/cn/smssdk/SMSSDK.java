// Stand-in for SMSSDK (SMS sign-in service, not rebuilt): sends no SMS; a code request always completes and any non-empty code is accepted.
package cn.smssdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final List<EventHandler> sHandlers = new ArrayList<>();

    public static synchronized void registerEventHandler(EventHandler handler) {
        sHandlers.add(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        sHandlers.clear();
    }

    public static void getVerificationCode(String zone, String phone) {
        // Handlers run on the calling thread before this returns, whereas the real SDK reports
        // only after its server replies.
        notifyHandlers(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String zone, String phone, String code) {
        if (TextUtils.isEmpty(code)) {
            notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new IllegalArgumentException("empty verification code"));
        } else {
            notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        }
    }

    private static void notifyHandlers(int event, int result, Object data) {
        List<EventHandler> handlers;
        synchronized (SMSSDK.class) {
            handlers = new ArrayList<>(sHandlers);
        }
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
