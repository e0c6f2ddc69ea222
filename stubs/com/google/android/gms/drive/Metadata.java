// Stand-in for Google Drive's Metadata of a resource.
package com.google.android.gms.drive;

public interface Metadata {
    boolean isInAppFolder();
}
