/*
 * Extends Glide's AppGlideModule with no overrides, keeping its default configuration.
 */
package com.md.libbaseui.support.glide;

import com.bumptech.glide.module.AppGlideModule;

public class MIMGlideModule extends AppGlideModule {
}
