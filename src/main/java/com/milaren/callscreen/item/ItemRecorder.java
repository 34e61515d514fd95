/*
 * Built by ActivityHome.loadRecordings from a recording's file name and file, and immutable after
 * that. getData is the file path that the list deletes.
 */
package com.milaren.callscreen.item;

import java.io.Serializable;

/**
 * One call recording: the caller's name (null when not in the contacts), number, start time,
 * file size in bytes, call type (CallLog.Calls.INCOMING_TYPE or OUTGOING_TYPE) and file path.
 */
public class ItemRecorder implements Serializable {
    private final String name;
    private final String num;
    private final long time;
    private final long size;
    private final int status;
    private final String data;

    public ItemRecorder(String name, String num, long time, long size, int status, String data) {
        this.name = name;
        this.num = num;
        this.time = time;
        this.size = size;
        this.status = status;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public long getTime() {
        return time;
    }

    public long getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
