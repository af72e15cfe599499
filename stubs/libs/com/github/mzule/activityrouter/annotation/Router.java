// Stand-in for ActivityRouter (com.github.mzule.activityrouter:activityrouter, not on Maven Central):
// @Router names the paths an activity is opened by. Kept at run time, where Routers reads it.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();
}
