// Stand-in for the platform's script categories.
package com.olf.embedded.application;

public enum EnumScriptCategory {
	Connex, Generic
}
