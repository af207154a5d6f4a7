/*
 * A marker annotation without members, retained at runtime so reflection can find it.
 */
package com.evnoza.arnold.svara;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.RUNTIME )
public @interface ActiveSvaring {
}
