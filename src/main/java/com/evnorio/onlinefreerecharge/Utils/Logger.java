package com.evnorio.onlinefreerecharge.Utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * @see <ul><li>v(String msg) : Verbose(Information)</li>
 * <li>e(String tag, String msg): Error( &nbsp;&nbsp;&nbsp;&nbsp;,,)</li>
 * <li>print(String msg) : System.out.println(msg)</li>
 * <li>printStackTrace(Exception e): Exception to String</li></ul>
 */
public class Logger {

	/**
	 * debug gates logcat and stdout output, and write_file separately gates file output. Both
	 * start false, so every call is silent by default.
	 */
	private static boolean debug = false;
	private static boolean write_file = false;
	private static String appName = "FreeCharge";

	/**
	 * Set the debug state
	 * 
	 * @param state
	 *            true, for ERROR log
	 */
	public static void setDebug(boolean state) {
		debug = state;
	}

	/**
	 * Get the Debug state
	 * 
	 * @return true, if is in Debug mode
	 */
	public static boolean getDebug() {
		return debug;
	}

	/**
	 * 
	 * VERBOSE log
	 * 
	 * @param_msg - message to print
	 */
	public static void v(String _msg) {
		saveToFile(_msg);
		if (debug)
			Log.i(appName, _msg);
	}

	/**
	 * 
	 * Error log
	 * 
	 * @param_tag - used to identify the source (as in that ::msg belongs to
	 *            Method1:226)
	 * @param_msg - message to print
	 */
	public static void e(String _tag, String _msg) {
		saveToFile(_tag + ":" + _msg);
		if (debug)
			Log.e(appName, _tag + " : " + _msg);
	}

	/**
	 * 
	 * Info log
	 * 
	 * @param_tag - used to identify the source (as in that ::msg belongs to
	 *            Method1:226)
	 * @param_msg - message to print
	 */
	public static void i(String _tag, String _msg) {
		saveToFile(_tag + ":" + _msg);
		if (debug)
			Log.i(appName, _tag + " : " + _msg);
	}

	/**
	 * 
	 * Error log
	 * 
	 * @param_msg - message to print
	 */
	public static void e(String _msg) {
		saveToFile(_msg);
		if (debug)
			Log.e(appName, _msg);
	}

	public static void v(String _tag, String _msg) {
		saveToFile(_tag + ":" + _msg);
		// Uses " :: " in logcat but ":" in the file line.
		if (debug)
			Log.i(appName, _tag + " :: " + _msg);
	}

	public static void print(String _msg) {
		saveToFile(_msg);
		if (debug)
			System.out.println(_msg);
	}

	public static void printStackTrace(Exception e) {
		saveToFile(e.toString());

		if (debug)
			e.printStackTrace();
	}

	public static void printStackTrace(Error e) {
		saveToFile(e.toString());

		if (debug)
			e.printStackTrace();
	}

	public static String getDetails_Unused(Thread thread) {

		StackTraceElement[] ste = thread.getStackTrace();
		// Reads the frame at index 2, so the stack needs at least three frames.
		String cn = ste[2].getClassName();
		// With no dot, lastIndexOf gives -1, so the whole name is kept. "a.b.Foo" gives "Foo", and
		// the result looks like "Foo.bar():42 :: ".
		String extractedClassName = cn.substring((cn.lastIndexOf(".") + 1),
				cn.length());
		String methodName = ste[2].getMethodName() + "()";
		int lineNumber = ste[2].getLineNumber();

		StringBuilder sb = new StringBuilder();

		sb.append(extractedClassName);
		sb.append(".");
		sb.append(methodName);
		sb.append(":");
		sb.append(lineNumber);
		sb.append(" :: ");

		return sb.toString();
	}

	public static void saveToFile(String msg) {
		if (write_file) {
			try {
				// Appends to appName.txt at the external storage root, with a blank line between
				// entries.
				File file = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/" + appName + ".txt");

				if (!file.exists()) {
					file.createNewFile();
				}
				BufferedWriter bw = new BufferedWriter(new FileWriter(file,
						true));

				bw.write(msg);
				bw.newLine();
				bw.newLine();
				bw.flush();
				bw.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
