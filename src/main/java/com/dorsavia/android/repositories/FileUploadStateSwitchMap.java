/*
 * Builds, once at class load, a table indexed by FileUploadState ordinal holding 1 to 5 for
 * pending, queued, processing, finished and error.
 */
package com.dorsavia.android.repositories;

import com.solvafen.core.enums.FileUploadState;

/**
 * Maps {@link FileUploadState} ordinals to switch case indexes.
 */
public final class FileUploadStateSwitchMap {
    public static final int[] $SwitchMap$com$solvafen$core$enums$FileUploadState;

    static {
        // A slot that is never assigned stays 0, which matches none of the values 1 to 5.
        int[] map = new int[FileUploadState.values().length];
        // Separate try blocks mean a constant absent at run time leaves only its own slot at 0.
        try {
            map[FileUploadState.pending.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[FileUploadState.queued.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[FileUploadState.processing.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[FileUploadState.finished.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[FileUploadState.error.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$solvafen$core$enums$FileUploadState = map;
    }
}
