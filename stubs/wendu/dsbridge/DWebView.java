// Stand-in for DSBridge-Android 3.0's DWebView: a WebView joining page JS and @JavascriptInterface methods of Java objects.
// Page contract: JS->native  window._dsbridge.call(method, JSON.stringify({data: arg, _dscbstub: "cbName"})) returns '{"code":0,"data":...}'
//   (code -1: no such method); async Java methods (Object, CompletionHandler) answer by window[cbName](value), then delete it.
// Native->JS: window._handleMessageFromNative({method, callbackId, data: "[args as JSON array string]"}),
//   queued until the page calls _dsbridge.call("_dsb.dsinit", ...); every loadUrl empties the queue and waits again.
// _dsb methods: dsinit, hasNativeMethod {name, type: all|syn|asyn}, closePage, returnValue (ignored).
package wendu.dsbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String INNER_NAMESPACE = "_dsb";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Native-to-JS calls waiting for the page's dsinit; null once the page is ready. */
    private List<String> pendingCalls = new ArrayList<>();
    private int callID = 0;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        javaScriptNamespaceInterfaces.put(INNER_NAMESPACE, new InnerJavascriptInterface());
    }

    /** Exposes obj's public @JavascriptInterface methods to the page as "namespace.method" (plain "method" for null or ""). */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    /** Calls the page's handler "method" with args; held back until the page has called _dsb.dsinit. */
    public void callHandler(String method, Object[] args) {
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            message.put("callbackId", ++callID);
            message.put("data", (args == null ? new JSONArray() : new JSONArray(args)).toString());
        } catch (Exception e) {
            Log.e(TAG, "callHandler " + method, e);
            return;
        }
        final String script = "window._handleMessageFromNative(" + message + ")";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (pendingCalls != null) {
                    pendingCalls.add(script);
                } else {
                    evaluateJavascript(script, null);
                }
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            // A new page: its bridge is not ready yet, and calls meant for the old page are dropped.
            pendingCalls = new ArrayList<>();
        }
        super.loadUrl(url);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private Method findMethod(String fullName, boolean[] async) {
        int dot = fullName.lastIndexOf('.');
        String namespace = dot < 0 ? "" : fullName.substring(0, dot);
        String name = fullName.substring(dot + 1);
        Object target = javaScriptNamespaceInterfaces.get(namespace);
        if (target == null) {
            return null;
        }
        Method method;
        try {
            method = target.getClass().getMethod(name, Object.class, CompletionHandler.class);
            async[0] = true;
        } catch (NoSuchMethodException e) {
            try {
                method = target.getClass().getMethod(name, Object.class);
                async[0] = false;
            } catch (NoSuchMethodException e2) {
                return null;
            }
        }
        return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
    }

    private Object targetOf(String fullName) {
        int dot = fullName.lastIndexOf('.');
        return javaScriptNamespaceInterfaces.get(dot < 0 ? "" : fullName.substring(0, dot));
    }

    /** A JSON literal of value, as the page's callback receives it. */
    private static String jsLiteral(Object value) {
        String array = new JSONArray().put(JSONObject.wrap(value)).toString();
        return array.substring(1, array.length() - 1);
    }

    /** The object the page reaches as window._dsbridge. */
    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", -1);
                result.put("data", JSONObject.NULL);
                Object arg = null;
                String callbackName = null;
                if (argStr != null && !argStr.isEmpty()) {
                    JSONObject args = new JSONObject(argStr);
                    arg = args.isNull("data") ? null : args.get("data");
                    callbackName = args.optString("_dscbstub", null);
                }
                boolean[] async = new boolean[1];
                Method method = findMethod(methodName, async);
                if (method == null) {
                    Log.e(TAG, "No @JavascriptInterface method for " + methodName);
                    return result.toString();
                }
                method.setAccessible(true);
                Object ret;
                if (async[0]) {
                    ret = method.invoke(targetOf(methodName), arg, new Completion(callbackName));
                } else {
                    ret = method.invoke(targetOf(methodName), arg);
                }
                result.put("code", 0);
                result.put("data", ret == null ? JSONObject.NULL : JSONObject.wrap(ret));
            } catch (Exception e) {
                Log.e(TAG, "call " + methodName, e);
            }
            return result.toString();
        }
    }

    private class Completion implements CompletionHandler<Object> {
        private final String callbackName;

        Completion(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public void complete(Object retValue) {
            if (callbackName == null || callbackName.isEmpty()) {
                return;
            }
            final String script = "try{window['" + callbackName + "'](" + jsLiteral(retValue) + ");delete window['"
                    + callbackName + "'];}catch(e){}";
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /** The bridge's own methods, reached as "_dsb.name". */
    private class InnerJavascriptInterface {
        @JavascriptInterface
        public Object dsinit(Object arg) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    List<String> calls = pendingCalls;
                    pendingCalls = null;
                    if (calls != null) {
                        for (String script : calls) {
                            evaluateJavascript(script, null);
                        }
                    }
                }
            });
            return null;
        }

        @JavascriptInterface
        public Object hasNativeMethod(Object arg) {
            String name;
            String type = "all";
            if (arg instanceof JSONObject) {
                name = ((JSONObject) arg).optString("name");
                type = ((JSONObject) arg).optString("type", "all");
            } else {
                name = String.valueOf(arg);
            }
            boolean[] async = new boolean[1];
            if (findMethod(name, async) == null) {
                return false;
            }
            return "all".equals(type) || ("asyn".equals(type) && async[0]) || ("syn".equals(type) && !async[0]);
        }

        @JavascriptInterface
        public Object closePage(Object arg) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            });
            return null;
        }

        @JavascriptInterface
        public Object returnValue(Object arg) {
            // callHandler takes no native callback, so a page's reply has no one to go to.
            return null;
        }
    }
}
