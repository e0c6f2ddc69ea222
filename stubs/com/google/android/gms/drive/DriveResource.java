// Stand-in for Google Drive's DriveResource. Its client is never connected, so reading the
// metadata answers with a failed status and no metadata.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class DriveResource {

    public interface MetadataResult {
        Status getStatus();

        Metadata getMetadata();
    }

    public PendingResult<MetadataResult> getMetadata(GoogleApiClient client) {
        return new PendingResult<MetadataResult>(new MetadataResult() {
            @Override
            public Status getStatus() {
                return new Status();
            }

            @Override
            public Metadata getMetadata() {
                return null;
            }
        });
    }
}
