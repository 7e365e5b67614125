/*
 * Gson fills these public fields by matching JSON keys to the field names, so renaming a field
 * breaks parsing; the getters only return the fields.
 */
package com.garreza.cam.technology.app.ads.model;

/**
 * One of the developer's own apps, as listed in the "my ads" file.
 */
public class Ads {
    public String appName;
    public String packageName;
    public String description;
    public String iconLink;
    public String coverLink;
    public String actionText;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public String getActionText() {
        return actionText;
    }
}
