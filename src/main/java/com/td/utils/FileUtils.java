package com.td.utils;

import com.td.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {

    /**
     * The app's own writable files folder.
     */
    public static String getRomRoot() {
        return Utils.getActivity().getFilesDir().getAbsolutePath();
    }

    /**
     * The whole file, or null when it is missing or unreadable.
     */
    public static byte[] getBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
