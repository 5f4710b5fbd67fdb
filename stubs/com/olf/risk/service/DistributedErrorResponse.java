// Stand-in for the risk library's generic-script error response.
package com.olf.risk.service;

public class DistributedErrorResponse extends DistributedResponse {
	private ConnexErrorMessage errorMessage;

	public void setErrorMessage(ConnexErrorMessage errorMessage) {
		this.errorMessage = errorMessage;
	}
}
