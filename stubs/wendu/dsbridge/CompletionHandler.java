// Stand-in for DSBridge-Android 3.0's CompletionHandler: how an async @JavascriptInterface method answers the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /** Hands retValue to the page's callback, which is then dropped. */
    void complete(T retValue);
}
