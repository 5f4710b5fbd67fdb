// Stand-in for the risk library's request payload.
package com.olf.risk.service;

import javax.xml.bind.annotation.XmlSeeAlso;

@XmlSeeAlso({ InvokeMethodPayload.class, AuthenticatePayload.class })
public abstract class Payload {
}
