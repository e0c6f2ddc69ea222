// Stand-in for Google Drive's Drive entry point.
package com.google.android.gms.drive;

public final class Drive {
    public static final DriveApi DriveApi = new DriveApi();

    private Drive() {
    }
}
