/*
 * A listener with one method for a granted permission request and one for a failed request.
 */
package com.norvefen.msjz.Net;

public interface PermissionListener {
    void permissionSuccess();

    void permissionFail();
}
