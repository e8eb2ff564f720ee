/*
 * Finds process ids by running the ps command and parsing its text output. It also tells whether
 * the caller is the app's main process and reads a process's OOM score from /proc.
 * getRunningAppList picks its source by API level: on Android N and newer it gets running packages
 * from AppUtils and joins them with pids from getBulkPids, while older versions parse every ps
 * line directly. Each ps method starts the command, closes its stdin, reads stdout to the end,
 * then waits for the process and destroys it. Exceptions inside these methods are caught, so
 * callers get empty or partial results.
 */
package xxx.yyy.zzz.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xxx.yyy.zzz.SuperApplication;
import xxx.yyy.zzz.manager.AppUtils;

public class ShellUtil {
	/**
	 * A ps line whose lowercase form starts with this prefix is treated as an app process owned by
	 * a user.
	 */
	public static final String USER_APP_NAME_PREFIX = "u0";

	public static final String COMMAND_SU = "su";
	public static final String COMMAND_SH = "sh";
	public static final String COMMAND_EXIT = "exit\n";
	public static final String COMMAND_LINE_END = "\n";

	public static final int INVALID_PID = -1;

	public static final String CMD = "ps";

	/**
	 * After the line is split on whitespace, the pid is in the second column, at index 1.
	 */
	public static final int PID_COLUNM_INDEX = 1;
	public static final String SPACES_FILTER_REG = "\\s+";

	public static final int INVALID_OOM_SCORE = 0;

