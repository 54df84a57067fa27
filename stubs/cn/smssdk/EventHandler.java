// Stand-in for SMSSDK's EventHandler: receives the outcome of each SMS request.
package cn.smssdk;

public class EventHandler {

    /**
     * data is a Throwable when result is not SMSSDK.RESULT_COMPLETE.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
