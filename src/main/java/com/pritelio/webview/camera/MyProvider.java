/*
 * Empty FileProvider subclass; all file sharing behavior comes from FileProvider.
 */
package com.pritelio.webview.camera;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {

}
