// Stand-in for the cloud upload SDK's UploadOptions (named "p" by the app's code): extra form
// parameters, the file's MIME type and a progress handler. The CRC check and the cancellation
// signal are accepted and not used.
package com.e.a.c;

import java.util.Map;

public class p {
    final Map<String, String> params;
    final String mimeType;
    final m progressHandler;

    public p(Map<String, String> params, String mimeType, boolean checkCrc, m progressHandler, Object cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.progressHandler = progressHandler;
    }
}
