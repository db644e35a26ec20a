package com.pelnefen.sandbox.cpl.bean;

/** An app the offer-wall page asks to download, as the page's JSON gives it. */
public class YwSDK_DownloadInfo {
    public String downloadUrl;
    public String packageName;
    public String appName;
    public String appIcon;
    public int stageId;
    /** 0 downloads the link as it is; 1 first lets a web page give the real link. */
    public int downloadMethod;
}
