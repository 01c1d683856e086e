/*
 * Lists only plugin archives: it accepts any directory entry whose name ends in ".apk", matched
 * case-sensitively, and never uses the stored manager.
 */
package com.baidu.wallet.core.plugins.update;

import java.io.File;
import java.io.FilenameFilter;

class ApkFilenameFilter implements FilenameFilter {
    final PluginManager manager;

    ApkFilenameFilter(PluginManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(".apk");
    }
}
