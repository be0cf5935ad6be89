package com.le.xuanyuantong.net;

/**
 * Download progress: bytes read so far, the total (-1 when unknown) and whether the body is done.
 */
public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
