// Renderer stand-in for the Tencent X5 WebSettings: hands each setting on to the system WebSettings.
package com.tencent.smtt.sdk;

public class WebSettings {
    private final android.webkit.WebSettings webSettings;
    private String geolocationDatabasePath;

    WebSettings(android.webkit.WebSettings webSettings) {
        this.webSettings = webSettings;
    }

    public boolean getJavaScriptEnabled() {
        return webSettings.getJavaScriptEnabled();
    }

    public void setJavaScriptEnabled(boolean on) {
        webSettings.setJavaScriptEnabled(on);
    }

    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        return webSettings.getJavaScriptCanOpenWindowsAutomatically();
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean on) {
        webSettings.setJavaScriptCanOpenWindowsAutomatically(on);
    }

    public boolean getDomStorageEnabled() {
        return webSettings.getDomStorageEnabled();
    }

    public void setDomStorageEnabled(boolean on) {
        webSettings.setDomStorageEnabled(on);
    }

    public boolean getDatabaseEnabled() {
        return webSettings.getDatabaseEnabled();
    }

    public void setDatabaseEnabled(boolean on) {
        webSettings.setDatabaseEnabled(on);
    }

    public void setGeolocationEnabled(boolean on) {
        webSettings.setGeolocationEnabled(on);
    }

    public String getGeolocationDatabasePath() {
        return geolocationDatabasePath;
    }

    public void setGeolocationDatabasePath(String path) {
        geolocationDatabasePath = path;
        webSettings.setGeolocationDatabasePath(path);
    }
}
