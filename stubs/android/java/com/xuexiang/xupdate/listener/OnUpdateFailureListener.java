// Stand-in for com.xuexiang.xupdate.listener.OnUpdateFailureListener (XUpdate, not served here); not the library
// itself. Here: told of every failure of a check, download or install.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
