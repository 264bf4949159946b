// Stand-in for ActiveAndroid's @Column annotation (not served by a registry).
package com.activeandroid.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	enum ConflictAction { ROLLBACK, ABORT, FAIL, IGNORE, REPLACE }

	String name();

	boolean notNull() default false;

	ConflictAction onUniqueConflicts() default ConflictAction.FAIL;
}
