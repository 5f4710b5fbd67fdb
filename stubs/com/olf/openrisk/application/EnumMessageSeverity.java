// Stand-in for the platform's message severities.
package com.olf.openrisk.application;

public enum EnumMessageSeverity {
	Error, Warning
}
