// Stand-in for the risk library's authentication payload.
package com.olf.risk.service;

public class AuthenticatePayload extends Payload {
}
