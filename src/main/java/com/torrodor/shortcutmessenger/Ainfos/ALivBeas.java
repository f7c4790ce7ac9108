package com.torrodor.shortcutmessenger.Ainfos;

/**
 * One SMS message: who it is from or to, its text and its time.
 */
public class ALivBeas {
    String address;
    String body;
    long date;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
