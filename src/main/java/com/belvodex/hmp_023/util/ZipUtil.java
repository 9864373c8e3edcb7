/*
 * Packs the top-level files of a directory into a zip archive stored in that same directory.
 * Without writing anything, it returns when the directory is missing, when the archive already
 * exists, or when there is nothing to list. IO errors are wrapped in RuntimeException.
 */
package com.belvodex.hmp_023.util;

import com.tt.android.util.TTLogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件压缩打包
 * @ClassName: ZipUtil
 */
public class ZipUtil {
	/**
	 * 将目录下的文件压缩打包，压缩包存放在该目录下
	 * @param dirPath 待压缩的文件目录
	 * @param zipName 压缩包名称（不带扩展名）
	 */
	@SuppressWarnings("resource")
	public static void fileToZip(String dirPath, String zipName) {
		File sourceFile = new File(dirPath);

		FileInputStream fis = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		ZipOutputStream zos = null;
		if (!sourceFile.exists()) {
			TTLogUtil.i("待压缩的文件目录：" + dirPath + "不存在.");
		} else {
			try {
				File zipFile = new File(dirPath + "/" + zipName + ".zip");
				if (zipFile.exists()) {
					TTLogUtil.i( dirPath + "目录下存在名字为:" + zipName + ".zip"
							+ "打包文件.");
				} else {
					// The listing is taken before the archive file is created, so the new zip
					// never tries to include itself.
					File[] sourceFiles = sourceFile.listFiles();
					// listFiles returns null when dirPath is not a readable directory. In that
					// case, and for an empty directory, nothing is written.
					if (null == sourceFiles || sourceFiles.length < 1) {
						TTLogUtil.i("待压缩的文件目录：" + dirPath + "里面不存在文件，无需压缩.");
					} else {
						fos = new FileOutputStream(zipFile);
						zos = new ZipOutputStream(new BufferedOutputStream(fos));
						byte[] bufs = new byte[1024 * 10];
						for (int i = 0; i < sourceFiles.length; i++) {
							// 创建ZIP实体，并添加进压缩包
							ZipEntry zipEntry = new ZipEntry(sourceFiles[i]
									.getName());
							zos.putNextEntry(zipEntry);
							// 读取待压缩的文件并写进压缩包里
							fis = new FileInputStream(sourceFiles[i]);
							bis = new BufferedInputStream(fis, 1024 * 10);
							int read = 0;
							// Copies in chunks of up to 10 KB until read returns -1 at end of
							// file.
							while ((read = bis.read(bufs, 0, 1024 * 10)) != -1) {
								zos.write(bufs, 0, read);
							}
							bis.close();
						}
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} finally {
				// 关闭流
				try {
					if (null != bis)
						bis.close();
					// Closing zos finishes the archive and closes the buffered and file streams
					// beneath it.
					if (null != zos)
						zos.close();
				} catch (IOException e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				}
			}
		}
	}
}
