/*
 * Robolectric tests pin down what LogMsg must do: out logs at INFO under the PreloadInstaller tag,
 * and queued lines reach /data/log/PreloadInstaller.txt, each timestamped, only when write runs.
 * Every test starts from clean, and assertLines checks the file's entire text.
 */
package com.sec.android.preloadinstaller;

import static org.junit.Assert.assertTrue;

import android.util.Log;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogMsgTest {
    private final File file = new File("/data/log/PreloadInstaller.txt");

    @Before
    public void clean() {
        file.getParentFile().mkdirs();
        file.delete();
        // Writing an empty line flushes anything earlier tests left queued, and the second delete
        // removes what that flush wrote.
        LogMsg.write("");
        file.delete();
    }

    private void assertLines(String... msgs) throws Exception {
        String re = "";
        // The text must match the whole pattern, so a missing or extra line fails.
        for (String msg : msgs) re += "\\d\\d-\\d\\d \\d\\d(:\\d\\d){2}\\.\\d{3} : " + msg + "\n";
        String text = Files.readString(file.toPath());
        assertTrue(text, text.matches(re));
    }

    @Test
    public void outLogsAtInfoUnderTag() {
        LogMsg.out("hello");
        assertTrue(ShadowLog.getLogsForTag("PreloadInstaller").stream()
                .anyMatch(item -> item.type == Log.INFO && item.msg.equals("hello")));
    }

    @Test
    public void writeAppendsBufferedLines() throws Exception {
        LogMsg.out("a");
        LogMsg.write("b");
        LogMsg.write("c");
        // "a" from out waits until write, which prefixes its own text with "write-".
        assertLines("a", "write-b", "write-c");
    }

    @Test
    public void failedWriteWarnsAndKeepsLines() throws Exception {
        // A directory at the file's path makes the write fail, so "x" must stay queued and appear
        // with "y" after removal.
        file.mkdir();
        LogMsg.write("x");
        file.delete();
        assertTrue(ShadowLog.getLogsForTag("PreloadInstaller").stream()
                .anyMatch(item -> item.type == Log.WARN));
        LogMsg.write("y");
        assertLines("write-x", "write-y");
    }
}
