// Stand-in for the platform's gateway request statuses.
package com.olf.embedded.connex;

public enum EnumRequestStatus {
	FailureInvalidArg
}
