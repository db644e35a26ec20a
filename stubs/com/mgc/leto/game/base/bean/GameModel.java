/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.bean;

import java.io.Serializable;

public class GameModel implements Serializable {
    private int id;
    private String appId;
    private String name;
    private String icon;
    private int classify;
    private String packagename;
    private String packageurl;
    private String version;
    private String zip_md5;
    private String yw_task_id;
    private boolean launched;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    /** The platform's app id; the numeric id where none is set. */
    public String getAppId() { return appId != null ? appId : String.valueOf(id); }
    public void setAppId(String appId) { this.appId = appId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getClassify() { return classify; }
    public void setClassify(int classify) { this.classify = classify; }
    public String getPackagename() { return packagename; }
    public void setPackagename(String packagename) { this.packagename = packagename; }
    public String getPackageurl() { return packageurl; }
    public void setPackageurl(String packageurl) { this.packageurl = packageurl; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getZip_md5() { return zip_md5; }
    public void setZip_md5(String zip_md5) { this.zip_md5 = zip_md5; }
    public String getYw_task_id() { return yw_task_id; }
    public void setYw_task_id(String yw_task_id) { this.yw_task_id = yw_task_id; }
    public boolean isCpl() { return yw_task_id != null; }
    public boolean isLaunched() { return launched; }
    public void setLaunched(boolean launched) { this.launched = launched; }
}
