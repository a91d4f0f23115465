/*
 * Installs itself as the process-wide handler for uncaught exceptions, and on a crash clears
 * cached user, feed and bonus data, then sends the full stack trace with the device model and SDK
 * strings to the server through HttpRequestApi.addErrorLog. A CountDownLatch shared with
 * CrashRestartCallback lets the crashing thread wait up to ten seconds for the server's answer
 * before handing the crash on to the handler that was installed before init. init must run before
 * any crash, since it sets the context and the previous handler that the other methods read. The
 * methods that write device details and stack traces into ".cr" files and clear those files work
 * on the app's private files directory.
 */
package com.zenbenix.dgo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.zenbenix.dgo.database.BonusDao;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.httputils.HttpRequestApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * <ul>
 * 异常捕获工具类
 * <p/>
 * <li>统一管理APP内所有的异常<br>
 * <li>上传异常信息到服务器<br>
 * </ul>
 * <p/>
 */
@SuppressWarnings("deprecation")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    public static final boolean DEBUG = true;

    private static CrashHandler instance;

    /**
     * The handler that was active before init, kept so the crash can still reach it and end the
     * process.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    Context context;

    /**
     * Collects both the device fields from collectDeviceInfo and the stack trace from
     * saveCrashReport, so a saved file holds whatever was gathered before it.
     */
    private Properties properties = new Properties();

    /** Counted down by CrashRestartCallback once the crash report's answer has come. */
    CountDownLatch reportDone;

    private static final String KEY_VERSION_NAME = "versionName";
    private static final String KEY_VERSION_CODE = "versionCode";
    private static final String KEY_STACK_TRACE = "STACK_TRACE";

    /**
     * Must match the suffix CrashFileFilter accepts, or saved reports are not found again by
     * listCrashFiles.
     */
    private static final String CRASH_FILE_SUFFIX = ".cr";

    private CrashHandler() {
    }

    /**
     * 获取异常捕获处理器单例实例
     *
     * @return CrashHandler
     */
    public static CrashHandler getInstance() {
        // The first call creates the instance; later calls return that same object, so init state
        // persists across callers.
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 异常捕获处理器初始化
     */
    public void init(Context context) {
        this.context = context;
        // Read before the replacement on the next line, so the earlier handler is not lost.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 异常捕获
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        // Marks the crash before reporting; reportCrash sets it back to false for the host-name
        // case, and the check below then skips the wait and the default handler.
        SharedPrefs.saveBoolean("is_break", true);
        //清空用户信息
        UserDao.clear();
        DyncDatabase.clearAll();
        //清空红包请求队列
        BonusDao.clearUsers();

        // Builds and sends the report; it is also the place that creates reportDone, which the
        // wait below relies on.
        handleException(ex);
        if (SharedPrefs.isBreak()) {
            // The report goes out on loopj's threads: its answer, and the restart, come first
            // (at most ten seconds), then the default handler ends the process.
            try {
                // Returns early when CrashRestartCallback counts down after a successful answer,
                // or after ten seconds otherwise; an error answer calls System.exit and ends the
                // process here instead.
                reportDone.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 处理异常
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return true;
        }
        reportCrash(ex);
        return true;
    }

    /**
     * 上报异常到服务器
     *
     * @param ex 异常
     */
    public void reportCrash(Throwable ex) {
        String model = Build.MODEL;
        // Uses the older string form of the SDK level, which is why the class suppresses
        // deprecation warnings.
        String sdk = "SDK版本:" + Build.VERSION.SDK + " 系统版本:" + Build.VERSION.RELEASE;
        String version = null;
        try {
            // The version code is read but is not sent with the report below.
            version = getVersionCode(context) + "";
        } catch (PackageManager.NameNotFoundException e1) {
            version = null;
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace already prints the "Caused by" chain, so the loop below writes each
        // cause's trace a second time; the text is longer but holds every cause.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = writer.toString();

        // A crash containing this message is only logged: the break flag is cleared, and no latch
        // is created and nothing is sent.
        if (result.indexOf("java.lang.IllegalArgumentException: Host name may not be null") != -1) {
            SharedPrefs.saveBoolean("is_break", false);
            Logger2.e(TAG, "error info2: " + result);
            return;
        }

        Logger2.e(TAG, "error info: " + result);

        printWriter.close();
        //将错误信息上传到服务器
        reportDone = new CountDownLatch(1);
        CrashRestartCallback callback = new CrashRestartCallback(this, context);
        // The crashed thread may have no looper (or a dead one): the answer is heard on loopj's own thread.
        callback.setUsePoolThread(true);
        HttpRequestApi.addErrorLog(result, sdk, model, callback);
    }

    /**
     * 获取版本号
     *
     * @param context 上下文
     * @return int
     * @throws PackageManager.NameNotFoundException 异常
     */
    public int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
        return info.versionCode;
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx 上下文
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // GET_ACTIVITIES also loads the activity list, which is not used here; only the
            // version name and code are read.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                properties.put(KEY_VERSION_NAME,
                        pi.versionName == null ? "not set" : pi.versionName);
                properties.put(KEY_VERSION_CODE, pi.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Error while collect package info", e);
        }
        // 使用反射来收集设备信息.在Build类中包含各种设备信息,
        // 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Build fields are static, so the instance argument is null; a field whose value
                // is null makes Properties.put throw NullPointerException, which the catch below
                // logs before moving to the next field.
                properties.put(field.getName(), field.get(null));
                if (DEBUG) {
                    Log.d(TAG, field.getName() + " : " + field.get(null));
                }
            } catch (Exception e) {
                Log.e(TAG, "Error while collect crash info", e);
            }
        }
    }

    /**
     * 将异常及设备信息保存到文件
     *
     * @param ex 异常
     * @return String
     */
    private String saveCrashReport(Throwable ex) {
        String ret = null;

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String crashLog = writer.toString();
        printWriter.close();

        properties.put(KEY_STACK_TRACE, crashLog);
        // 保存文件
        try {
            // Names look like "crash-<milliseconds>.cr" in the app's private files directory, so
            // later names sort after earlier ones while the timestamps keep the same digit count.
            String time = "crash-" + System.currentTimeMillis()
                    + CRASH_FILE_SUFFIX;
            FileOutputStream trace = context.openFileOutput(time,
                    Context.MODE_PRIVATE);
            properties.store(trace, "");
            trace.flush();
            trace.close();
            ret = time;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing report file...", e);
        }
        // The file name on success, null when opening or writing the file failed.
        return ret;
    }

    /**
     * 删除所有崩溃的report文件,
     *
     * @param ctx 上下文
     */
    private void deleteOldReports(Context ctx) {
        String[] reportFiles = listCrashFiles(ctx);
        // File.list returns null when the directory cannot be read, so both null and empty mean
        // there is nothing to delete.
        if (reportFiles != null && reportFiles.length > 0) {
            // Sorting by name puts the reports in timestamp order, oldest first, before each is
            // processed and deleted.
            TreeSet<String> sortedFiles = new TreeSet<>();
            sortedFiles.addAll(Arrays.asList(reportFiles));
            for (String fileName : sortedFiles) {
                File file = new File(ctx.getFilesDir(), fileName);
                processCrashFile(file);
                file.delete();
            }
        }
    }

    private void processCrashFile(File file) {
    }

    /**
     * 获取所有以".cr"为后缀的文件
     *
     * @param ctx 上下文
     * @return 所有以".cr"为后缀的文件
     */
    private String[] listCrashFiles(final Context ctx) {
        File dir = ctx.getFilesDir(); // 通过路径生成文件
        // The filter matches on the ".cr" suffix only, so any file in the files directory with
        // that ending is listed and later deleted.
        return dir.list(new CrashFileFilter(this)); // 返回目录下所有以".cr"为后缀的文件名
    }

    /**
     * 清理崩溃日志
     */
    public void cleanUpReports() {
        deleteOldReports(context);
    }

}
