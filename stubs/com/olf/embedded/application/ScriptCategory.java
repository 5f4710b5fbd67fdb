// Stand-in for the platform's script category annotation.
package com.olf.embedded.application;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ScriptCategory {
	EnumScriptCategory[] value();
}
