/*
 * Keeps a device uid in a single file under external storage. storeDeviceUidFile replaces the
 * file's content with the given uid, and getDeviceUid reads the whole file back as a String. Both
 * methods are synchronized on the class, so a read through them never overlaps a write through
 * them.
 */
package me.velmevex.unpalibrary.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import me.velmevex.unpalibrary.implement.UserLog;

public class Installation {

	private static final String TAG = Installation.class.getSimpleName();

	private static final String INSTALLATION = "INSTALLATION";

	/**
	 * Returns false for an empty uid, when no file path can be built, or when writing throws. Any
	 * existing file is deleted before the new content is written.
	 */
	public synchronized static boolean storeDeviceUidFile(String deviceUid) {

		UserLog.d(TAG, "store device uid info file, device uuid : "+deviceUid);

		if(TextUtils.isEmpty(deviceUid)) {
			return false;
		}

		try {
			File installation = getFile();
			if(installation == null) {
				UserLog.d(TAG, "install file is empty!!");
				return false;
			}

			if (installation.exists()) {
				installation.delete();
			}
			// UPDATE INSTALLATION FILE
			writeInstallationFile(installation, deviceUid);
			UserLog.d(TAG, "installation file write success!!, device uuid : "+deviceUid);
			return true;

		} catch(Exception e) {
			UserLog.w(TAG, "store device uuid file error", e);
			return false;
		}
	}

	/**
	 * Returns null when the file is missing or unreadable, because the exception from opening or
	 * reading it is caught here.
	 */
	public synchronized static String getDeviceUid() {
		try {
			return readInstallationFile(getFile());
		} catch(Exception e) {
			UserLog.w(TAG, "get device uuid error", e);
			return null;
		}
	}

	/**
	 * Reads the whole file into a buffer sized by its length and decodes it with the platform
	 * default charset, the same charset writeInstallationFile encodes with.
	 */
	private static String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeInstallationFile(File installation, String uid) throws IOException {
		FileOutputStream out = new FileOutputStream(installation, false);
		out.write(uid.getBytes());
		out.close();
	}

	/**
	 * Creates the directory under the external storage root when it is absent. Returns null only
	 * when this throws.
	 */
	private static File getFile() {
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File (sdCard.getAbsolutePath() + "/Android/data/com.unnie/");

			if(!dir.exists()) {
				dir.mkdirs();
			}

			return new File(dir.getAbsolutePath(), INSTALLATION);
		} catch(Exception e) {
			UserLog.e(TAG, "get file error", e);
		}

		return null;
	}
}
