/*
 * Resolves one storage directory for the app, then reads, writes, tests and deletes files either
 * in that directory or at paths the caller gives. Methods that take a bare file name prepend
 * getParentDirectory(), which on every call picks external storage, a /mnt directory whose name
 * contains "sdcard", or the internal files path, and creates it. Methods with Absolute in their
 * name, and the byte and delete helpers, use the path as given. Text is read and written as UTF-8,
 * and images go through BitmapFactory and Bitmap.compress. Most failures are logged through L and
 * turned into an empty, null or false result instead of being thrown.
 */
package com.melrito.palerp.util.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.eltatro.base.util.common.L;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.Date;

public class FileManager {
	/**
	 * Subdirectory name appended to the chosen external or /mnt storage root; the internal-data
	 * fallback path never includes it.
	 */
	private static String folder = "palOA";
	/**
	 * Package segment of the internal fallback path <data dir>/data/<packageName>/files/, shared
	 * by getParentDirectory and getDataFilesPath.
	 */
	private static String packageName = "com.eltatro.oa";
	
	/**
	 * 获取存放目录
	 * @return
	 */
	public static String getParentDirectory() {
		// Returns a path that always ends in "/". It is the external storage root plus folder when
		// media is mounted; otherwise the first /mnt subdirectory containing "sdcard" in which
		// folder exists or can be created; otherwise the internal files path. An empty filePath
		// means nothing has been chosen yet.
		String filePath = "";
		
		String storageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			filePath = Environment.getExternalStorageDirectory().getPath() + "/" + folder + "/";
		} else {
			File mnt = new File("/mnt");
			File[] subFiles = mnt.listFiles();
			boolean isExistDirectory;
			// The null check covers listFiles returning null when /mnt cannot be listed. The loop
			// breaks at the first usable match, so listing order decides between several sdcard
			// entries.
			for(int i = 0; subFiles != null && i < subFiles.length; i++) {
				if (subFiles[i].isDirectory()) {
					String dirname = subFiles[i].getName();
					if (dirname != null && dirname.length() > 0) {
						if (dirname.indexOf("sdcard") >= 0) {
							subFiles[i].getAbsolutePath();
							File directory = new File(subFiles[i].getAbsolutePath() + "/" + folder);
							isExistDirectory = directory.exists();
							// Creating a missing folder here means an entry where mkdirs fails is
							// skipped instead of being returned.
							if (!directory.exists()) {
								isExistDirectory = directory.mkdirs();
							}
							if (isExistDirectory) {
								filePath = subFiles[i].getAbsolutePath() + "/" + folder + "/";
								break;
							}
						}
					}
				}
			}
			
			// Reached only when no /mnt entry qualified.
			if (filePath.length() <= 0) {
				filePath = Environment.getDataDirectory().getPath() + "/data/" + packageName + "/files/";
			}
		}
		
		// Creates the chosen directory on every call. The mkdirs result is not checked, so a
		// caller can still receive a path that does not exist.
		File file = new File(filePath);    
        if (!file.exists()) {   
        	file.mkdirs();
        }
		
