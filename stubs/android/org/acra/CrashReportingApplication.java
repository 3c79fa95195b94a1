package org.acra;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the crash-reporting base application of the old ACRA library (no registry serves
 * this API). It keeps every uncaught exception as a report file, shows the toast text the subclass
 * gives, and posts the report (form key and stack trace, url-encoded) to the subclass's form URI;
 * reports that could not be posted are sent at the next start. g(), h() and i() are the names the
 * app's subclass overrides: the form key, the form URI and the crash resources (RES_TOAST_TEXT).
 */
public abstract class CrashReportingApplication extends Application {
    private static final String RES_TOAST_TEXT = "RES_TOAST_TEXT";

    public abstract String g();

    public abstract Uri h();

    public abstract Bundle i();

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof Reporter) {
            previous = ((Reporter) previous).previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(new Reporter(previous));
        new Thread(this::sendReports).start();
    }

    private File reportDir() {
        File dir = new File(getFilesDir(), "crash-reports");
        dir.mkdirs();
        return dir;
    }

    /** Posts every stored report; a report is deleted once the server accepted it. */
    synchronized void sendReports() {
        File[] files = reportDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try (FileInputStream in = new FileInputStream(file)) {
                String report = new String(in.readAllBytes(), "UTF-8");
                HttpURLConnection conn = (HttpURLConnection) new URL(h().toString()).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                String body = "formkey=" + URLEncoder.encode(g(), "UTF-8") + "&stack_trace=" + URLEncoder.encode(report, "UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
                if (conn.getResponseCode() / 100 == 2) {
                    file.delete();
                }
                conn.disconnect();
            } catch (Exception e) {
                Log.w("CrashReporting", "report not sent: " + e);
            }
        }
    }

    final class Reporter implements Thread.UncaughtExceptionHandler {
        final Thread.UncaughtExceptionHandler previous;

        Reporter(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            try {
                StringWriter trace = new StringWriter();
                error.printStackTrace(new PrintWriter(trace));
                try (FileOutputStream out = new FileOutputStream(new File(reportDir(), System.currentTimeMillis() + ".txt"))) {
                    out.write(trace.toString().getBytes("UTF-8"));
                }
                Bundle resources = i();
                if (resources != null && resources.containsKey(RES_TOAST_TEXT)) {
                    new Thread(() -> {
                        Looper.prepare();
                        Toast.makeText(CrashReportingApplication.this, resources.getInt(RES_TOAST_TEXT), Toast.LENGTH_LONG).show();
                        Looper.loop();
                    }).start();
                }
                Thread sender = new Thread(CrashReportingApplication.this::sendReports);
                sender.start();
                sender.join(3000);
            } catch (Exception e) {
                Log.w("CrashReporting", "report not kept: " + e);
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
