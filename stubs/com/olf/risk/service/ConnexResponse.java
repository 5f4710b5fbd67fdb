// Stand-in for the risk library's gateway response.
package com.olf.risk.service;

import javax.xml.bind.annotation.XmlSeeAlso;

@XmlSeeAlso({ ConnexStandardResponse.class, ConnexErrorResponse.class })
public abstract class ConnexResponse {
}
