/*
 * Reads text from bundled assets or files, writes streams and strings to files, deletes file trees
 * and checks storage state, all through static methods. IO errors are logged and reported as null
 * or false instead of being thrown. readFile sends asset URLs to readAssetFile. Any other path is
 * decoded with the charset the caller passes, or with one detectCharset picks from the file's
 * first bytes. writeStream and writeText create missing directories and files before they write.
 */
package cc.lordalin.parser;

import android.os.Environment;

import cc.lordalin.core.AppConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

public final class FileUtil {
	static public String readAssetFile(String assetPath) {
		String text = null;
		// Only paths that start with the full asset prefix, trailing slash included, are read, and
		// only when an application context is set; otherwise the result is null.
		if (assetPath.indexOf("file:///android_asset/") == 0) {
			String asset = assetPath.substring("file:///android_asset/"
					.length());
			if (AppConfig.appContext != null) {
				InputStream is = null;
				try {
					is = AppConfig.appContext.getAssets().open(asset);
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				BufferedReader in = null;
				StringBuffer sb = new StringBuffer();
				if (is != null) {
					try {
						in = new BufferedReader(new InputStreamReader(is, "GBK"));
						// Text is decoded as GBK in chunks of up to 8096 chars; it is assigned
						// only after the stream ends, so an error part way through leaves the
						// result null.
						char[] buffer = new char[8096];
						int len = 0;

						while ((len = in.read(buffer)) != -1) {
							if (len > 0) {
								sb.append(new String(buffer, 0, len));
							}
						}
						text = sb.toString();
					} catch (IOException e) {
						
						e.printStackTrace();
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								
								e.printStackTrace();
							}
						}

						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								
								e.printStackTrace();
							}
						}

					}
				} else {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							
							e.printStackTrace();
						}
					}
					return null;
				}
			}
		}

		return text;
	}

	/**
	 * params[0] is the path and params[1] an optional charset; with no params, a missing path or a
	 * directory, null is returned.
	 */
	public static String readFile(String... params) {
		String text = null;
		if (params.length > 0) {

			String filePath = params[0];
			if (params[0].indexOf("file:///android_asset") == 0) {
				text = readAssetFile(params[0]);
			} else {
				File file = new File(filePath);
				if (file.exists() && file.isFile()) {
					String charset = "GBK";
					if (params.length > 1) {
						charset = params[1];
					} else {
						// Without an explicit charset, the first three bytes decide, with GBK as
						// the fallback.
						charset = detectCharset(file);
					}

					BufferedReader in = null;
					StringBuffer sb = new StringBuffer();
					try {
						in = new BufferedReader(new InputStreamReader(
								new FileInputStream(file), charset));
						char[] buffer = new char[8096];
						int len = 0;
						while ((len = in.read(buffer)) != -1) {
							if (len > 0) {
								sb.append(new String(buffer, 0, len));
							}
						}
						text = sb.toString();
					} catch (IOException e) {
						
						e.printStackTrace();
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		return text;
	}

	public static void deleteRecursively(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] childFiles = file.listFiles();
				for (int i = 0; i < childFiles.length; i++) {
					deleteRecursively(childFiles[i]);
				}
			}
		}
	}

	/**
	 * True only for MEDIA_MOUNTED; any other state string gives false.
	 */
	public static boolean isExternalStorageMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * Copies the whole stream into the file, appending when isAppend is true and truncating
	 * otherwise. Returns false for a null stream, for an existing file when isRewrite is set, or
	 * on any exception. On success the input is closed and the modification time is set to now.
	 */
	static public boolean writeStream(InputStream is, String fullFilePath,
			boolean isRewrite, boolean isAppend) {
		boolean result = true;
		File targetFile = new File(fullFilePath);
		if (is == null) {
			return false;
		} else {
			if (isRewrite && fileExists(fullFilePath)) {
				return false;
			} else {
				try {
					// A path with no parent gives null here; the exception that follows is caught
					// below and the method returns false.
					File dir = targetFile.getParentFile();
					if (!dir.exists()) {
						dir.mkdirs();
					}

					if (!targetFile.exists()) {
						targetFile.createNewFile();
					}
					FileOutputStream fos = new FileOutputStream(fullFilePath,
							isAppend);
					byte[] buffer = new byte[32768];
					int len = 0;
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					is.close();
					fos.close();
					targetFile.setLastModified(Calendar.getInstance()
							.getTimeInMillis());
				} catch (Exception e) {
					result = false;
					
					e.printStackTrace();
				}
			}
		}

		return result;

	}

	/**
	 * Replaces the file's content with txt. mkdir creates only the last directory level, so a
	 * directory whose parent is missing fails and false is returned. A fileName starting with '/'
	 * is used as-is: "b.txt" in "/x/a" gives "/x/a/b.txt", but "/t/b.txt" stays "/t/b.txt".
	 */
	public static boolean writeText(String txt, String directory, String fileName) {
		File targetFile;
		boolean result = true;
		targetFile = new File(directory);
		if (!targetFile.exists()) {
			targetFile.mkdir();
		}
		if (targetFile.exists()) {
			String fullFileName = fileName.indexOf("/") == 0 ? fileName
					: (directory + "/" + fileName);

			targetFile = new File(fullFileName);

			if (!targetFile.exists()) {
				try {
					// A failure here is only logged; the FileWriter below then fails and sets
					// result to false.
					targetFile.createNewFile();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
			FileWriter fw = null;
			try {
				fw = new FileWriter(targetFile, false);
				fw.append(txt);
				fw.flush();

			} catch (IOException e) {
				result = false;
				
				e.printStackTrace();
			} finally {
				if (fw != null) {
					try {
						fw.close();
					} catch (IOException e) {
						
						e.printStackTrace();
					}
				}
			}

		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Files shorter than three bytes, unreadable files and unmatched leading bytes all give GBK.
	 */
	private static String detectCharset(File file) {
		String charset = "GBK";
		byte[] first3Bytes = new byte[3];

		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			int read = bis.read(first3Bytes, 0, 3);
			if (read == 3) {

				if (first3Bytes != null && read > 1 && read > 0) {
					byte[] bom =  {-2, -1}; 
					byte[] bom1 =  {-1, -2}; 
					byte[] bom2 =  {-17, -69, -65};  
					// The first two bytes are compared with each two-byte sequence in turn, then
					// all three with the three-byte one; the first match picks the charset named
					// in its branch.
					if (first3Bytes[0] == bom[0] && first3Bytes[1] == bom[1]) {
						charset = "UTF-16BE";
					} else if (first3Bytes[0] == bom1[0]
							&& first3Bytes[1] == bom1[1]) {
						charset = "UTF-16LE";
					} else if (read > 2 && first3Bytes[0] == bom2[0]
							&& first3Bytes[1] == bom2[1]
							&& first3Bytes[2] == bom2[2]) {
						charset = "UTF-8";
					} else {
						charset = "GBK";
					}
				} else {
					charset = "GBK";
				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			if (bis != null)
				try {
					bis.close();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
		}
		return charset;
	}

	public static boolean fileExists(String fileFullName) {
		File file = new File(fileFullName);
		return file.exists();
	}
}
