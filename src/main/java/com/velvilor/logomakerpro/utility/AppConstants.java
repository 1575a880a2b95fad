package com.velvilor.logomakerpro.utility;

import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

public class AppConstants {

    /**
     * First and last metadata row of each page of ready-made logos, 30 rows a page.
     */
    public static final int[] MIN_VALUES = {0, 30, 60};
    public static final int[] MAX_VALUES = {29, 59, 89};

    /**
     * The saved-work folder: the poster editor and the ready-made logo editor save here, and
     * SavedRasterActivity lists it.
     */
    public static File getSavedWorkFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LogoMakerPro");
        folder.mkdirs();
        return folder;
    }

    /**
     * The files in the saved-work folder whose names end with the given extension, oldest first.
     */
    public static File[] getSavedWork(final String extension) {
        File[] files = getSavedWorkFolder().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(extension);
            }
        });
        Arrays.sort(files);
        return files;
    }
}
