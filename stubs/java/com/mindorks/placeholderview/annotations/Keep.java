// Stand-in for placeholderview (com.mindorks:placeholderview, not served).
package com.mindorks.placeholderview.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