	/**
	 * Returns true only when a running entry whose process name equals the package name has this
	 * process's pid. A null list from the system is treated as being the main process.
	 */
	public static boolean isMainProcess(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
		if (runningProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
				if (processInfo.processName.equals(context.getPackageName())) {
					int myPid = android.os.Process.myPid();
					if (processInfo.pid == myPid) {
						return true;
					}
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Maps each requested package to its pid from ps output, and packages that are not running are
	 * absent from the map. The package name is taken from the ninth column. A shorter line throws,
	 * which ends the loop and returns the entries collected so far. When a package appears twice,
	 * the later pid wins.
	 */
	public static Map<String, Integer> getBulkPids(List<String> packageNames) {
		Process process = null;
		DataOutputStream dataOutputStream = null;
		BufferedReader dataInputStream = null;
		String line = null;
		Map<String, Integer> results = new HashMap<>();
		try {
			synchronized (results) {
				results.clear();
			}
			// If exec fails, the reader stays null, so the readLine in the finally block throws,
			// that exception is caught, and an empty map is returned.
			process = Runtime.getRuntime().exec(CMD);
			dataOutputStream = new DataOutputStream(process.getOutputStream());
			dataInputStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
			dataOutputStream.flush();
		} catch (Exception e) {
		} finally {
			// the ps output is read before waiting for the process, so a full pipe cannot block it
			try {
				if (null != dataOutputStream) {
					dataOutputStream.close();
				}
				String packageName = null;
				while (null != (line = dataInputStream.readLine())) {
					if (null != line && line.toLowerCase().startsWith(USER_APP_NAME_PREFIX)) {
						String[] split = line.split(SPACES_FILTER_REG);
						packageName = split[8];
						if (packageNames.contains(packageName)) {
							results.put(packageName, Integer.parseInt(split[PID_COLUNM_INDEX]));
						}
					}
				}
				process.waitFor();
				process.destroy();
			} catch (Exception e) {
			}
		}
		return results;
	}

	/**
	 * When isClearSystemApp is true, system apps are dropped: on N and newer by
	 * AppUtils.isSystemApp, on older versions by keeping only user-prefixed lines and skipping the
	 * line for ps itself.
	 */
	public static ArrayList<RunningAppInfo> getRunningAppList(boolean isClearSystemApp) {
		Process process = null;
		DataOutputStream dataOutputStream = null;
		BufferedReader dataInputStream = null;
		String line = null;

		SuperApplication.getInstance();
		ArrayList<RunningAppInfo> aryRunnings = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				ArrayList<String> packages = new ArrayList<>();
				List<PackageInfo> runningApp = AppUtils.getRunningApp(SuperApplication.getInstance());
				for (PackageInfo packageInfo : runningApp) {
					packages.add(packageInfo.packageName);
				}
				Map<String, Integer> bulkPids = getBulkPids(packages);
				if(runningApp != null){
					for (PackageInfo app : runningApp) {
						if (isClearSystemApp && AppUtils.isSystemApp(app.packageName)) {
							continue;
						}
						RunningAppInfo proc = new RunningAppInfo();
						// Packages that ps did not report keep whatever pid RunningAppInfo starts
						// with.
						if (bulkPids.containsKey(app.packageName)) {
							proc.pid = bulkPids.get(app.packageName);
						}
						proc.packageName = app.packageName;
						aryRunnings.add(proc);
					}
				}
			} catch (Exception e) {
			}
		} else {
			try {
				process = Runtime.getRuntime().exec(CMD);
				dataOutputStream = new DataOutputStream(process.getOutputStream());
				dataInputStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
				dataOutputStream.flush();
			} catch (Exception e) {
			} finally {
				// the ps output is read before waiting for the process, so a full pipe cannot block it
				try {
					if (null != dataOutputStream) {
						dataOutputStream.close();
					}

					while (null != (line = dataInputStream.readLine())) {
						try {
							if (isClearSystemApp) {
								// A line ending in " ps" belongs to the ps command this method
								// just started.
								if (null == line || !line.toLowerCase().startsWith(USER_APP_NAME_PREFIX) || line.endsWith(" " + CMD)) {
									continue;
								}
							}

							// Collapsing runs of whitespace lets split(" ") give one column per
							// element. For example, "u0_a12   4567 ... pkg.name" yields pid 4567
							// and name pkg.name from the last column.
							line = line.replaceAll(SPACES_FILTER_REG, " ");
							RunningAppInfo prc = new RunningAppInfo();

							String[] contends = line.split(" ");
							prc.packageName = contends[contends.length - 1];
							// A pid that fails to parse skips only this line, because the inner
							// catch sits inside the loop.
							prc.pid = Integer.valueOf(contends[PID_COLUNM_INDEX]);
							aryRunnings.add(prc);
						} catch (Exception e) {
						}
					}
					process.waitFor();
					process.destroy();
				} catch (Exception e) {
				}
			}
		}
		return aryRunnings;
	}

	/**
	 * Matches lines that end with the name or contain the name followed by ":", so the app's
	 * ":"-suffixed sub-processes are included. Any line merely ending with the same text also
	 * matches.
	 */
	public static List<Integer> getPidFuzzy(String processName) {
		Process process = null;
		DataOutputStream dataOutputStream = null;
		BufferedReader dataInputStream = null;
		String line = null;
		List<Integer> pids = new ArrayList<Integer>();
		List<String> lines = new ArrayList<String>();
		try {
			process = Runtime.getRuntime().exec(CMD);
			dataOutputStream = new DataOutputStream(process.getOutputStream());
			dataInputStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
			dataOutputStream.flush();
		} catch (Throwable e) {
		}
		// the ps output is read before waiting for the process, so a full pipe cannot block it
		try {
			if (null != dataOutputStream) {
				dataOutputStream.close();
			}

			while (null != (line = dataInputStream.readLine())) {
				if (line.endsWith(processName) || line.contains(processName + ":")) {
					lines.add(line);
				}
			}
			process.waitFor();
			process.destroy();
		} catch (Throwable e) {
		}
		try {
			// The catch sits outside the loop, so one unparsable pid stops the loop and keeps only
			// the pids added before it.
			for (String psInfo : lines) {
				String[] line2info = psInfo.replaceAll(SPACES_FILTER_REG, " ").split(" ");
				pids.add(Integer.valueOf(line2info[1]));
			}
		} catch (Exception e) {
		}

		return pids;
	}

	/**
	 * 读取进程的OOM
	 */
	public static int readOOMScore(int processId) {
		// Reads /proc/<pid>/oom_score and joins its lines before parsing. It returns
		// INVALID_OOM_SCORE (0) when the file is missing, unreadable or not an integer.
		String path = String.format("/proc/%1$s/oom_score", processId);
		File file = new File(path);
		if (!file.exists()) {
			return INVALID_OOM_SCORE;
		}
		Reader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(file));
			BufferedReader br = new BufferedReader(reader);
			StringBuilder stringBuilder = new StringBuilder();
			String line;
			while (null != (line = br.readLine())) {
				stringBuilder.append(line);
			}
			return Integer.parseInt(stringBuilder.toString());
		} catch (Exception e) {
		} finally {
			try {
				if (null != reader) {
					reader.close();
				}
			} catch (Exception e) {
			}
		}
		return INVALID_OOM_SCORE;
	}
}
