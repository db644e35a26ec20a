/*
 * Turns a picked uri into a path that java.io code can open, through one static call that keeps no
 * state; it prefers a path already on disk and copies bytes only as a last resort.
 */
package com.pelnefen.sandbox.cpl.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
    public static class ContentUriResolver {
        /** A file path for a chosen uri: the file itself, the media store's path, or a copy in the cache. */
        public static String getFilePath(Context context, Uri uri) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return uri.getPath();
            }
            // Any scheme other than file gets here; a null cursor, no row or a null column value
            // falls through to the copy, and try-with-resources closes the cursor first.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
                // the provider has no data column: copy the content instead
            }
            // The name comes from the uri string's hash, so picking the same uri again overwrites
            // the same cache file.
            File copy = new File(context.getCacheDir(), "chosen_" + Math.abs(uri.toString().hashCode()));
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                if (in == null) return null;
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                return copy.getAbsolutePath();
            } catch (IOException e) {
                // An IOException, even one halfway through the copy, gives null instead of a path.
                return null;
            }
        }
    }
}
