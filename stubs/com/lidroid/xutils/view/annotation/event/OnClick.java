// Stand-in for xUtils 2.x com.lidroid.xutils.view.annotation.event.OnClick (no registry serves xUtils).
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method (View) that ViewUtils.inject binds as the click listener of each id in value(). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value();
}
