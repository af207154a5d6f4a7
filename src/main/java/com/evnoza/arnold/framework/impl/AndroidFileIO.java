/*
 * Opens files in two places: readFile and writeFile use the app's private internal storage, while
 * the SD variants resolve names under the external storage root and return null when external
 * storage isn't mounted. A name with a directory part is split at its last separator, and the
 * write side creates missing directories first.
 */
package com.evnoza.arnold.framework.impl;

import android.content.Context;
import android.os.Environment;

import com.evnoza.arnold.framework.FileIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndroidFileIO implements FileIO {
    public Context context;

    public AndroidFileIO(Context context) {
        this.context = context;
    }

    @Override
    public InputStream readFile(String fileName) throws IOException {
        return context.openFileInput(fileName);
    }

    @Override
    public OutputStream writeFile(String fileName) throws IOException {
        // MODE_PRIVATE keeps the file private to the app and replaces any existing contents.
        return context.openFileOutput(fileName, Context.MODE_PRIVATE);
    }

    @Override
    public InputStream readFileSD(String fileName) throws IOException {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }
        File file = Environment.getExternalStorageDirectory();
        String separator = File.separator;
        int lastSeparatorIndex = fileName.lastIndexOf(separator);

        // Only a separator after the first character splits the name: saves/a.txt gives directory
        // saves and name /a.txt, which File joins under it, while a name whose only separator is
        // its first character is used whole.
        if (lastSeparatorIndex > 0) {
            String dirsPath = fileName.substring(0, lastSeparatorIndex);
            String filePath = fileName.substring(lastSeparatorIndex, fileName.length());
            file = new File(file.getAbsolutePath() + separator + dirsPath);
            fileName = filePath;
        }

        File fileFinal = new File(file, fileName);
        return new FileInputStream(fileFinal);
    }

    @Override
    public OutputStream writeFileSD(String fileName) throws IOException {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }
        File file = Environment.getExternalStorageDirectory();
        String separator = File.separator;
        int lastSeparatorIndex = fileName.lastIndexOf(separator);

        if (lastSeparatorIndex > 0) {
            String dirsPath = fileName.substring(0, lastSeparatorIndex);
            String filePath = fileName.substring(lastSeparatorIndex, fileName.length());
            file = new File(file.getAbsolutePath() + separator + dirsPath);
            // Creates any missing directories of the path before the stream is opened.
            file.mkdirs();
            fileName = filePath;
        }

        File fileFinal = new File(file, fileName);
        return new FileOutputStream(fileFinal);
    }
}
