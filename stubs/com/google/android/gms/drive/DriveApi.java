// Stand-in for Google Drive's DriveApi. Its client is never connected, so new contents never arrive.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public class DriveApi {

    public interface DriveContentsResult {
        DriveContents getDriveContents();
    }

    public DriveFolder getAppFolder(GoogleApiClient client) {
        return new DriveFolder();
    }

    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return new PendingResult<>(null);
    }
}
