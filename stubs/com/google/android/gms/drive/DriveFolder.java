// Stand-in for Google Drive's DriveFolder: a folder is a DriveResource.
package com.google.android.gms.drive;

public class DriveFolder extends DriveResource {
}
