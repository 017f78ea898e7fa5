/*
 * Sends each message to the system log and keeps a timestamped copy in a shared in-memory buffer.
 * write adds its message with a "write-" prefix, then appends the whole buffer to a file and
 * clears it. One static instance holds the buffer, so lines from out reach disk only at the next
 * write.
 */
package com.sec.android.preloadinstaller;

import android.util.secutil.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogMsg {

    private static String TAG = "PreloadInstaller";
    /**
     * The constructor runs during class initialisation, after TAG is set, so the buffer starts
     * with a timestamped empty entry.
     */
    private static LogMsg sLogMsg = new LogMsg();

    public static void out(String msg) {
        sLogMsg.out(TAG, msg);
    }

    public static void write(String msg) {
        sLogMsg.write(TAG, msg);
    }


    private StringBuffer outputContents = new StringBuffer();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");


    private LogMsg() {
        out(TAG, "");
    }

    private void out(String tag, String msg) {

        String strNow = dateFormat.format(new Date());

        Log.secI(tag, msg);
        synchronized (outputContents) {
            outputContents.append(strNow + " : " + msg + "\n");
        }
    }

    private void write(String tag, String msg) {
        out(tag, "write-" + msg);
        flush();
    }

    private void flush() {
        // Write
        OutputStreamWriter fos = null;
        try {
            File outputFile = new File("/data/log/PreloadInstaller.txt");

            // write
            fos = new OutputStreamWriter(new FileOutputStream(outputFile, true), "UTF-8");
            // Holding the lock across write and clear stops lines appended in between from being
            // dropped.
            synchronized (outputContents) {
                fos.write(outputContents.toString());
                outputContents.setLength(0);
            }

            // Passing false makes the file readable by all users, not only its owner.
            outputFile.setReadable(true, false);
        }
        catch (Exception e) {
            // On failure the buffer is kept if the write had not completed, so its lines go out
            // with the next flush.
            Log.secW(TAG, e);
        }
        finally {
            if (fos != null)
                try {
                    fos.close();
                }
                catch (IOException ie) {
                    Log.secW(TAG, ie);
                }
        }
    }
}
