// Stand-in for a process utility of the ByteDance APM SDK (not served by any registry): getCurrentProcessName()
// is the current process's name.
package com.bytedance.apm.common.utility;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;

public class ToolUtils {
    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf), end = 0;
            while (end < n && buf[end] != 0) end++;
            return new String(buf, 0, end);
        } catch (Exception ex) {
            return null;
        }
    }
}
