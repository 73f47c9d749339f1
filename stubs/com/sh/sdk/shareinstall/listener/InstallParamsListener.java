// Stand-in for the install attribution SDK's listener of install params.
package com.sh.sdk.shareinstall.listener;

public interface InstallParamsListener {
    void onInstallParams(String result);
}