		return filePath;
	}
	
	/**
	 * 获取/data/data存放目录
	 * @return
	 */
	public static String getDataFilesPath() {
		// Same path as the getParentDirectory fallback, but nothing is created here.
		return Environment.getDataDirectory().getPath() + "/data/" + packageName + "/files/";
	}
	
	/**
	 * 根据文件路径获取文件大小
	 * 
	 * @return
	 */
	public static int getFileByte(String filePath) {
		
		// Reports FileInputStream.available() for a freshly opened stream as the size. A missing
		// or unreadable file is logged and yields 0, so 0 does not tell an empty file from an
		// absent one.
		int byteLen = 0;
        FileInputStream fis = null;
        
        try {  
	            File f = new File(filePath);   
	            fis = new FileInputStream(f);
	            byteLen = fis.available();
	            
	        } catch (Exception e) {  
	        	L.e("FileManager", "getFileByte ==>" + (e != null ? e.getMessage() : e.toString()));
	        } finally {
	        	try {
	        		if (fis != null) {
	        			fis.close();
	        		}
	        	} catch (IOException e) {
	        		L.e("FileManager", "getFileByte ==>" + (e != null ? e.getMessage() : e.toString()));
	        	}
	        }
		
		return byteLen;
	}
	
	/**
	 * 根据文件大小显示单位
	 * 
	 * @param fileSize long:文件大小
	 * @return
	 */
	public static String computeFileSize(long fileSize){
		// Divides by 1024 while the value is still above 1024, counting the steps to pick the
		// unit, then formats with two decimals. Examples: 1536 becomes 1.5 after one step, giving
		// "1.50KB". Exactly 1024 stays at step 0, giving "1024.00B". 500 gives "500.00B". The
		// "#.00" pattern drops a leading zero, so 0 gives ".00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		long d = 1024;
		int i = 0;
		float f = fileSize;
        
        while (f > d) {    
            f = f / d;
            i++;
        }
        
        fileSizeString = df.format(f);
        
        switch (i) {
		case 0:
			fileSizeString += "B";
			break;
		case 1:
			fileSizeString += "KB";
			break;
		case 2:
			fileSizeString += "M";
			break;
		case 3:
			fileSizeString += "G";
			break;
		case 4:
			fileSizeString += "T";
			break;
		case 5:
			fileSizeString += "E";
			break;
		case 6:
			fileSizeString += "Z";
			break;
		case 7:
			fileSizeString += "Y";
			break;
		// A step count above 7 leaves the number without any unit suffix.
		default:
			break;
		} 
		
		return fileSizeString;
	}
	
	/**
	 * Reads a file under getParentDirectory() as UTF-8 and joins its lines with no separator, so
	 * "a\nb" comes back as "ab". Open or read failures are logged, and whatever was read so far,
	 * possibly "", is returned. Only an IOException from close reaches the caller.
	 */
	public static String readContent(String fileName) throws IOException {
		StringBuilder sbResult = new StringBuilder();
		
		InputStreamReader read = null;
		BufferedReader bufferedReader = null;
		
		try {
			String filePath = getParentDirectory() + fileName;    
	        File file = new File(filePath);

	        read = new InputStreamReader(new FileInputStream(file), "UTF-8");
			bufferedReader = new BufferedReader(read);
			
			String lineTxt = null;
			
			while ((lineTxt = bufferedReader.readLine()) != null) {
				sbResult.append(lineTxt);
			}
		} catch (Exception e) {
			L.e("FileManager", "readContent ==>" + (e != null ? e.getMessage() : e.toString()));
		} finally {
			// Closing the BufferedReader also closes the wrapped reader, so the second close finds
			// it already closed.
			if (bufferedReader != null) {
				bufferedReader.close();
			}
			if (read != null) {
				read.close();
			}
		}
		
		return sbResult.toString();
	}

	/**
	 * Appends content as UTF-8 to a file under getParentDirectory(), creating the file if absent.
	 * Repeated calls accumulate text rather than replacing it. Failures are logged, except an
	 * IOException raised while closing.
	 */
	public static void saveContentToFile(String fileName, String content) throws IOException {
		FileOutputStream logFile = null;
		boolean logFileCreated = false;
		BufferedWriter out = null;
		
		try {
			String filePath = getParentDirectory() + fileName;    
	        File file = new File(filePath);
	        
	        if (!file.exists()) {
	        	file.createNewFile();
	        }
	
			// The true flag opens the file in append mode, whereas saveContentToAbsoluteFile
			// passes false to overwrite.
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "utf-8"));
			out.write(content);
		} catch (Exception e) {
			L.e("FileManager", "saveErrorLog ==>" + (e != null ? e.getMessage() : e.toString()));
		} finally {
			if (logFileCreated) {
				logFile.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}
	
	/**
	 * 指定路径
	 */
	public static String readContentAbsolute(String filePath) throws IOException {
		// Same as readContent, but the caller's path is used verbatim. Lines are still joined
		// without separators, and a missing file gives "".
		StringBuilder sbResult = new StringBuilder();
		
		InputStreamReader read = null;
		BufferedReader bufferedReader = null;
		
		try {  
	        File file = new File(filePath);

	        read = new InputStreamReader(new FileInputStream(file), "UTF-8");
			bufferedReader = new BufferedReader(read);
			
			String lineTxt = null;
			
			while ((lineTxt = bufferedReader.readLine()) != null) {
				sbResult.append(lineTxt);
			}
		} catch (Exception e) {
			L.e("FileManager", "readContent ==>" + (e != null ? e.getMessage() : e.toString()));
		} finally {
			if (bufferedReader != null) {
				bufferedReader.close();
			}
			if (read != null) {
				read.close();
			}
		}
		
		return sbResult.toString();
	}

	/**
	 * 指定路径
	 * @throws IOException 
	 */
	public static void saveContentToAbsoluteFile(String filePath, String content) throws IOException {
		// Replaces the file's content with the given text as UTF-8, creating the file if absent.
		// Parent directories are not created, so a missing parent is logged and nothing is
		// written.
		FileOutputStream logFile = null;
		boolean logFileCreated = false;
		BufferedWriter out = null;
		
		try {
	        File file = new File(filePath);
	        if (!file.exists()) {
	        	file.createNewFile();
	        } else {
		    	// Opening a FileOutputStream without append truncates the existing file, and
		    	// writing zero bytes adds nothing. The writer below opens a second stream with
		    	// append false, which truncates again before writing.
		    	logFile = new FileOutputStream(filePath);
		    	logFile.write(new String("").getBytes());
	        }
	        
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), "utf-8"));
			out.write(content);
		} catch (Exception e) {
			L.e("FileManager", "saveErrorLog ==>" + (e != null ? e.getMessage() : e.toString()));
		} finally {
			if (logFile != null) {
				logFile.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}
	
	/**
	 * 获取文件最后修改时间
	 * @throws IOException 
	 */
	public static Date getFileLastTime(String fileName) throws IOException {
		// Returns the last-modified time of a file under getParentDirectory(), or null when the
		// file does not exist. If lastModified reports 0, the result is a Date at the epoch rather
		// than null.
		FileOutputStream logFile = null;
		boolean logFileCreated = false;
		BufferedWriter out = null;
		Date date = null;
		
		try {
			String filePath = getParentDirectory() + fileName;    
	        File file = new File(filePath);
	        if (file.exists()) {
	        	long time = file.lastModified();
	        	date = new Date(time);
	        }
		} catch (Exception e) {
			L.e("FileManager", "getFileLastTime ==>" + (e != null ? e.getMessage() : e.toString()));
		} finally {
			if (logFileCreated) {
				logFile.close();
			}
			if (out != null) {
				out.close();
			}
		}
		
		return date;
	}
	
	/**
	 * 判断文件是否已存在
	 * @throws Exception 
	 */
	public static boolean isFileExist(String fileName) throws Exception {
		// Resolving the name calls getParentDirectory(), which may create that directory as a side
		// effect. Any exception yields false.
		boolean bResult = false;
		
		try {
			String filePath = getParentDirectory() + fileName;    
	        File file = new File(filePath);
	        if (file.exists()) {
	        	bResult = true;
	        }
		} catch (Exception e) {
			bResult = false;
		}
		
		return bResult;
	}
	
	/**
	 * 判断文件是否已存在(指定路径)
	 * @throws Exception 
	 */
	public static boolean isAbsoluteFileExist(String filePath) throws Exception {
		// Uses the path as given and creates nothing; any exception yields false.
		boolean bResult = false;
		
		try {
	        File file = new File(filePath);
	        if (file.exists()) {
	        	bResult = true;
	        }
		} catch (Exception e) {
			bResult = false;
		}
		
		return bResult;
	}

	/**
	 * 获取XXImg.png图片
	 */
	public static Bitmap getImageLogo(String fileName) {
		// Loads the whole file under getParentDirectory() into memory in 1024-byte chunks, then
		// decodes it. Returns null when the file is missing, unreadable or not a decodable image.
		Bitmap logo = null;
		FileInputStream fins = null;  
		ByteArrayOutputStream ous = null;
		
		try {
			String filePath = getParentDirectory() + fileName;    
	        File file = new File(filePath);
			fins = new FileInputStream(file);
		
	        ous = new ByteArrayOutputStream();  
	        byte[] buffer = new byte[1024];  
	        
	        int len = 0;   
	        while ((len = fins.read(buffer)) != -1) {
	            ous.write(buffer, 0, len);  
	        }

	        byte[] data = ous.toByteArray();
	        
	        logo = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			L.e("FileManager", "getImageLogo ==>" + (e != null ? e.getMessage() : e.toString()));
		} finally {
			if (ous != null) {
                try {
                	ous.close();
                } catch (IOException e) {
                	L.e("FileManager", "getImageLogo ==>" + (e != null ? e.getMessage() : e.toString()));
				}
            }
			
			if (fins != null) {
                try {
                	fins.close();
                } catch (IOException e) {
                	L.e("FileManager", "getImageLogo ==>" + (e != null ? e.getMessage() : e.toString()));
				}
            }
		}
		
		return logo;
	}
	
	/**
	 * 获取指定路径图片
	 */
	public static Bitmap getAbsoluteImage(String fileName) {
		// Like getImageLogo, but takes an absolute path. A missing file returns null before any
		// stream is opened, so the finally block has nothing to close.
		Bitmap logo = null;
		FileInputStream fin = null;
		ByteArrayOutputStream ous = null;
		
		try {
			File file = new File(fileName);
			if (!file.exists()) {
				return logo;
			}
			
			fin = new FileInputStream(file);
			
	        ous = new ByteArrayOutputStream();  
	        byte[] buffer = new byte[1024];  
	        
	        int len = 0;   
	        while ((len = fin.read(buffer)) != -1) {
	            ous.write(buffer, 0, len);  
	        }

	        byte[] data = ous.toByteArray();
	        
	        logo = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			L.e("FileManager", "getAbsoluteImage ==>" + (e != null ? e.getMessage() : e.toString()));
		} finally {
			if (ous != null) {
                try {
                	ous.close();
                } catch (IOException e) {
                	L.e("FileManager", "getAbsoluteImage ==>" + (e != null ? e.getMessage() : e.toString()));
				}
            }
			
			if (fin != null) {
                try {
                	fin.close();
                } catch (IOException e) {
                	L.e("FileManager", "getAbsoluteImage ==>" + (e != null ? e.getMessage() : e.toString()));
				}
            }
		}
		
		return logo;
	}
	
	/**
	 * 保存XXImg.png图片
	 */
	public static boolean saveImageLogo(Bitmap newLogo, String fileName) {
		// Encodes the bitmap as JPEG at quality 100 whatever extension the file name has, then
		// overwrites the target under getParentDirectory(). Returns true only after the bytes are
		// written; failures are logged and give false.
		boolean bResult = false;
		ByteArrayOutputStream ous = null;
		FileOutputStream fous = null;
				
		try {
			byte[] actImage = null;
			if (newLogo != null) {
				// Initial buffer capacity is 4 bytes per pixel, for example 100×50 gives 20000
				// bytes. The stream still grows if the encoded output is larger.
				ous = new ByteArrayOutputStream(newLogo.getWidth() * newLogo.getHeight() * 4);
				newLogo.compress(Bitmap.CompressFormat.JPEG, 100, ous);
				actImage = ous.toByteArray();
			}
			
			// With a null bitmap, actImage stays null and false is returned before the target
			// file is opened.
			if (actImage == null) {
				return bResult;
			}
			String filePath = getParentDirectory() + fileName;
			fous = new FileOutputStream(filePath);
			fous.write(actImage);
            
            bResult = true;
		} catch (FileNotFoundException e) {
			L.e("FileManager", "saveImageLogo ==>" + (e != null ? e.getMessage() : e.toString()));
		} catch (IOException e) {
			L.e("FileManager", "saveImageLogo ==>" + (e != null ? e.getMessage() : e.toString()));
		} finally {
			if (ous != null) {
                try {
                	ous.close();
                } catch (IOException e) {
                	L.e("FileManager", "saveImageLogo ==>" + (e != null ? e.getMessage() : e.toString()));
				}
            } 
			
			if (fous != null) {
                try {
                	fous.close();
                } catch (IOException e) {
                	L.e("FileManager", "saveImageLogo ==>" + (e != null ? e.getMessage() : e.toString()));
				}
            }
			
			// 返回放在finally中，任何异常都以返回结果结束
			return bResult;
		}  
	}
	
	/**
	 * 保存字节数据到指定文件
	 */
	public static void saveBytesToFile(byte[] data, String filePath) {
		// Writes data to filePath, truncating any existing file; the parent directory must already
		// exist. Errors are only logged, so the caller cannot tell success from failure.
		ByteArrayOutputStream ous = null; 
		FileOutputStream fous = null;
		
		try {
			fous = new FileOutputStream(filePath);
			fous.write(data);
		} catch (FileNotFoundException e) {
			L.e("FileManager", "saveBytesToFile ==>" + (e != null ? e.getMessage() : e.toString()));
		} catch (IOException e) {
			L.e("FileManager", "saveBytesToFile ==>" + (e != null ? e.getMessage() : e.toString()));
		} finally {
			if (ous != null) {
				try {
					ous.close();
				} catch (IOException e) {
					L.e("FileManager", "saveBytesToFile ==>" + (e != null ? e.getMessage() : e.toString()));
				}
			} 
			
			if (fous != null) {
				try {
					fous.close();
				} catch (IOException e) {
					L.e("FileManager", "saveBytesToFile ==>" + (e != null ? e.getMessage() : e.toString()));
				}
			}
		}  
	}
	
	/**
	 * Deletes the plain files in the parent directory, then the directory itself. If a
	 * subdirectory remains, the directory delete fails and false is returned. An exception is
	 * logged and yields false.
	 */
	public static boolean delete() {
		// Starting at true lets an empty directory go straight to the directory delete.
		boolean bResult = true;
		
		try {
			String filePath = getParentDirectory();
			   // 确保路径以分隔符结尾
	        if (!filePath.endsWith(File.separator))  {  
	        	filePath = filePath + File.separator;  
	        }
	        
	        File dirFile = new File(filePath);  
	        if (!dirFile.exists() || !dirFile.isDirectory()) {  
	            return false;  
	        }  
	        
	        bResult = true;
	        
	        // 删除文件夹下的所有文件(不包括子目录)
	        File[] files = dirFile.listFiles();  
	        // Stops at the first plain file that cannot be deleted; files deleted before it are
	        // already gone.
	        for (int i = 0; i < files.length; i++) {  
	            //删除子文件
	            if (files[i].isFile()) {  
	                // Uses the single-path overload below, which returns the result of
	                // File.delete.
	                bResult = delete(files[i].getAbsolutePath());  
	                if (!bResult) {  
	                    break;  
	                }  
	            }   
	        }  
	        
	        if (!bResult) {
	            return false;  
	        }
	          
	        //删除当前目录
	        if (dirFile.delete()) {  
	            return true;  
	        } else {  
	            return false;  
	        }  
		} catch (Exception e) {
			L.e("FileManager", "delete ==>" + (e != null ? e.getMessage() : e.toString()));
		}
		
		return false;
	}

	/**
	 * Deletes one file or empty directory at the given path. Returns false when the path is
	 * absent, cannot be deleted, is a non-empty directory, or throws.
	 */
	public static boolean delete(String absoluteFilePath) {
		boolean bResult = false;

		try {
			File file = new File(absoluteFilePath);
			bResult = file.delete();
		} catch (Exception e) {
			L.e("FileManager", "delete ==>" + (e != null ? e.getMessage() : e.toString()));
		}

		return bResult;
	}

    /**
     * 删除一个文件或目录(递归删除目录内容)
     *
     * @param file
     *            要删除的文件
     * @return 文件存在返回 true，否则返回 false
     */
    public static boolean deleteFile(File file) {
        // Works depth-first, so the children are removed before the directory's own delete at the
        // end. The result says only whether the file existed, not whether deletion succeeded. For
        // a plain file the trailing delete runs a second time and finds nothing left to remove.
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];  
                for (int i = 0; files != null && i < files.length; i++) { // 遍历目录下所有的文件  
                    deleteFile(files[i]);    // 把每个文件用这个方法进行迭代
                }
            }
            file.delete(); // 删除文件夹
            return true;
        } else {
            return false;
        }
    }

	/**
	 * 根据XXName获取byte对象.
	 */
	public static byte[] getBytesByName(String filePath) {
		// Reads a whole file into a byte array in 1024-byte chunks. Returns null when the file
		// does not exist or a read fails, and an empty array for an empty file.
		byte[] data = null;  
		FileInputStream fin = null;
		ByteArrayOutputStream ous = null;
		
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				return data;
			}
			fin = new FileInputStream(file);
			
	        ous = new ByteArrayOutputStream();  
	        byte[] buffer = new byte[1024];  
	        
	        int len = 0;   
	        while ((len = fin.read(buffer)) != -1) {
	            ous.write(buffer, 0, len);  
	        }

	        data = ous.toByteArray();
	        
		} catch (Exception e) {
			L.e("getBytesByName", "getBytesByName ==>" + (e != null ? e.getMessage() : e.toString()));
		} finally {
			if (ous != null) {
				try {
					ous.close();
				} catch (IOException e) {
					L.e("getBytesByName", "getBytesByName ==>" + (e != null ? e.getMessage() : e.toString()));
				}
			}

			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					L.e("FileManager", "getImageLogo ==>" + (e != null ? e.getMessage() : e.toString()));
				}
			}
		}
		
		return data;
	}
}
