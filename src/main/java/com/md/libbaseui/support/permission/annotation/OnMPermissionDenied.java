/*
 * Marks a method with one required int value; runtime retention lets reflection find the marker
 * and read that value.
 */
package com.md.libbaseui.support.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * describe: 权限拒绝回调 注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnMPermissionDenied {

    int value();
}
