// Stand-in for the platform's class, which no registry serves.
package android.util.secutil;

public class Log {
    public static void secI(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void secW(String tag, Throwable tr) {
        android.util.Log.w(tag, tr);
    }
}
