// Stand-in for Google Drive's DriveContents: the stream a file's contents are written to.
package com.google.android.gms.drive;

import java.io.OutputStream;

public interface DriveContents {
    OutputStream getOutputStream();
}
