/*
 * Holds the shared download progress that the progress interceptor writes and the Handler hands to
 * the listener. Every message points at this one instance, so the handler reads whatever values
 * are current when it runs.
 */
package com.le.xuanyuantong.net;

/**
 * okhttp进度监听的bean类
 */
public class ProgressBean {
    /**
     * Used as Message.what to mark progress messages.
     */
    public static final int PROGRESS = 100;
    private static ProgressBean progressBean = new ProgressBean();

    private long BytesRead;

    private long ContentLength;

    private boolean Done;

    public static ProgressBean getInstance() {
        return progressBean;
    }

    public long getBytesRead() {
        return BytesRead;
    }

    public void setBytesRead(long bytesRead) {
        BytesRead = bytesRead;
    }

    public long getContentLength() {
        return ContentLength;
    }

    public void setContentLength(long contentLength) {
        ContentLength = contentLength;
    }

    public boolean isDone() {
        return Done;
    }

    public void setDone(boolean done) {
        Done = done;
    }
}
