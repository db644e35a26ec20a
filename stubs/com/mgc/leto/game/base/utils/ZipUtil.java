/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
    public static boolean unzipFile(String zip, String dir) {
        return unzipFile(zip, dir, "utf-8");
    }

    /** Unpacks the archive into the folder, names read in the charset; false on any fault. */
    public static boolean unzipFile(String zip, String dir, String charset) {
        File target = new File(dir);
        try (ZipFile file = new ZipFile(new File(zip), Charset.forName(charset))) {
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(target.getCanonicalPath())) return false;
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    Files.copy(file.getInputStream(entry), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
