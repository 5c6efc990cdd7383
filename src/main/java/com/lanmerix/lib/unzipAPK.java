/*
 * Extracts selected entries of a zip archive into a directory, keeping only paths under config/,
 * json/ or image/ and dropping image paths that contain pkm. Each kept entry must resolve, after
 * canonicalization, inside the target directory. Parent folders are created as needed, and the
 * file is copied in 1024-byte chunks. The constructor only stores the activity in a static field,
 * and the static methods work without an instance.
 */
package com.lanmerix.lib;

import android.app.Activity;

import com.lanmerix.wc4.mi.WC4Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class unzipAPK {
    /**
     * Shared by every instance; the constructor casts its argument, so passing an activity that is
     * not a WC4Activity throws ClassCastException.
     */
    protected static WC4Activity mContext;
    
    public unzipAPK(Activity _context) {
        mContext = (WC4Activity)_context;
    }
    /**
     * @param zipFilePath
     *            解压文件路径
     * @param targetFilePath
     *            文件保存的位置，不存在时会用mkdirs() 方法创建文件夹
     */
    public static void unZipFiles(String zipFilePath, String targetFilePath) {
        try {
            unZipFiles(new File(zipFilePath), targetFilePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void unZipFiles(File zipFile, String descDir) throws IOException {
        File pathFile = null;
        System.out.println("unzipDir:"+descDir);
        File file = new File(descDir);
        if (!file.exists())
        {
            file.mkdirs();
        } 

        int totalNum = 0;

        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();

            while (entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                String zipEntryName = entry.getName();
                InputStream in = zip.getInputStream(entry);
                // The entry name is appended to descDir with no separator added, so descDir needs
                // its own trailing slash. Asterisks in the result become slashes.
                String outPath = (descDir + zipEntryName).replaceAll("\\*", "/");

                // 只解压 config、json 以及非 pkm 的 image 文件
                if((outPath.contains("config/") == false) && 
                   (outPath.contains("json/") == false) && 
                   ((outPath.contains("image/") == false) || (outPath.contains("pkm") == true)) ){
                    continue;
                }else{
                    // Entries such as ../x that canonicalize outside descDir are skipped instead
                    // of written.
                    if (!isInsideDir(descDir, outPath)) {
                        in.close();
                        continue;
                    }

                    // 判断路径是否存在,不存在则创建文件路径
                    pathFile = new File(outPath.substring(0, outPath.lastIndexOf('/')));
                    if (!pathFile.exists()) {
                        pathFile.mkdirs();
                    }
                
                    // 判断文件全路径是否为文件夹,如果是则不需要解压
                    if (new File(outPath).isDirectory()) {
                        continue;
                    }

                    try (OutputStream out = new FileOutputStream(outPath)) {
                        byte[] buf1 = new byte[1024];
                        int len;
                        while ((len = in.read(buf1)) > 0) {
                            out.write(buf1, 0, len);
                        }
                    }
                    in.close();
                    totalNum++;
                }

            }
        }
        System.out.println("******************解压完毕********************" + totalNum);
    }

    /**
     * Compares canonical paths by prefix. With descDir /data/x/ the base becomes /data/x/ with its
     * separator kept, so /data/xy/f is rejected while /data/x/f passes.
     */
    private static boolean isInsideDir(String descDir, String outPath) throws IOException {
        String base = new File(descDir).getCanonicalPath();
        if ((descDir.isEmpty() || descDir.endsWith("/") || descDir.endsWith(File.separator))
                && !base.endsWith(File.separator)) {
            base += File.separator;
        }
        return new File(outPath).getCanonicalPath().startsWith(base);
    }

    /**
     * 删除某个文件夹下的所有文件夹和文件
     */
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
