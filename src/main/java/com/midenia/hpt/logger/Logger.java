/*
 * Sends every message to logcat and, when a Context was given, also appends it with a millisecond
 * timestamp to one file in the app's files directory. sendLogs attaches that file to a mail to the
 * support address. With a null Context, both methods do nothing beyond logcat.
 */
package com.midenia.hpt.logger;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.midenia.refactoring.utils.AndroidUtilsKt;
import com.midenia.refactoring.utils.ExtensionsKt;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends timestamped lines to a log file in the app's files folder; sendLogs mails that file to
 * the support address.
 */
public class Logger {

    private static final String TAG = "HptLogger";
    private static final String FILE_NAME = "hpt_log.txt";

    @Nullable
    private final Context context;

    public Logger(@Nullable Context context) {
        this.context = context;
    }

    public void print(String message) {
        Log.d(TAG, message);
        if (context == null) {
            return;
        }
        // Locale.US keeps the digits and layout the same whatever the device locale is.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // The true flag opens the file in append mode, and try-with-resources closes it after each
        // line, while a write failure is only logged and never thrown to the caller.
        try (FileWriter writer = new FileWriter(logFile(context), true)) {
            writer.write(time + " " + message + "\n");
        } catch (IOException e) {
            Log.w(TAG, "Cannot write log", e);
        }
    }

    public void sendLogs() {
        if (context == null) {
            return;
        }
        File file = logFile(context);
        // With no log file yet, the uri passed to sendMail is null.
        Uri uri = file.exists()
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : null;
        String address = ExtensionsKt.appModule(context).getConfig().getSupportMail();
        AndroidUtilsKt.sendMail(context, address, "Logs", "", uri);
    }

    private static File logFile(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }
}
